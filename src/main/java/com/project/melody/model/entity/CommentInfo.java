/*
 * Immutable pairing of a CommentEntity with a CustomerModel, matching CommentAlun field for field.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class CommentInfo {

    public final CommentEntity comment;
    public final CustomerModel user;

    public CommentInfo(CommentEntity comment, CustomerModel user) {
        this.comment = comment;
        this.user = user;
    }
}
