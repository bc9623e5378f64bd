/*
 * Immutable snapshot of three booleans (isLike, isFavorite, labeled) and five int counters for a
 * video.
 */
package com.project.melody.model.entity;

public class VideoLikeEntity {

    public final boolean isLike;
    public final boolean isFavorite;
    public final boolean labeled;
    public final int count_like;
    public final int day;
    public final int countCommnet;
    public final int countView;
    public final int countLabeled;

    /**
     * The booleans come first, then five ints. Because the ints share a type, only their order at
     * the call site matches each value to its field.
     */
    public VideoLikeEntity(boolean isLike, boolean isFavorite, boolean labeled,
                           int count_like, int day, int countCommnet,
                           int countView, int countLabeled) {
        this.isLike = isLike;
        this.isFavorite = isFavorite;
        this.labeled = labeled;
        this.count_like = count_like;
        this.day = day;
        this.countCommnet = countCommnet;
        this.countView = countView;
        this.countLabeled = countLabeled;
    }
}
