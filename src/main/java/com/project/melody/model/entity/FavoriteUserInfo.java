/*
 * Immutable user summary holding avatar, first name, social, socialId and the two level values as
 * strings, plus an int user id and like and video totals. AlunListener's onFavoriteUserClick
 * receives it.
 */
package com.project.melody.model.entity;

public class FavoriteUserInfo {

    public final String avatar;
    public final String firstname;
    public final String social;
    public final String socialId;
    public final String talent_level;
    public final String activity_level;
    public final int id_user;
    public final int total_like;
    public final int total_video;

    /**
     * The six String parameters come first and the three ints last, matching field order. Swapping
     * adjacent arguments of the same type compiles unnoticed.
     */
    public FavoriteUserInfo(String avatar, String firstname, String social, String socialId,
                            String talent_level, String activity_level, int id_user, int total_like, int total_video) {
        this.avatar = avatar;
        this.firstname = firstname;
        this.social = social;
        this.socialId = socialId;
        this.talent_level = talent_level;
        this.activity_level = activity_level;
        this.id_user = id_user;
        this.total_like = total_like;
        this.total_video = total_video;
    }
}
