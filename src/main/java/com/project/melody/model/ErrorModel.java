/*
 * Error payload with a status string and a message. Through Gson's alternate names, the message is
 * read from either the message key or the messages key.
 */
package com.project.melody.model;

import com.google.gson.annotations.SerializedName;

public class ErrorModel {
    public final String status;

    @SerializedName(value = "message", alternate = "messages")
    public final String message;

    public ErrorModel(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
