// Stand-in for UIManager (account-kit-sdk, kept out of the build): the look of the sign-in
// screen.
package com.facebook.accountkit.ui;

public interface UIManager {
}
