// Stand-in for SkinManager (account-kit-sdk, kept out of the build): a skin and a primary colour
// for the sign-in screen, which the stand-in screen does not apply.
package com.facebook.accountkit.ui;

public class SkinManager implements UIManager {

    public enum Skin {
        CONTEMPORARY
    }

    public SkinManager(Skin skin, int primaryColor) {
    }
}
