/*
 * Immutable response wrapper holding a single VersionInfo object in its value field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.VersionInfo;

public class VersioningResponse {
    public final VersionInfo value;

    public VersioningResponse(VersionInfo value) {
        this.value = value;
    }
}
