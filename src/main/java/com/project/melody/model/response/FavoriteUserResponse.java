/*
 * Immutable response wrapper exposing a list of FavoriteUserInfo entries; the list reference is
 * stored as given.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.FavoriteUserInfo;

import java.util.List;

public class FavoriteUserResponse {
    public final List<FavoriteUserInfo> value;

    public FavoriteUserResponse(List<FavoriteUserInfo> value) {
        this.value = value;
    }
}
