/*
 * Immutable response wrapper exposing a list of LabelEntity items through its single value field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.LabelEntity;

import java.util.List;

public class LabelResponse {
    public final List<LabelEntity> value;

    public LabelResponse(List<LabelEntity> value) {
        this.value = value;
    }
}
