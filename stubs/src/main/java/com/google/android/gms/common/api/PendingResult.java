// Stand-in for PendingResult (play-services-basement, kept out of the build): the stand-in's
// calls finish at once, so the result is already there when a callback is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
