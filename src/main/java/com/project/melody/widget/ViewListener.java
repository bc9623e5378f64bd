package com.project.melody.widget;

import android.view.View;

/**
 * ViewListener is responsible for returning a {@link View}
 * for a given position.
 */
public interface ViewListener {
    /**
     * return the {@link View} for a given position
     */
    View setViewForPosition(int position);
}
