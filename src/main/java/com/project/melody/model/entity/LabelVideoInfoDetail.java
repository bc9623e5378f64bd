/*
 * Immutable triple of a VideoEntity with its AccordEntity and SongEntity, each of which also
 * carries its own id_video.
 */
package com.project.melody.model.entity;

public class LabelVideoInfoDetail {
    public final VideoEntity video;
    public final AccordEntity accord;
    public final SongEntity song;

    public LabelVideoInfoDetail(VideoEntity video, AccordEntity accord, SongEntity song) {
        this.video = video;
        this.accord = accord;
        this.song = song;
    }
}
