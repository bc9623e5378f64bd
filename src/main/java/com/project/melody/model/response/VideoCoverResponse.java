/*
 * Immutable response wrapper exposing a list of VideoCoverInfo entries through its single value
 * field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.VideoCoverInfo;

import java.util.List;

public class VideoCoverResponse {
    public final List<VideoCoverInfo> value;

    public VideoCoverResponse(List<VideoCoverInfo> value) {
        this.value = value;
    }
}
