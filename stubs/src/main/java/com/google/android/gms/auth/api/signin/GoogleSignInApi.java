// Stand-in for GoogleSignInApi (play-services-auth, kept out of the build): sign-in picks one of
// the device's Google accounts (AccountManager type "com.google") on StandInSignInActivity. The
// display name is the part of the account name before '@' (the whole name when it has no '@'),
// its dots and underscores as spaces and each word capitalised ("ann.lee@…" is "Ann Lee"); the id
// is derived from the email, so the same account always gets the same id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), StandInSignInActivity.class);
    }

    /**
     * Null when there is no data; a failed result when the user picked no account.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra(StandInSignInActivity.EXTRA_ACCOUNT_NAME);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(Status.CANCELED));
        }
        int at = email.indexOf('@');
        StringBuilder displayName = new StringBuilder();
        for (String word : (at > 0 ? email.substring(0, at) : email).split("[._]+")) {
            if (!word.isEmpty()) {
                displayName.append(displayName.length() > 0 ? " " : "")
                        .append(word.substring(0, 1).toUpperCase(Locale.US)).append(word.substring(1));
            }
        }
        return new GoogleSignInResult(new GoogleSignInAccount(stableId(email), email, displayName.toString()),
                new Status(Status.SUCCESS));
    }

    /**
     * Nothing is kept signed in, so signing out succeeds at once.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    /**
     * A 21-digit id, the same for the same email whatever its case.
     */
    private static String stableId(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.trim().toLowerCase(Locale.US).getBytes(Charset.forName("UTF-8")));
            return "1" + new BigInteger(1, digest).toString().substring(0, 20);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
