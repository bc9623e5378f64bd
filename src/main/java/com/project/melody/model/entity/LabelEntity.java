/*
 * Immutable label summary with an int user id, name, avatar and label_desc; CustomerModel also has
 * a label_desc field.
 */
package com.project.melody.model.entity;

public class LabelEntity {

    public final int id_user;
    public final String name;
    public final String avatar;
    public final String label_desc;

    public LabelEntity(int id_user, String name, String avatar, String label_desc) {
        this.id_user = id_user;
        this.name = name;
        this.avatar = avatar;
        this.label_desc = label_desc;
    }
}
