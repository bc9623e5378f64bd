// Stand-in for LoginType (account-kit-sdk, kept out of the build).
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
