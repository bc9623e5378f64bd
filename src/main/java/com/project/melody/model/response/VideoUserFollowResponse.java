/*
 * Immutable response wrapper holding a following flag and a follower count inside a nested value.
 */
package com.project.melody.model.response;

public class VideoUserFollowResponse {
    public final VideoUserFollowInfo value;

    public VideoUserFollowResponse(VideoUserFollowInfo value) {
        this.value = value;
    }

    /**
     * Declared as an inner, non-static class, so Java code needs an enclosing instance to create
     * one, for example outer.new VideoUserFollowInfo(true, 3).
     */
    public class VideoUserFollowInfo {
        public final boolean isFollowing;
        public final int countFollower;

        public VideoUserFollowInfo(boolean isFollowing, int countFollower) {
            this.isFollowing = isFollowing;
            this.countFollower = countFollower;
        }
    }
}
