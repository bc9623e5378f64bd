package com.project.melody.api;

/**
 * Interface for handling API response
 */
public interface APIResponseListener {
    /**
     * Receives a textual message describing why the request failed.
     */
    void onError(String error);

    /**
     * Data arrives as a plain Object, and each caller casts it.
     */
    void onSuccess(Object data);

}
