// Stand-in for ConnectionResult (play-services-basement, kept out of the build): a failed
// connection to Play services, which the stand-in client never reports.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The stand-in offers no way to resolve a failure.
     */
    public boolean hasResolution() {
        return false;
    }

    /**
     * There is no resolution to start.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    public int getErrorCode() {
        return errorCode;
    }
}
