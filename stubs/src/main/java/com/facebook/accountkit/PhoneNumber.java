// Stand-in for PhoneNumber (account-kit-sdk, kept out of the build): a verified number in the
// form "+<country code><number>".
package com.facebook.accountkit;

public class PhoneNumber {

    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number;
    }
}
