// Stand-in for OnProfileListener (com.sromku:simple-fb, not served).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public abstract class OnProfileListener {

    public abstract void onComplete(Profile profile);

    /**
     * Called instead of onComplete when no one is signed in.
     */
    public void onFail(String reason) {
    }
}
