/*
 * Immutable response wrapper holding one ProfileInfo object in its value field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.ProfileInfo;

public class ProfileResponse {
    public final ProfileInfo value;

    public ProfileResponse(ProfileInfo value) {
        this.value = value;
    }
}
