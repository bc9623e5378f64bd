/*
 * Shows a vertical list of hot songs fetched with RPC.requestGetHotSong, with pull-to-refresh and
 * paging on scroll. The first request uses cursor 0, and its response goes to populateData, which
 * builds a new adapter and a new scroll listener. Later pages go through loadMoreData and
 * setLoadMore, with the adapter's video count as the next cursor. isLoadingMore is shared by the
 * scroll listener, the refresh listener and both request callbacks to hold back repeat load-more
 * requests. Item taps and play taps both open VideoOriDetailActivity, and onDestroy cancels
 * outstanding hot-song requests.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.adapter.ListHotSongAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.VideoWinnerDialog;

import java.util.List;

/**
 * Lists hot songs. A request with cursor 0 replaces the list, and any other cursor appends a
 * page to it.
 */
public class HotSongActivity extends BaseActivity implements AdapterVideoActionListener {

    @Bind(R.id.recycler_view)
    ShimmerRecyclerView recyclerView;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshView;

    @Bind(R.id.empty_text)
    TextView emptyText;

    ListHotSongAdapter mAdapter = null;
    /**
     * Set when a page request goes out. It is cleared by a non-empty page, a failed request or
     * pull-to-refresh, so an empty page stops further load-more requests.
     */
    boolean isLoadingMore = false;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_song);
        // Binding must follow setContentView so the generated binder can find the views.
        // setupToolbar and setupView use the bound fields, so they must run after it.
        ButterKnife.bind(this);

        sendScreen("Hot Song Screen");

        setupToolbar();
        setupView();
    }

    /**
     * A null or empty page swaps the list for the empty text and keeps whatever adapter was there
     * before. For example, cursor 0 returning 3 items shows the list with a new adapter holding
     * those 3.
     */
    public void populateData(List<VideoOriInfo> listData) {
        if (listData != null && listData.size() != 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter = new ListHotSongAdapter(listData, HotSongActivity.this, listenerVideoWinner);
            recyclerView.setAdapter(mAdapter);
            // Each first page brings a new adapter; the listener of the old one goes with it.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
                @Override
                public void loadMore() {
                    // The field mAdapter is read when the listener fires, so the cursor comes from
                    // the adapter of the latest first page. For example, with 20 videos loaded the
                    // next request uses cursor 20.
                    loadMoreData(mAdapter.getCountVideo());
                }
            });
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The clicked view's tag must hold a VideoEntity. It is serialized to JSON and handed to the
     * winner dialog.
     */
    View.OnClickListener listenerVideoWinner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            VideoEntity video = (VideoEntity) v.getTag();
            VideoWinnerDialog dialog = VideoWinnerDialog.newInstance(new Gson().toJson(video));
            dialog.show(getFragmentManager(), "VideoWinnerDialog");
        }
    };

    /**
     * This guard drops scroll-triggered calls while a page request is pending, or after an empty
     * page.
     */
    private void loadMoreData(int cursor) {
        if (!isLoadingMore) {
            isLoadingMore = true;
            requestGetData(cursor);
        }
    }

    /**
     * mAdapter is always set here, because only the scroll listener added in populateData issues
     * non-zero cursors, and it is added after the adapter.
     */
    private void setLoadMore (List<VideoOriInfo> listData) {
        if(listData.size() > 0) {
            isLoadingMore = false;
        }
        mAdapter.addMoreData(listData);
    }

    private void setupView () {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Until data arrives, the shimmer list shows 5 placeholder rows built from
        // item_hot_song_default_view.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoLayoutReference(R.layout.item_hot_song_default_view);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag lets paging resume after an empty page. Cursor 0 then makes
                // populateData replace the adapter.
                isLoadingMore = false;
                refreshView.setRefreshing(true);
                requestGetData(0);
            }
        });

        requestGetData(0);
    }

    private void requestGetData(final int cursor) {
        RPC.requestGetHotSong(cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {

                // Both first-page and load-more responses stop the refresh spinner if it is
                // showing.
                if(refreshView.isRefreshing()) {
                    refreshView.setRefreshing(false);
                }

                // The listener delivers an untyped Object, so the list type depends on what RPC
                // passes for this call.
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;

                // The captured cursor decides the path: 0 rebuilds the list, and anything else
                // appends to the current adapter.
                if (cursor == 0) {
                    populateData(listData);
                } else {
                    setLoadMore(listData);
                }
            }

            @Override
            public void onError(String message) {
                refreshView.setRefreshing(false);
                // Clearing the flag after a failure lets the next scroll retry the same cursor.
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
        String objectString = new Gson().toJson(videoModel);
        Intent intent = new Intent(HotSongActivity.this, VideoOriDetailActivity.class);
        intent.putExtra("extra_object", objectString);
        // The detail screen gets the video as JSON in extra_object and its file_m address as the
        // intent data. videoModel.video must be non-null here.
        intent.setData(Uri.parse(videoModel.video.file_m));
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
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
        // Requests are cancelled by a tag that matches the endpoint's path pattern, so pending
        // hot-song calls are dropped once the screen is gone.
        AppRestClient.cancelRequestsByTAG("api/video/ori/%s/%s");
    }
}
