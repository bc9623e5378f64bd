/*
 * Immutable pairing of a CommentEntity with the CustomerModel of its user; it has the same shape
 * as CommentInfo.
 */
package com.project.melody.model.entity;

import com.project.melody.model.CustomerModel;

public class CommentAlun {

    public final CommentEntity comment;
    public final CustomerModel user;

    public CommentAlun(CommentEntity comment, CustomerModel user) {
        this.comment = comment;
        this.user = user;
    }
}
