// Stand-in for UltimateViewAdapter (com.marshalchen.ultimaterecyclerview, the generation with
// newFooterHolder/newHeaderHolder; not served): a RecyclerView.Adapter whose rows are the
// subclass's data items. It adds no footer or load-more row; position 0 is a header row only
// while customHeaderView is set.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    /**
     * A header view shown above the data rows; when set, data item n sits at adapter position
     * n + 1.
     */
    protected View customHeaderView = null;

    /**
     * Creates the holder of one data row.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Holder for a footer view; this stand-in shows no footer, so it is never asked for one.
     */
    public abstract VH newFooterHolder(View view);

    /**
     * Holder for customHeaderView.
     */
    public abstract VH newHeaderHolder(View view);

    /**
     * Number of data rows, header excluded.
     */
    public abstract int getAdapterItemCount();

    /**
     * Sticky-header hooks of the library's interface; the stand-in draws no sticky headers.
     */
    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return newHeaderHolder(customHeaderView);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        return customHeaderView != null && position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0);
    }
}
