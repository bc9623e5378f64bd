// Stand-in for AccountKitConfiguration (account-kit-sdk, kept out of the build): how
// AccountKitActivity should sign in; it travels in the intent under
// AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitConfiguration implements Parcelable {

    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        this.loginType = loginType;
        this.responseType = responseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(responseType.name());
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel source) {
            return new AccountKitConfiguration(LoginType.valueOf(source.readString()),
                    AccountKitActivity.ResponseType.valueOf(source.readString()));
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        /**
         * The stand-in screen keeps its own plain look.
         */
        public AccountKitConfigurationBuilder setUIManager(UIManager uiManager) {
            // The manager is dropped here, unlike Account Kit, whose builder keeps it in the
            // configuration to style the sign-in screen.
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType);
        }
    }
}
