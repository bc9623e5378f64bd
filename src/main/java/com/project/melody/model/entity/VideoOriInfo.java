/*
 * Immutable bundle of a VideoEntity with its AccordEntity, SongEntity and CustomerModel. It also
 * carries like and favorite flags, comment and view counts, and a message_error string.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class VideoOriInfo {
    public final VideoEntity video;
    public final AccordEntity accord;
    public final SongEntity song;
    public final CustomerModel user;
    public final boolean isLike;
    public final boolean isFavorite;
    public final int count_comment;
    public final int count_view;
    /**
     * message_error is an ordinary field set together with the data, so one object can carry
     * content and an error text at the same time.
     */
    public final String message_error;

    public VideoOriInfo(VideoEntity video, AccordEntity accord, SongEntity song, CustomerModel user, boolean isLike, boolean isFavorite, int count_comment, int count_view, String message_error) {
        this.video = video;
        this.accord = accord;
        this.song = song;
        this.user = user;
        this.isLike = isLike;
        this.isFavorite = isFavorite;
        this.count_comment = count_comment;
        this.count_view = count_view;
        this.message_error = message_error;
    }
}
