/*
 * Aggregate that bundles an AlunEntity with its CustomerModel user, two VideoEntity references, an
 * accord, a song and a comment list. It also holds a like count, a comment count, and like and
 * favorite flags. Every field is final and assigned once in the constructor.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

import java.util.List;

public class AlunInfo {
    public final AlunEntity alun;
    public final CustomerModel user;
    /**
     * videoOri and videoCover have the same type, so swapping their constructor arguments compiles
     * without error.
     */
    public final VideoEntity videoOri;
    /**
     * The constructor stores the list reference without copying it, so later changes the caller
     * makes to that list show through this object.
     */
    public final List<CommentAlun> dataComment;
    public final VideoEntity videoCover;
    public final AccordEntity accord;
    public final SongEntity song;
    /**
     * The like count and the isLike flag are independent values; the constructor does not check
     * that they agree.
     */
    public final int like;
    public final int countCommnet;
    public final boolean isLike;
    public final boolean isFavorite;

    public AlunInfo(AlunEntity alun, CustomerModel user, VideoEntity videoOri, List<CommentAlun> dataComment, VideoEntity videoCover, AccordEntity accord, SongEntity song, int like, int countCommnet, boolean isLike, boolean isFavorite) {
        this.alun = alun;
        this.user = user;
        this.videoOri = videoOri;
        this.dataComment = dataComment;
        this.videoCover = videoCover;
        this.accord = accord;
        this.song = song;
        this.like = like;
        this.countCommnet = countCommnet;
        this.isLike = isLike;
        this.isFavorite = isFavorite;
    }
}
