/*
 * Starts TwitterLogInActivity from a LoginFragment under a fixed request code and turns its result
 * into a Listener callback. The fragment must pass its onActivityResult arguments to handleResult,
 * which returns false for other request codes. RESULT_OK yields the token, secret, name and id,
 * and RESULT_FAIL yields the activity's error message. Any other code yields onFail with an empty
 * message.
 */
package com.project.melody.thidrparty;

import android.app.Activity;
import android.content.Intent;

import com.project.melody.fragment.account.LoginFragment;

public class TwitterLogInDelegate {

    private static final int REQUEST_CODE = 34310;
    private Listener listener;

    public TwitterLogInDelegate(Listener listener) {
        this.listener = listener;
    }

    public void start(LoginFragment fragment) {
        // The activity is started through the fragment, so the result returns to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.getContext(), TwitterLogInActivity.class), REQUEST_CODE);
    }

    @SuppressWarnings("ConstantConditions")
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        switch (resultCode) {
            case Activity.RESULT_OK:
                String token = data.getStringExtra(TwitterLogInActivity.EXTRA_OAUTH_TOKEN);
                String secret = data.getStringExtra(TwitterLogInActivity.EXTRA_OAUTH_SECRET);
                String name = data.getStringExtra(TwitterLogInActivity.EXTRA_NAME);
                String id = data.getStringExtra(TwitterLogInActivity.EXTRA_ID);
                listener.onComplete(token, secret, name, id);
                break;
            case TwitterLogInActivity.RESULT_FAIL:
                String message = data.getStringExtra(TwitterLogInActivity.EXTRA_MESSAGE);
                listener.onFail(message);
                break;
            // Covers RESULT_CANCELED, for example when the user leaves the web view without
            // finishing; data is not read here.
            default:
                listener.onFail("");
                break;
        }
        return true;
    }

    public interface Listener {
        void onComplete(String authToken, String authTokenSecret, String name, String id);

        void onFail(String message);
    }

}
