// Stand-in for DetectedActivity (play-services-location, kept out of the build with the other
// Play services): the value the activity-recognition listener would receive.
package com.google.android.gms.location;

public class DetectedActivity {

    private final int type;

    public DetectedActivity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
