// Stand-in for AccountKitLoginResult (account-kit-sdk, kept out of the build): what
// AccountKitActivity returns under RESULT_KEY. The stand-in asks for a token only, so there is
// never an authorization code, and its screen cannot fail, so there is never an error.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {

    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final AccessToken accessToken;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, boolean cancelled) {
        this.accessToken = accessToken;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return null;
    }

    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            AccessToken token = source.readParcelable(AccessToken.class.getClassLoader());
            return new AccountKitLoginResult(token, source.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
