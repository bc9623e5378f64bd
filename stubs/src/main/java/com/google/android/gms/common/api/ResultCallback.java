// Stand-in for ResultCallback (play-services-basement, kept out of the build).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
