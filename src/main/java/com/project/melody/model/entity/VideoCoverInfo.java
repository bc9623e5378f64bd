/*
 * Immutable pairing of a VideoEntity with its CustomerModel user, without any like or favorite
 * state.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class VideoCoverInfo {
    public final VideoEntity video;
    public final CustomerModel user;

    public VideoCoverInfo(VideoEntity video, CustomerModel user) {
        this.video = video;
        this.user = user;
    }
}
