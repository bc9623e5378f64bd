/*
 * Immutable user profile that Gson maps from JSON. @SerializedName redirects the id_user,
 * firstname, lastname and phonenumber keys, and every other field uses its own name as its key.
 * All twenty-three fields are public and final. Code that builds an instance directly must pass
 * every value to the single constructor, in declaration order.
 */
package com.project.melody.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerModel {

    /**
     * The field name differs from the id_user key, so renaming the field keeps the JSON mapping,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("id_user")
    public final int id;

    public final String email;
    public final String username;
    public final String avatar;

    @SerializedName("firstname")
    public final String firstName;

    @SerializedName("lastname")
    public final String lastName;

    @SerializedName("phonenumber")
    public final String phone;
    public final String address;
    public final String dob;
    public final String type;
    public final String gender;

    public final String social;
    public final String socialId;

    /**
     * Unannotated snake_case fields like these must match their JSON keys exactly, so a rename
     * changes what Gson reads.
     */
    public final String talent_level;
    public final String activity_level;

    public final String video;
    public final String video_status;

    public final String like_notif;
    public final String comment_notif;
    public final String label_desc;
    public final String follow_notif;

    /**
     * Coordinates are primitive doubles, so unlike the String fields they can never hold null.
     */
    public final double latitude;
    public final double longitude ;

    /**
     * Takes all twenty-three values positionally. Long runs of adjacent String parameters share
     * one type, so two swapped arguments still compile.
     */
    public CustomerModel(int id, String email, String username,
                         String avatar, String firstName, String lastName,
                         String phone, String address, String dob,
                         String type, String gender,
                         String social, String socialId,
                         String talent_level, String activity_level,
                         String video, String video_status, String like_notif,
                         String comment_notif, String label_desc, String follow_notif,
                         double latitude, double longitude) {
        this.id = id;
        this.email = email;
        this.username = username;
        this.avatar = avatar;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.address = address;
        this.dob = dob;
        this.type = type;
        this.gender = gender;
        this.social = social;
        this.socialId = socialId;
        this.talent_level = talent_level;
        this.activity_level = activity_level;
        this.video = video;
        this.video_status = video_status;
        this.like_notif = like_notif;
        this.comment_notif = comment_notif;
        this.label_desc = label_desc;
        this.follow_notif = follow_notif;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
