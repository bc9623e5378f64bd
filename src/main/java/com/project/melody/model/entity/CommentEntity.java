/*
 * Immutable comment row that references a user and a video by int ids. It holds the message text
 * and a date kept as a String.
 */
package com.project.melody.model.entity;

public class CommentEntity {

    public final int id_comment;
    public final int id_user;
    public final int id_video;
    public final String message;
    public final String date;

    public CommentEntity(int id_comment, int id_user, int id_video, String message, String date) {
        this.id_comment = id_comment;
        this.id_user = id_user;
        this.id_video = id_video;
        this.message = message;
        this.date = date;
    }
}
