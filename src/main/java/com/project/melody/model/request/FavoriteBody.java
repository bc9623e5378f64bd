/*
 * Immutable request payload pairing a user id with a video id, both fixed at construction.
 */
package com.project.melody.model.request;

public class FavoriteBody {
    public final int id_user;
    public final int id_video;

    public FavoriteBody(int id_user, int id_video){
        this.id_user = id_user;
        this.id_video = id_video;
    }
}
