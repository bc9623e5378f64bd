/*
 * Launches GoogleLoginActivity for a given request code on behalf of a host activity and turns its
 * result into one CompleteListener callback. The host must forward its onActivityResult calls
 * here. Calls with other request codes return false so the host can handle them itself. A
 * disconnect launch uses the same request code, so its result also arrives through the listener.
 */
package com.project.melody.thidrparty;

import android.app.Activity;
import android.content.Intent;

public class GoogleLoginDelegate {

    private final int requestCode;
    private Activity activity;
    private CompleteListener listener;

    public GoogleLoginDelegate(int requestCode, Activity activity, CompleteListener listener) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, GoogleLoginActivity.class), requestCode);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning true tells the host that the result was consumed here.
        if (requestCode == this.requestCode) {
            handleGoogleSignInResult(resultCode, data);
            return true;
        }
        return false;
    }

    private void handleGoogleSignInResult(int resultCode, Intent data) {
        // Any code other than RESULT_OK, including RESULT_CANCELED from a cancelled sign-in, takes
        // the failure branch.
        boolean success = resultCode == Activity.RESULT_OK;
        if (success) {
            listener.onGoogleComplete(data.getStringExtra(GoogleLoginActivity.EXTRA_ACCESS_TOKEN),
                    data.getStringExtra(GoogleLoginActivity.EXTRA_ACCESS_EMAIL),
                    data.getStringExtra(GoogleLoginActivity.EXTRA_ACCESS_NAME),
                    data.getStringExtra(GoogleLoginActivity.EXTRA_ACCESS_ID),
                    data.getStringExtra(GoogleLoginActivity.EXTRA_ACCESS_AVATAR));
        } else {
            // Failure is signalled by all five arguments being null rather than by a separate
            // callback, so listeners must null-check the token.
            listener.onGoogleComplete(null, null, null, null, null);
        }
    }

    public interface CompleteListener {
        void onGoogleComplete(String token, String email, String name, String id, String avatar);
    }

    public void disconnect() {
        Intent intent = new Intent(activity, GoogleLoginActivity.class);
        // This extra makes GoogleLoginActivity sign out after its sign-in flow instead of
        // returning a token.
        intent.putExtra(GoogleLoginActivity.EXTRA_DISCONNECT, true);
        activity.startActivityForResult(intent, requestCode);
    }

}
