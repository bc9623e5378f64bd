/*
 * Immutable video record with twenty-two public final fields, all set positionally by one
 * constructor. It mixes int ids and counters with string titles, file references, dates and a
 * duration.
 */
package com.project.melody.model.entity;

public class VideoEntity {

    public final int id_video;
    public final int id_user;
    public final String title;
    public final String description;
    public final String artist;
    /**
     * file, file_m and file_s are three independent Strings; the constructor stores each one as
     * given, with no check on which are set.
     */
    public final String file;
    public final String file_m;
    public final String file_s;
    public final String image_view;
    public final int viewer;
    /**
     * count_likes and count_like are distinct int fields filled from separate parameters, so the
     * two can disagree.
     */
    public final int count_likes;
    public final int count_dislikes;
    public final int count_covereds;
    public final String type;
    /**
     * The dates and the duration are Strings, so any arithmetic or ordering on them needs parsing
     * outside this class.
     */
    public final String publish_date;
    public final String upload_date;
    public final String duration;
    public final String ticket_id;
    public final int ribbon;
    /**
     * riboon_desc is used as spelled; renaming it means changing every reference to it.
     */
    public final String riboon_desc;
    public final int count_like;
    public final int id_video_ori;

    /**
     * Takes twenty-two arguments positionally, in field order. Runs of same-typed ints and Strings
     * mean a swapped argument still compiles.
     */
    public VideoEntity(int id_video, int id_user, String title, String description,
                       String artist, String file, String file_m, String file_s,
                       String image_view, int viewer, int count_likes, int count_dislikes,
                       int count_covereds, String type, String publish_date, String upload_date,
                       String duration, String ticket_id, int ribbon, String riboon_desc,
                       int count_like, int id_video_ori) {
        this.id_video = id_video;
        this.id_user = id_user;
        this.title = title;
        this.description = description;
        this.artist = artist;
        this.file = file;
        this.file_m = file_m;
        this.file_s = file_s;
        this.image_view = image_view;
        this.viewer = viewer;
        this.count_likes = count_likes;
        this.count_dislikes = count_dislikes;
        this.count_covereds = count_covereds;
        this.type = type;
        this.publish_date = publish_date;
        this.upload_date = upload_date;
        this.duration = duration;
        this.ticket_id = ticket_id;
        this.ribbon = ribbon;
        this.riboon_desc = riboon_desc;
        this.count_like = count_like;
        this.id_video_ori = id_video_ori;
    }
}
