/*
 * Extends FollowingInfo with a follow-back flag, passing the user and total on to the parent
 * constructor.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class FollowersInfo extends FollowingInfo {
    public final boolean isFollowBack;

    public FollowersInfo(CustomerModel user, int total, boolean isFollowBack) {
        super(user, total);
        this.isFollowBack = isFollowBack;
    }
}
