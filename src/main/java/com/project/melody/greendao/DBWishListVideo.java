package com.project.melody.greendao;

/**
 * A wish-listed video (WishListAdapterVideoActionListener); no wish list exists yet.
 */
public class DBWishListVideo {
}
