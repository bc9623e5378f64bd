// Stand-in for AccountKit (account-kit-sdk, kept out of the build): phone sign-in with no
// network. AccountKitActivity signs the typed number in here; the account id is derived from
// the number (the same number always gives the same id) and the token from the id. The state
// lives for the process; nothing needs initialising.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AccountKit {

    private static AccessToken currentAccessToken;
    private static PhoneNumber currentPhoneNumber;

    private AccountKit() {
    }

    /**
     * Null when no one is signed in.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Answers on the main thread, with an error when no one is signed in.
     */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final AccessToken token;
        final PhoneNumber phoneNumber;
        synchronized (AccountKit.class) {
            token = currentAccessToken;
            phoneNumber = currentPhoneNumber;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
                } else {
                    callback.onSuccess(new Account(token.getAccountId(), phoneNumber));
                }
            }
        });
    }

    public static synchronized void logOut() {
        currentAccessToken = null;
        currentPhoneNumber = null;
    }

    /**
     * Signs the verified number in and returns its new token; called by the stand-in
     * AccountKitActivity.
     */
    public static synchronized AccessToken logIn(PhoneNumber phoneNumber) {
        String accountId = stableId(phoneNumber.toString());
        currentAccessToken = new AccessToken(accountId, "ak-" + accountId);
        currentPhoneNumber = phoneNumber;
        return currentAccessToken;
    }

    /**
     * A 16-digit id derived from the number.
     */
    private static String stableId(String number) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(number.getBytes(Charset.forName("UTF-8")));
            return "1" + new BigInteger(1, digest).toString().substring(0, 15);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
