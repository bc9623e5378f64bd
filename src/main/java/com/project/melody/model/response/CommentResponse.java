/*
 * Immutable response wrapper exposing a list of CommentInfo entries through its single value
 * field.
 */
package com.project.melody.model.response;

import com.project.melody.model.entity.CommentInfo;

import java.util.List;

public class CommentResponse {
    public final List<CommentInfo> value;

    public CommentResponse(List<CommentInfo> value) {
        this.value = value;
    }
}
