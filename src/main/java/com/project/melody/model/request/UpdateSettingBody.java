/*
 * Immutable request payload of one user's notification settings for likes, comments and follows.
 * Each setting is held as an int rather than a boolean and is fixed at construction.
 */
package com.project.melody.model.request;

public class UpdateSettingBody {
    public final int id_user;
    public final int like_notif;
    public final int comment_notif;
    public final int follow_notif;

    public UpdateSettingBody(int id_user, int like_notif, int comment_notif, int follow_notif) {
        this.id_user = id_user;
        this.like_notif = like_notif;
        this.comment_notif = comment_notif;
        this.follow_notif = follow_notif;
    }
}
