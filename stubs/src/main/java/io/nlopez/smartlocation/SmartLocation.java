// Stand-in for SmartLocation (io.nlopez.smartlocation, not served): location updates come from
// the platform LocationManager (GPS and network providers, on the main thread); activity
// recognition needs Play services, so its listener is never called.
package io.nlopez.smartlocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

/**
 * Builder yields a SmartLocation that holds a Context and a logging flag, and location(...) and
 * activity() return inner controls that read both through their outer instance.
 */
public class SmartLocation {

    private static final String TAG = "SmartLocation";
    /**
     * The library's default "best effort" update rate.
     */
    private static final long MIN_TIME_MS = 2500;
    private static final float MIN_DISTANCE_M = 150;

    private final Context context;
    private final boolean logging;

    private SmartLocation(Context context, boolean logging) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logging = logging;
    }

    /**
     * The provider argument is ignored in this stub, unlike the library, where the given provider
     * supplies the fixes (through Play services for this provider class).
     */
    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        return new LocationControl();
    }

    public ActivityRecognitionControl activity() {
        return new ActivityRecognitionControl();
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, logging);
        }
    }

    public class LocationControl {

        /**
         * Gives the last known fix at once, if there is one, then every new fix. Without a
         * location permission nothing is delivered.
         */
        public void start(final OnLocationUpdatedListener listener) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                log("No location permission; no updates");
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    log("Location " + location);
                    listener.onLocationUpdated(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            Location lastKnown = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) {
                    lastKnown = last;
                }
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener, Looper.getMainLooper());
            }
            if (lastKnown != null) {
                log("Last known location " + lastKnown);
                listener.onLocationUpdated(lastKnown);
            }
        }
    }

    public class ActivityRecognitionControl {

        /**
         * Activity recognition needs Play services; the listener is never called.
         */
        public void start(OnActivityUpdatedListener listener) {
            log("Activity recognition is not available");
        }
    }
}
