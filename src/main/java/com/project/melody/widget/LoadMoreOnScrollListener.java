package com.project.melody.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadMore() when the last item of the list comes into view, and again when the item count
 * changes while it is in view. A list sitting at its end does not ask again until more items have
 * arrived or the user scrolls away and back, which asks again after a page that failed.
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private int countAtLastLoad = -1;
    private boolean atEnd = false;

    public abstract void loadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this covers both.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        boolean wasAtEnd = atEnd;
        atEnd = itemCount > 0 && lastVisible >= itemCount - 1;
        if (atEnd && (!wasAtEnd || itemCount != countAtLastLoad)) {
            countAtLastLoad = itemCount;
            loadMore();
        }
    }
}
