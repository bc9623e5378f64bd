// Stand-in for OnLogoutListener (com.sromku:simple-fb, not served).
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
