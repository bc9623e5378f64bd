/*
 * Callbacks for a video list row: item click, delete by a long video id, and re-upload with a
 * VideoDatabase object. It does not extend AdapterActionListener, although its click method has
 * the same signature.
 */
package com.project.melody.listener;

import com.project.melody.database.VideoDatabase;

public interface AdapterMyVideoActionListener {

    void onItemClickListener(int position, Object object);

    void onDeleteClickListener(int position, long id_video);

    void onReUploadClickListener(int position, VideoDatabase object);
}
