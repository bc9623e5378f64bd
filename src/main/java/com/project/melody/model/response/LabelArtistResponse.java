/*
 * Immutable response wrapper whose value is a list of LabelVideoInfo entries, not label entities.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.LabelVideoInfo;

import java.util.List;

public class LabelArtistResponse {
    public final List<LabelVideoInfo> value;

    public LabelArtistResponse(List<LabelVideoInfo> value) {
        this.value = value;
    }
}
