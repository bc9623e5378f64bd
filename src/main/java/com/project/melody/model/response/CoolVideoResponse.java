/*
 * Immutable response wrapper exposing a list of CoolVideoInfo entries through its single value
 * field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.CoolVideoInfo;

import java.util.List;

public class CoolVideoResponse {

    public final List<CoolVideoInfo> value;

    public CoolVideoResponse(List<CoolVideoInfo> value) {
        this.value = value;
    }
}
