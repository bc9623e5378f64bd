package com.project.melody.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    /**
     * A titled error message with an OK button that only closes it.
     */
    public static void showErrorMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A plain message with an OK button that only closes it.
     */
    public static void showMessageBox(Context context, String message) {
        showMessageBox(context, message, true, null);
    }

    /**
     * A message whose OK button runs onOk (the dialog closes either way). With cancelable false,
     * back and outside taps do not close it.
     */
    public static void showMessageBox(Context context, String message, boolean cancelable,
                                      DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }
}
