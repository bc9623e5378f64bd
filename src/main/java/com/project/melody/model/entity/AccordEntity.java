/*
 * Immutable record keyed by its own id_accord that ties a piece of text content to a video through
 * id_video.
 */
package com.project.melody.model.entity;

public class AccordEntity {

    public final int id_accord;
    public final int id_video;
    public final String content;

    public AccordEntity(int id_accord, int id_video, String content) {
        this.id_accord = id_accord;
        this.id_video = id_video;
        this.content = content;
    }
}
