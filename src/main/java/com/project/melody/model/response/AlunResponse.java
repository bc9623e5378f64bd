/*
 * Immutable response wrapper holding a list of AlunInfo entries under the field value.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.AlunInfo;

import java.util.List;

public class AlunResponse {
    public final List<AlunInfo> value;

    public AlunResponse(List<AlunInfo> value) {
        this.value = value;
    }
}
