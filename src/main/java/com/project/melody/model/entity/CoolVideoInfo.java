/*
 * Immutable bundle of a VideoEntity, its CustomerModel user, and two booleans for like and
 * favorite state. AlunListener's onCollVideoClick receives it.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class CoolVideoInfo {
    public final VideoEntity video;
    public final CustomerModel user;
    public final boolean isLike;
    public final boolean isFavorite;

    public CoolVideoInfo(VideoEntity video, CustomerModel user, boolean isLike, boolean isFavorite) {
        this.video = video;
        this.user = user;
        this.isLike = isLike;
        this.isFavorite = isFavorite;
    }
}
