/*
 * Immutable pair of a CustomerModel and an int total; FollowersInfo inherits both fields.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class FollowingInfo {
    public final CustomerModel user;
    public final int total;

    public FollowingInfo(CustomerModel user, int total) {
        this.user = user;
        this.total = total;
    }
}
