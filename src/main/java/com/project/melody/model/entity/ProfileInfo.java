/*
 * Immutable profile header with follower and following totals, a like count, an isFollowing flag
 * and the CustomerModel.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class ProfileInfo {
    public final int totalFollower;
    public final int totalFollowing;
    public final int countLikes;
    public final boolean isFollowing;
    public final CustomerModel user;

    /**
     * The three leading int parameters are positional, so passing them out of order silently swaps
     * the counts.
     */
    public ProfileInfo(int totalFollower, int totalFollowing, int countLikes, boolean isFollowing, CustomerModel user) {
        this.totalFollower = totalFollower;
        this.totalFollowing = totalFollowing;
        this.countLikes = countLikes;
        this.isFollowing = isFollowing;
        this.user = user;
    }
}
