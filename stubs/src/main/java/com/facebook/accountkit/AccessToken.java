// Stand-in for AccessToken (account-kit-sdk, kept out of the build): the token of the signed-in
// phone account; Parcelable so it can travel inside AccountKitLoginResult.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessToken implements Parcelable {

    private final String accountId;
    private final String token;

    public AccessToken(String accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(token);
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source.readString(), source.readString());
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
