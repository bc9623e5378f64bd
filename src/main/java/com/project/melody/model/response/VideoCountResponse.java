/*
 * Immutable response wrapper whose value is a nested entity holding three int counts.
 */
package com.project.melody.model.response;

public class VideoCountResponse {
    public final VideoCountEntity value;

    public VideoCountResponse(VideoCountEntity value) {
        this.value = value;
    }

    /**
     * Static nested type, so it can be built without an outer instance. It holds count_reject,
     * count_publish and count_pendding as ints, fixed at construction.
     */
    public static class VideoCountEntity {
        public final int count_reject;
        public final int count_publish;
        public final int count_pendding;

        public VideoCountEntity(int count_reject, int count_publish, int count_pendding) {
            this.count_reject = count_reject;
            this.count_publish = count_publish;
            this.count_pendding = count_pendding;
        }
    }
}
