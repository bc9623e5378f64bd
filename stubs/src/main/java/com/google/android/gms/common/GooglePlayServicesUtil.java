// Stand-in for GooglePlayServicesUtil (play-services-base, kept out of the build): Play services
// are not on this device, and no error is one the user can fix.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
                                        DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setOnCancelListener(cancelListener)
                .create();
    }
}
