// Stand-in for GoogleAuthUtil (play-services-auth-base, kept out of the build): with no network
// and no Google servers, the OAuth token is derived from the account name and the scope, so the
// same account always gets the same token.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.trim().isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (accountName.trim().toLowerCase(Locale.US) + "\n" + scope).getBytes(Charset.forName("UTF-8")));
            return "google-" + new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new GoogleAuthException(e.getMessage());
        }
    }
}
