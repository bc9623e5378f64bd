// Stand-in for LocationGooglePlayServicesProvider (io.nlopez.smartlocation, not served): names
// the provider SmartLocation.location(...) uses; the stand-in takes its fixes from the platform
// LocationManager instead of Play services.
package io.nlopez.smartlocation.location.providers;

public class LocationGooglePlayServicesProvider {

    /**
     * The stand-in opens no location settings dialog, so there is nothing to switch.
     */
    public void setCheckLocationSettings(boolean checkLocationSettings) {
    }
}
