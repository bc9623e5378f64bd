/*
 * Shows popular cover videos in a two-column shimmer grid, filled page by page by cursor, and
 * opens a detail screen when an item is tapped or played. setupView sends the first request with
 * cursor 0. requestGetData passes cursor-0 results to populateData, which builds a fresh adapter
 * and load-more scroll listener, and passes later cursors to setLoadMore, which appends. The
 * isLoadingMore flag is shared by the scroll path, the refresh handler and the error handler, and
 * it keeps the scroll path to one page request at a time. Pending requests are cancelled by tag on
 * refresh and on destroy.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.adapter.ListVideoPopularCoverAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.LoadMoreOnScrollListener;

import java.util.List;

public class PopularCoverActvity extends BaseActivity implements AdapterVideoActionListener {
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.recycler_view)
    ShimmerRecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshView;
    ListVideoPopularCoverAdapter mAdapter = null;
    /**
     * Set while a load-more request is pending or after an empty page came back. It is cleared by
     * a non-empty page, an error or a refresh.
     */
    boolean isLoadingMore = false;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_cover);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout, and setupView uses the bound fields.
        ButterKnife.bind(this);
        sendScreen("Popular Cover Screen");
        setupToolbar();
        setupView();
    }

    public void populateData(List<VideoOriInfo> listData) {
        // A null or empty first page shows the empty text and hides the grid; no scroll listener
        // is added, so paging cannot start from this state.
        if (listData == null || listData.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter = new ListVideoPopularCoverAdapter(listData, this);
            recyclerView.setAdapter(mAdapter);
            // Each first page brings a new adapter; the listener of the old one goes with it.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
                @Override
                public void loadMore() {
                    // Whatever the adapter's getCountVideo returns becomes the cursor of the next
                    // page request.
                    loadMoreData(mAdapter.getCountVideo());
                }

            });
        }
    }

    private void loadMoreData(int cursor) {
        // Scroll callbacks that arrive while a page is still pending are dropped here.
        if (isLoadingMore == false) {
            isLoadingMore = true;
            requestGetData(cursor);
        }
    }

    private void setLoadMore(List<VideoOriInfo> listData) {
        // An empty page leaves isLoadingMore set, so no further pages are requested
        if (listData.size() > 0) {
            isLoadingMore = false;
        }
        // Even an empty page is appended. mAdapter is always set here, because load more only
        // starts from the listener that populateData adds after creating the adapter.
        mAdapter.addMoreData(listData);
    }

    private void setupView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The shimmer placeholder shows five demo items from the default item layout, also in two
        // columns, matching the real grid.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.GRID);
        recyclerView.setGridChildCount(2);
        recyclerView.setDemoLayoutReference(R.layout.item_alun_default_view);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag lets paging resume after an earlier empty page stopped it. A
                // page still on its way would land on the new list, so it is cancelled.
                AppRestClient.cancelRequestsByTAG("api/video/cover/popular/%s/%s");
                isLoadingMore = false;
                refreshView.setRefreshing(true);
                // Cursor 0 sends the result to populateData, which replaces the adapter rather
                // than appending.
                requestGetData(0);
            }
        });
        // The initial load runs once the views are bound and the grid is configured.
        requestGetData(0);
    }

    private void requestGetData(final int cursor) {
        RPC.requestGetPopularCover(cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                // The spinner only runs for pull-to-refresh, so a load-more result leaves it as it
                // is.
                if (refreshView.isRefreshing()) {
                    refreshView.setRefreshing(false);
                }
                // populateData treats a null first page the same as an empty one.
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;

                // Cursor 0 is the first page; later cursors append to the list
                if (cursor == 0) {
                    populateData(listData);
                } else {
                    setLoadMore(listData);
                }
            }

            @Override
            public void onError(String message) {
                // Clearing the flag after a failed load-more lets the next scroll retry the same
                // cursor.
                refreshView.setRefreshing(false);
                isLoadingMore = false;
                showCroutonAlert(message);
            }
        });


    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.imvHeaderBack)
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);

    }

    private void startAcitivtyDetails(VideoOriInfo videoModel) {
        // The whole item travels as a JSON string extra. The URL in video.file_m becomes the
        // intent data, paired with the player's view action.
        String objectString = new Gson().toJson(videoModel);
        Intent intent = new Intent(this, VideoCoverDetailActivity.class);
        intent.putExtra("extra_object", objectString);
        intent.setData(Uri.parse(videoModel.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }

    @Override
    public void onPlayVideoListener(int position, Object model) {
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending popular-cover requests, identified by this URL-pattern tag, are cancelled when
        // the screen is destroyed.
        AppRestClient.cancelRequestsByTAG("api/video/cover/popular/%s/%s");
    }
}
