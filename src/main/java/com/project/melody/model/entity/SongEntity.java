/*
 * Immutable song record keyed by id_song, linked to a video by id_video, with title and file
 * strings.
 */
package com.project.melody.model.entity;

public class SongEntity {

    public final int id_song;
    public final int id_video;
    public final String title;
    public final String file;

    public SongEntity(int id_song, int id_video, String title, String file) {
        this.id_song = id_song;
        this.id_video = id_video;
        this.title = title;
        this.file = file;
    }
}
