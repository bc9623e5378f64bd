// Stand-in for GoogleSignInResult (play-services-auth, kept out of the build).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    /**
     * Null unless the sign-in succeeded.
     */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
