// Stand-in for GoogleAuthUtil (play-services-auth-base, kept out of the build): with no network
// and no Google servers, the OAuth token is derived from the account name and the scope, so the
// same account always gets the same token. As with Google, the first request of an account for a
// scope needs the user's consent: it throws UserRecoverableAuthException whose intent opens
// StandInConsentActivity; the consent is kept in the app's preferences.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class GoogleAuthUtil {

    static final String CONSENT_PREFS = "standin-google-consent";

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.trim().isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        String grant = grantKey(accountName, scope);
        if (!context.getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE).getBoolean(grant, false)) {
            throw new UserRecoverableAuthException("NeedPermission",
                    new Intent(context, StandInConsentActivity.class)
                            .putExtra(StandInConsentActivity.EXTRA_ACCOUNT, accountName)
                            .putExtra(StandInConsentActivity.EXTRA_GRANT, grant));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(grant.getBytes(Charset.forName("UTF-8")));
            return "google-" + new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new GoogleAuthException(e.getMessage());
        }
    }

    private static String grantKey(String accountName, String scope) {
        return accountName.trim().toLowerCase(Locale.US) + "\n" + scope;
    }
}
