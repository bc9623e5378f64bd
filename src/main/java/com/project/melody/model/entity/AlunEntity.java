/*
 * Immutable record linking a user and a video by int ids, with activity, date and type kept as
 * strings.
 */
package com.project.melody.model.entity;

public class AlunEntity {

    public final int id_alun;
    public final int id_user;
    public final int id_video;
    public final String activity;
    /**
     * The date is a String, so any ordering or comparison depends on its text format.
     */
    public final String date;
    public final String type;

    public AlunEntity(int id_alun, int id_user, int id_video, String activity, String date, String type) {
        this.id_alun = id_alun;
        this.id_user = id_user;
        this.id_video = id_video;
        this.activity = activity;
        this.date = date;
        this.type = type;
    }
}
