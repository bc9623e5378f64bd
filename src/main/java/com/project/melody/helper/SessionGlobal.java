/*
 * Keeps one first-launch flag in a private SharedPreferences file. The constructor opens the file
 * and creates a single editor that every write reuses.
 */
package com.project.melody.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionGlobal {

    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "sessionon_2g6463_346y";
    SharedPreferences pref;
    private static final String FIRST_LAUNCHER = "first_laucher_gbwertynebw5y_7tufh";


    public SessionGlobal(Context _context) {
        this._context = _context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstLauncher(boolean isFirstLaucher) {
        editor.putBoolean(FIRST_LAUNCHER, isFirstLaucher);
        // commit writes synchronously, so the flag is saved by the time setFirstLauncher returns.
        editor.commit();
    }

    public boolean isFirstLauncher() {
        // Returns false when the flag was never stored.
        return pref.getBoolean(FIRST_LAUNCHER, false);
    }
}
