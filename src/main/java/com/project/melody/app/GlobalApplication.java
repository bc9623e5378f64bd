package com.project.melody.app;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePalApplication;

/**
 * The application. Extending LitePalApplication sets up LitePal and makes
 * LitePalApplication.getContext() the app context used by RPC, SharedPrefUtils and the screens.
 */
public class GlobalApplication extends LitePalApplication {

    private static final String GA_TRACKING_ID = "UA-00000000-1";

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The analytics tracker, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }
}
