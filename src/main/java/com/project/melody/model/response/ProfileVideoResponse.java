/*
 * Immutable response wrapper holding one ProfileVdieoInfo object, not a list, in value.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.ProfileVdieoInfo;

public class ProfileVideoResponse {
    public final ProfileVdieoInfo value;

    public ProfileVideoResponse(ProfileVdieoInfo value) {
        this.value = value;
    }
}
