// Stand-in for LitePalApplication (org.litepal:core, not served): an Application that keeps the
// application Context for the DataSupport stand-in and for callers that need a Context anywhere.
// Either extend it, or call initialize(Context) from the application's onCreate.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * For an Application that does not extend this class.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("No application context: extend LitePalApplication or call "
                    + "LitePalApplication.initialize(Context) first.");
        }
        return sContext;
    }
}
