// Stand-in for GoogleAuthException (play-services-auth-base, kept out of the build).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
