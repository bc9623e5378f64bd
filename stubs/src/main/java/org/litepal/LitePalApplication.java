// Stand-in for LitePalApplication (org.litepal:core, not served): an Application that keeps the
// application Context for the DataSupport stand-in and for callers that need a Context anywhere.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("No application context: the application must extend LitePalApplication.");
        }
        return sContext;
    }
}
