package com.project.melody.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * MediaController that always sits over the frame given at construction, whatever view
 * VideoView.setMediaController proposes as the anchor.
 */
public class MyMediaController extends MediaController {

    private final FrameLayout anchor;

    public MyMediaController(Context context, FrameLayout anchor) {
        super(context);
        this.anchor = anchor;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(anchor != null ? anchor : view);
    }
}
