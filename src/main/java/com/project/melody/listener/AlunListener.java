/*
 * Extends the item-click callback with four click handlers. Three of them receive a VideoEntity, a
 * CoolVideoInfo and a FavoriteUserInfo. The fourth receives a profile identified by a String id,
 * while the entities themselves hold int user ids.
 */
package com.project.melody.listener;

import com.project.melody.model.entity.CoolVideoInfo;
import com.project.melody.model.entity.FavoriteUserInfo;
import com.project.melody.model.entity.VideoEntity;

public interface AlunListener extends AdapterActionListener {

    void onVideoWiinerClick(VideoEntity info);

    void onCollVideoClick(CoolVideoInfo coolvideo);

    void onProfileUserClick(String id);

    void onFavoriteUserClick(FavoriteUserInfo favouriteuserInfo);
}
