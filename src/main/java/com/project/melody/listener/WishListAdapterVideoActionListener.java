/*
 * Item clicks plus a play callback whose item is typed as a DBWishListVideo instead of Object.
 */
package com.project.melody.listener;

import com.project.melody.greendao.DBWishListVideo;

public interface WishListAdapterVideoActionListener extends AdapterActionListener{
    void onPlayVideoListener(int position, DBWishListVideo dbWishListVideo);
}
