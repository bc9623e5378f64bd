/*
 * Immutable response wrapper holding one VideoLikeEntity object in its value field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.VideoLikeEntity;

public class VideoLikeResponse {
    public final VideoLikeEntity value;

    public VideoLikeResponse(VideoLikeEntity value) {
        this.value = value;
    }
}
