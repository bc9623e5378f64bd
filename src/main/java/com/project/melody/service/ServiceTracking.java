/*
 * Listens for location fixes from GPS, or from the network provider when GPS is disabled, and
 * sends one fix to the server. The fix used is the first one with nonzero latitude and longitude
 * that arrives while the device has internet and AccountDataManager holds a customer; it goes out
 * once through RPC.submitLocationUser together with the provider type. Either RPC outcome removes
 * the listener and stops the service. If nothing was sent within 60 seconds, a countdown timer
 * does the same. The isSendData flag, shared by the timer and the sender, limits each service
 * instance to at most one submission.
 */
package com.project.melody.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.helper.ConnectionDetector;
import com.project.melody.model.request.LocationUser;

public class ServiceTracking extends Service {
    /**
     * Set just before the RPC call and never reset. It blocks repeat submissions and also tells
     * the timer that an RPC reply, not the timer, will stop the service.
     */
    private boolean isSendData = false;
    private LocationManager locationManager;
    private ConnectionDetector cd;
    public static final String TYPE_GPS = "gps";
    public static final String TYPE_NETWORK = "network";
    /**
     * Sent along with each fix so the server knows which provider produced it. startService
     * overwrites it to match the provider it registers with.
     */
    private String typeProvider = TYPE_GPS;

    protected AccountDataManager mAccountDataManager;


    /**
     * A fix with either coordinate exactly 0 is treated as unusable and is not sent.
     */
    protected double lat = 0, lon = 0;
    int accuration = 0;
    private LocationListener mlocListener;

    private final Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAccountDataManager = AccountDataManager.getInstance();
        // Registration happens before the timer starts, so the 60-second window is counted from
        // registration.
        this.startService();
        // CREATE COUNT DOWN TIMER TO STOP SERVICE

        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            // The timer runs 60000 ms, ticking every 1000 ms with no work per tick, so only
            // onFinish has an effect.
            public void onFinish() {
                // When a submission is already in flight, shutdown is left to the RPC callbacks.
                if (!isSendData) {

                    if (locationManager != null && mlocListener != null) {
                        locationManager.removeUpdates(mlocListener);
                    }

                    stopSelf();
                }
            }

        }.start();

    }

    private void startService() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mlocListener = new MyLocationListener();

        // A minimum time and distance of 0 ask for every update the provider delivers. Callbacks
        // run on the main looper, the same thread as the timer, so isSendData is read and written
        // without locking.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            typeProvider = TYPE_GPS;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener, Looper.getMainLooper());
        } else {
            typeProvider = TYPE_NETWORK;
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener, Looper.getMainLooper());
        }

    }

    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {


            lon = loc.getLongitude();
            lat = loc.getLatitude();

            accuration = (int) loc.getAccuracy();

            // For example, a fix at (0.0, 103.8) is ignored, as is any fix lying exactly on the
            // equator or the prime meridian.
            if (lat != 0 && lon != 0) {
                cd = new ConnectionDetector(ServiceTracking.this);// get Internet status
                // Without connectivity the fix is dropped, and the listener waits for the next one
                // until the timer fires.
                if (cd.isConnectingToInternet()) {
                    sendLocationUpdate(lat, lon, typeProvider);
                }
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }
    }


    private void sendLocationUpdate(double lat, double lon, String type) {
        // With no stored customer model nothing is sent, and the listener stays registered until
        // the timer stops the service.
        if (mAccountDataManager.getCustomerModel() != null && isSendData == false) {
            isSendData = true;
            RPC.submitLocationUser(this, new LocationUser(mAccountDataManager.getCustomerModel().id, lat, lon, type), new APIResponseListener() {
                @Override
                public void onError(String message) {
                    // Errors are not retried; an error shuts the service down exactly as a success
                    // does.
                    if (locationManager != null && mlocListener != null) {
                        locationManager.removeUpdates(mlocListener);
                    }
                    stopSelf();
                }

                @Override
                public void onSuccess(Object results) {
                    if (locationManager != null && mlocListener != null) {
                        locationManager.removeUpdates(mlocListener);
                    }
                    stopSelf();
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
