/*
 * Base callback for list item clicks, passing the row position and the item as an untyped Object.
 */
package com.project.melody.listener;

public interface AdapterActionListener {
    void onItemClickListener(int position, Object object);
}
