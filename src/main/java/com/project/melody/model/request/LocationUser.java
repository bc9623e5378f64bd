/*
 * Immutable request payload carrying a user id, latitude and longitude as doubles, and a type
 * string. No field is checked or validated here.
 */
package com.project.melody.model.request;

public class LocationUser {
    public final int id_user;
    public final double latitude;
    public final double longitude;
    public final String type;

    public LocationUser(int id_user, double latitude, double longitude, String type) {
        this.id_user = id_user;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }
}
