/*
 * Immutable request payload with the full set of profile fields for one user, keyed by id_user and
 * fixed at construction.
 */
package com.project.melody.model.request;

public class UpdateProfileBody {
    public final int id_user;
    public final String email;
    public final String firstname;
    public final String lastname;
    public final String phonenumber;
    public final String address;
    public final String gender;
    public final double latitude;
    public final double longitude;
    /**
     * Date of birth is kept as a raw String, and no date format is parsed or checked here.
     */
    public final String dob;

    /**
     * All ten values are positional, so callers must keep this order, for example gender before
     * latitude and latitude before longitude.
     */
    public UpdateProfileBody(int id_user, String email, String firstname, String lastname, String phonenumber, String address, String gender, double latitude, double longitude, String dob){
        this.id_user = id_user;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.phonenumber = phonenumber;
        this.address = address;
        this.gender = gender;
        this.latitude = latitude;
        this.longitude = longitude;
        this.dob = dob;
    }
}
