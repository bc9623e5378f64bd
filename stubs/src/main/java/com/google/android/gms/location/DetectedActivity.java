// Stand-in for DetectedActivity (play-services-location, kept out of the build with the other
// Play services): the value the activity-recognition listener would receive.
package com.google.android.gms.location;

public class DetectedActivity {

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
