/*
 * Extends the item-click callback with a separate play callback that carries the same position and
 * untyped item.
 */
package com.project.melody.listener;

public interface AdapterVideoActionListener extends AdapterActionListener {
    void onPlayVideoListener(int position, Object object);
}
