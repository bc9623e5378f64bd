/*
 * Immutable request payload of a user id, a video id and an int islike value, fixed at
 * construction.
 */
package com.project.melody.model.request;

public class LikeBody {
    public final int id_user;
    public final int id_video;
    public final int islike;

    public LikeBody(int id_user, int id_video, int islike) {
        this.id_user = id_user;
        this.id_video = id_video;
        this.islike = islike;
    }
}
