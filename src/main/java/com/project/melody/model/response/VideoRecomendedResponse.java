/*
 * Immutable response wrapper whose value pairs one VideoOriInfo with a list of further
 * VideoOriInfo entries.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.VideoOriInfo;

import java.util.List;

public class VideoRecomendedResponse {
    public final VideoRecomendedInfo value;

    public VideoRecomendedResponse(VideoRecomendedInfo value) {
        this.value = value;
    }

    /**
     * Static, final nested holder in which videoOri is a single item and data is the accompanying
     * list. Both references are stored exactly as passed in.
     */
    public static final class VideoRecomendedInfo {
        public final VideoOriInfo videoOri;
        public final List<VideoOriInfo> data;

        public VideoRecomendedInfo(VideoOriInfo videoOri, List<VideoOriInfo> data) {
            this.videoOri = videoOri;
            this.data = data;
        }
    }
}
