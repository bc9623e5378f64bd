// Stand-in for ShimmerRecyclerView (com.cooltechworks:shimmerrecyclerview, not served): a plain
// RecyclerView that remembers the demo (placeholder) settings the app gives it. The shimmer
// placeholders themselves are never shown or hidden by the app, so none are drawn.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ShimmerRecyclerView extends RecyclerView {

    /**
     * Layout of the placeholder cells (the name keeps the library's spelling).
     */
    public enum LayoutMangerType {
        LINEAR_VERTICAL, GRID
    }

    private int demoChildCount;
    private int gridChildCount;
    private int demoLayoutReference;
    private LayoutMangerType demoLayoutManagerType = LayoutMangerType.LINEAR_VERTICAL;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Number of placeholder cells.
     */
    public void setDemoChildCount(int count) {
        demoChildCount = count;
    }

    public void setDemoLayoutManager(LayoutMangerType type) {
        demoLayoutManagerType = type;
    }

    /**
     * Columns of the placeholder grid.
     */
    public void setGridChildCount(int count) {
        gridChildCount = count;
    }

    /**
     * Layout resource of one placeholder cell.
     */
    public void setDemoLayoutReference(int layoutResId) {
        demoLayoutReference = layoutResId;
    }
}
