/*
 * Item clicks plus a play callback whose item is typed as a DBRecentVideo instead of Object.
 */
package com.project.melody.listener;

import com.project.melody.greendao.DBRecentVideo;

public interface RecentListAdapterVideoActionListener extends AdapterActionListener{
    void onPlayVideoListener(int position, DBRecentVideo dbRecentVideo);
}
