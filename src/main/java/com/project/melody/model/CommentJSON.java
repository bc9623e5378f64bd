/*
 * Serializable comment record whose Gson annotations map the snake_case JSON keys onto camelCase
 * Java fields.
 */
package com.project.melody.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentJSON implements Serializable {
    public int id;

    @SerializedName("video_id")
    public long videoId;

    @SerializedName("comment_text")
    public String commentText;

    /**
     * Read from the create_at key as a long; the class itself does not fix the time unit.
     */
    @SerializedName("create_at")
    public long createAt;

    /**
     * The comment's author is nested as a full CustomerModel object read from the user key.
     */
    @SerializedName("user")
    public CustomerModel user;
}
