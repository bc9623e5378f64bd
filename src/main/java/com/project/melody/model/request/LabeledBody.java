/*
 * Immutable request payload of three int ids (a label, a user and a video), fixed at construction.
 */
package com.project.melody.model.request;

public class LabeledBody {
    public final int id_label;
    public final int id_user;
    public final int id_video;

    public LabeledBody(int id_label, int id_user, int id_video){
        this.id_label = id_label;
        this.id_user = id_user;
        this.id_video = id_video;
    }
}
