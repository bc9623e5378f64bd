/*
 * Immutable request payload pairing two user ids, id_user and id_user_follower, both fixed at
 * construction.
 */
package com.project.melody.model.request;

public class FolowerBody {
    public final int id_user;
    public final int id_user_follower;

    public FolowerBody(int id_user, int id_user_follower ){
        this.id_user = id_user;
        this.id_user_follower = id_user_follower;
    }
}
