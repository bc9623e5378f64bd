// Stand-in for AccountKitCallback (account-kit-sdk, kept out of the build).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
