/*
 * Immutable response wrapper exposing a list of VideoOriInfo entries through its single value
 * field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.VideoOriInfo;

import java.util.List;

public class VideoOriResponse {
    public final List<VideoOriInfo> value;

    public VideoOriResponse(List<VideoOriInfo> value) {
        this.value = value;
    }
}
