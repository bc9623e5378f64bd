/*
 * Immutable response wrapper holding a single CustomerModel, not a list, in value.
 */
package com.project.melody.model.response;

import com.project.melody.model.CustomerModel;

public class LabelDetailResponse {
    public final CustomerModel value;

    public LabelDetailResponse(CustomerModel value) {
        this.value = value;
    }
}
