/*
 * ScrollView that forwards each onScrollChanged call to one optional Listener set with
 * setListener. A new listener replaces the old one, and null stops the reports.
 */
package com.project.melody.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its Listener.
 */
public class ScrollViewCostume extends ScrollView {

    public interface Listener {
        void onScrollChanged(ScrollViewCostume scrollView, int x, int y, int oldx, int oldy);
    }

    private Listener listener;

    public ScrollViewCostume(Context context) {
        super(context);
    }

    public ScrollViewCostume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCostume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The superclass runs first, so the view's own scroll handling is done before the listener
     * hears of it. The values are scroll offsets in pixels.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
