/*
 * Adds a long-click callback to the inherited item click, with the item typed as a DBVideoDownload
 * record.
 */
package com.project.melody.listener;

import com.project.melody.greendao.DBVideoDownload;

public interface AdapterDownloadActionListener extends AdapterActionListener {
    void onItemLongClickListener(int position, DBVideoDownload object);
}
