/*
 * Menu callbacks: share an item by its media path, or add a favorite by a video id string.
 */
package com.project.melody.listener;

public interface MoreMenuListener {
    void onShare(String mediaPath);
    void onAddFavorite(String idVideo);
}
