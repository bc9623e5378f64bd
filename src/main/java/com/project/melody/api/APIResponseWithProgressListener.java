/*
 * Adds progress reporting, with current and max counts, to API responses.
 */
package com.project.melody.api;

public interface APIResponseWithProgressListener extends APIResponseListener {
    void onProcess(long current, long max);
}
