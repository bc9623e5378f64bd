/*
 * Holds a list of VideoOriInfo items with a CustomerModel and a separate countVideo. The
 * constructor does not tie countVideo to the list size.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

import java.util.List;

public class ProfileVdieoInfo {
    public final List<VideoOriInfo> data;
    public final CustomerModel user;
    public final int countVideo;

    public ProfileVdieoInfo(List<VideoOriInfo> data, CustomerModel user, int countVideo) {
        this.data = data;
        this.user = user;
        this.countVideo = countVideo;
    }
}
