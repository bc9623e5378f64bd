package com.project.melody.service;

/**
 * The recent-videos list of the signed-in customer. A login opens it for that customer and every
 * logout closes it.
 */
public class RecentListManager {
    private static RecentListManager mInstance;

    private final int customerId;

    private RecentListManager(int customerId) {
        this.customerId = customerId;
    }

    public static synchronized RecentListManager newInstance(int customerId) {
        mInstance = new RecentListManager(customerId);
        return mInstance;
    }

    public static synchronized void removeInstance() {
        mInstance = null;
    }
}
