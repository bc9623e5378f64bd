/*
 * Immutable response wrapper exposing a list of FollowersInfo entries through its single value
 * field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.FollowersInfo;

import java.util.List;

public class FollowResponse {
    public final List<FollowersInfo> value;

    public FollowResponse(List<FollowersInfo> value) {
        this.value = value;
    }
}
