package com.project.melody.service;

/**
 * The recent-videos list of the signed-in customer. A login opens it for that customer and every
 * logout closes it.
 */
public class RecentListManager {
    private static RecentListManager mInstance;

    public static synchronized RecentListManager newInstance(int customerId) {
        mInstance = new RecentListManager();
        return mInstance;
    }

    public static synchronized void removeInstance() {
        mInstance = null;
    }
}
