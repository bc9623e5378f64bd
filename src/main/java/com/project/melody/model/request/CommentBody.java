/*
 * Immutable request payload holding a user id, a video id and comment text, fixed at construction.
 */
package com.project.melody.model.request;

public class CommentBody {
    public final int id_user;
    public final int id_video;
    public final String message;

    public CommentBody(int id_user, int id_video, String message) {
        this.id_user = id_user;
        this.id_video = id_video;
        this.message = message;
    }
}
