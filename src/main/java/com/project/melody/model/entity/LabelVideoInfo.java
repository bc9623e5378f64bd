/*
 * Groups a list of LabelVideoInfoDetail entries under one artist string and one CustomerModel. The
 * constructor stores the list reference without copying it.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

import java.util.List;

public class LabelVideoInfo {
    public final String artist;
    public final CustomerModel user;
    public final List<LabelVideoInfoDetail> videos;

    public LabelVideoInfo(String artist, CustomerModel user, List<LabelVideoInfoDetail> videos) {
        this.artist = artist;
        this.user = user;
        this.videos = videos;
    }
}
