/*
 * Immutable response made of a status string and a message string.
 */
package com.project.melody.model.response;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse {
    public final String status;
    /**
     * Gson writes this field as message, and when parsing it also accepts a messages key.
     */
    @SerializedName(value = "message", alternate = {"messages"})
    public final String message;

    public SuccessResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
