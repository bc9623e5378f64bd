// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview, not served): a
// FrameLayout holding a pull-to-refresh SwipeRefreshLayout around a RecyclerView, plus an empty
// view. Load-more fires when the list is scrolled down to its last row. Views are built in code.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UltimateRecyclerView extends FrameLayout {

    /**
     * Called when the list is scrolled down to its last row.
     */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private RecyclerView.Adapter<?> mAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadMoreEnabled = false;

    /**
     * Hides the empty view once the adapter has rows again.
     */
    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                hideEmptyView();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public UltimateRecyclerView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The attributes reach only FrameLayout in this stub; the library also reads its own layout
     * attributes, such as the empty view layout, and those have no effect here.
     */
    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // Pulling does nothing until a refresh listener is set.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(getContext());
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The empty view here is a fixed text, whereas the library shows an empty layout that the
        // app supplies.
        mEmptyView = new TextView(getContext());
        mEmptyView.setText("Nothing to show yet");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || !isLoadMoreEnabled || onLoadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null || layoutManager.getChildCount() == 0) {
                    return;
                }
                View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                int lastVisible = layoutManager.getPosition(lastChild);
                int totalRows = layoutManager.getItemCount();
                if (lastVisible >= totalRows - 1) {
                    // The count handed on is of data rows, so callers can use it as the next
                    // offset.
                    int itemsCount = mAdapter instanceof UltimateViewAdapter
                            ? ((UltimateViewAdapter<?>) mAdapter).getAdapterItemCount() : totalRows;
                    onLoadMoreListener.loadMore(itemsCount, lastVisible);
                }
            }
        });
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
    }

    /**
     * Pull-to-refresh calls this listener.
     */
    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        mSwipeRefreshLayout.setEnabled(listener != null);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Turns load-more on again.
     */
    public void reenableLoadmore() {
        isLoadMoreEnabled = true;
    }

    /**
     * Setting a listener turns load-more on.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        isLoadMoreEnabled = true;
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }
}
