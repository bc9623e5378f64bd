/*
 * Shows one user's video covers as a two-column grid with pull-to-refresh and scroll paging.
 * onInitView reads the user id stored by newInstance and calls setupView. setupView either shows a
 * placeholder for the signed-in user's own profile or asks for the first page. requestGetData
 * fetches a page at a cursor: cursor 0 rebuilds the adapter and header through populateData, and
 * any other cursor appends through setLoadMore. The isLoadingMore flag is shared by the refresh
 * listener, loadMoreData and the callbacks, and it keeps scroll events from starting a second page
 * while one is pending.
 */
package com.project.melody.fragment.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.adapter.ListVideoPopularCoverAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.ProfileVdieoInfo;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.service.AccountDataManager;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.LoadingView;

import java.util.List;

public class VideoFragment extends BaseMainFragment implements AdapterVideoActionListener {

    /**
     * When a customer is signed in, setupView runs Integer.parseInt on this value, so a
     * non-numeric id then throws NumberFormatException.
     */
    public final static String ARGS_ID = "id";
    public static final String TAG = VideoFragment.class.getSimpleName();
    @Bind(R.id.recycler_view)
    ShimmerRecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshView;
    @BindString(R.string.more_feature_soon)
    String commingSong;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.header_text)
    TextView headerTitle;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    protected AccountDataManager mAccountDataManager;
    private String id;
    private boolean isLoadingMore = false;
    /**
     * Stays null until the first non-empty page arrives, and is replaced on each non-empty first
     * page.
     */
    ListVideoPopularCoverAdapter mAdapter = null;

    /**
     * onInitView reads ARGS_ID from the arguments, so a fragment built without this factory has no
     * arguments to read.
     */
    public static VideoFragment newInstance(String id) {
        Bundle bunddle = new Bundle();
        bunddle.putString(ARGS_ID, id);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bunddle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_video_profile;
    }

    @Override
    public void onInitView() {
        mAccountDataManager = AccountDataManager.getInstance();
        id = getArguments().getString(ARGS_ID);
        setupView();

    }

    private void setupView() {
        // The shimmer settings give the placeholder five children in a two-column grid using the
        // default item layout.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.GRID);
        recyclerView.setGridChildCount(2);
        recyclerView.setDemoLayoutReference(R.layout.item_alun_default_view);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the paging guard and reloads from cursor 0, which rebuilds the
                // adapter and the header.
                isLoadingMore = false;
                refreshView.setRefreshing(true);
                requestGetData(0, id);
            }
        });

        // The signed-in user's own profile shows a placeholder instead of the video list; a guest
        // sees the list
        if (mAccountDataManager.getCustomerModel() != null
                && Integer.parseInt(id) == mAccountDataManager.getCustomerModel().id) {
            refreshView.setVisibility(View.GONE);
            refreshView.setEnabled(false);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(commingSong);
            headerTitle.setVisibility(View.GONE);
        } else {
            requestGetData(0, id);
        }
    }

    private void requestGetData(final int cursor, String idUser) {
        if (cursor == 0) {
            // Only a first page shows the full loading view; appended pages load behind the
            // existing list.
            loadingView.show();
        }

        // A tab replaced before the answer came has no views left; its answer is dropped.
        RPC.requestGetUserProfileVideo(idUser, cursor, new APIResponseListener() {
            @Override
            public void onError(String message) {
                if (loadingView == null) return;
                isLoadingMore = false;
                loadingView.hide();
                refreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object results) {
                if (loadingView == null) return;
                // a page asked for before a pull-to-refresh would not follow the list shown
                if (cursor != 0 && cursor != mAdapter.getCountVideo()) return;
                loadingView.hide();
                // The spinner is stopped only when a pull started it, so a load-more answer leaves
                // the refresh state alone.
                if (refreshView.isRefreshing()) refreshView.setRefreshing(false);
                // The cast relies on RPC delivering a ProfileVdieoInfo for this request.
                ProfileVdieoInfo profileVdieoInfo = (ProfileVdieoInfo) results;
                if (cursor == 0) {
                    populateData(profileVdieoInfo.data);
                    populateHeaderText(profileVdieoInfo.countVideo);
                } else {
                    setLoadMore(profileVdieoInfo.data);
                }
            }
        });

    }

    private void populateHeaderText(int countVideo) {
        // For example, countVideo 12 shows "12 Videos Cover".
        headerTitle.setText(String.valueOf(countVideo)+" Videos Cover");
    }

    /**
     * A page clears the guard only when it has items, so an empty page keeps isLoadingMore true
     * and stops further requests until a refresh. mAdapter is non-null here because load-more is
     * wired only after a non-empty first page.
     */
    private void setLoadMore(List<VideoOriInfo> listData) {
        if (listData.size() > 0) {
            isLoadingMore = false;
        }
        mAdapter.addMoreData(listData);

    }

    /**
     * Null or empty data shows the empty text. Otherwise a new adapter replaces the old one, and a
     * new scroll listener, replacing the old ones, pages from the adapter's current size.
     */
    public void populateData(List<VideoOriInfo> listData) {
        if (listData == null || listData.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The fragment is passed as the listener, so a tap or a play in the grid reaches
            // onItemClickListener or onPlayVideoListener.
            mAdapter = new ListVideoPopularCoverAdapter(listData, this);
            recyclerView.setAdapter(mAdapter);
            // Without clearing, each refresh would add another listener, and every scroll would
            // then request the same page more than once.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
                @Override
                public void loadMore() {
                    // If 20 videos are loaded, the next request uses cursor 20 (the loading footer
                    // is not counted).
                    loadMoreData(mAdapter.getCountVideo());
                }
            });
        }

    }

    private void loadMoreData(int cursor) {
        if (!isLoadingMore) {
            // The flag is set before the request, so scroll events that arrive while waiting do
            // nothing. An error or a non-empty page clears it.
            isLoadingMore = true;
            requestGetData(cursor, id);
        }

    }


    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        // The cast assumes the adapter hands back the VideoOriInfo it was built from.
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onPlayVideoListener(int position, Object model) {
        // Playing takes the same path as tapping and opens the same detail screen.
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    private void startAcitivtyDetails(VideoOriInfo videoModel) {
        // The item is turned into JSON, so it travels as a single string extra under
        // "extra_object".
        String objectString = new Gson().toJson(videoModel);
        Intent intent = new Intent(getContext(), VideoCoverDetailActivity.class);
        intent.putExtra("extra_object", objectString);
        // The video URI comes from video.file_m, so an item with no video fails here before the
        // activity starts.
        intent.setData(Uri.parse(videoModel.video.file_m)).setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }
}
