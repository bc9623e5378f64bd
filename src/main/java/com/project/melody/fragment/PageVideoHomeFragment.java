/*
 * Shows a paged list of VideoOriInfo for the home type passed in the arguments. onInitView sets up
 * the list and the refresh gesture, then requests cursor 0. That first page goes to populateData,
 * which builds the adapter and the load-more listener. Later pages are requested with the current
 * video count as the cursor and are appended. isLoadingMore lets only one page request run at a
 * time. Clicks open the original or cover detail screen depending on the fragment's type, not the
 * item, and onDestroy cancels the requests tagged for that same type.
 */
package com.project.melody.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.project.melody.R;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.adapter.ListVideoOriNewAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.app.AppEnum;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class PageVideoHomeFragment extends BaseMainFragment implements AdapterVideoActionListener {
    public static final String TAG = PageVideoHomeFragment.class.getSimpleName();

    /**
     * Set in onCreate from the arguments. It selects the feed requested, the detail screen opened
     * and the requests cancelled on destroy.
     */
    AppEnum.HOME_TYPE type;
    @Bind(R.id.recycler_view)
    ShimmerRecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshView;
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    /**
     * Created only when a first page has rows; setLoadMore appends to it.
     */
    ListVideoOriNewAdapter mAdapter = null;
    /**
     * An empty page leaves this set, so load-more stops until a refresh or an error clears it.
     */
    boolean isLoadingMore = false;

    /**
     * Stores the type under the key "type", which onCreate reads back, so the fragment must be
     * created with this bundle.
     */
    public static Bundle arguments(AppEnum.HOME_TYPE type) {
        return new Bundler().putSerializable("type", type).get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (AppEnum.HOME_TYPE) getArguments().getSerializable("type");
    }

    @Override
    public int getLayout() {
        return R.layout.page_video;
    }


    /**
     * A null or empty first page keeps the previous adapter. Otherwise a new adapter is filled
     * before it is attached. The scroll listeners are cleared first so a refresh does not stack a
     * second load-more listener.
     */
    public void populateData(List<VideoOriInfo> listData) {
        if (listData != null && listData.size() != 0) {
            mAdapter = new ListVideoOriNewAdapter(this, null);
            mAdapter.addMoreData(listData);
            recyclerView.setAdapter(mAdapter);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
                @Override
                public void loadMore() {
                    // The cursor is the number of videos, without the loading row.
                    loadMoreData(mAdapter.getCountVideo());
                }
            });

        }

    }

    private void loadMoreData(int cursor) {
        // Lets only one page request run at a time. A non-empty page, a failure or a refresh clears
        // it.
        if (!isLoadingMore) {
            isLoadingMore = true;

            requestGetData(cursor);


        }
    }


    /**
     * An empty page keeps isLoadingMore set, and the adapter still receives the empty list.
     */
    private void setLoadMore(List<VideoOriInfo> listData) {
        if (listData.size() > 0) {
            isLoadingMore = false;
        }
        mAdapter.addMoreData(listData);
    }

    @Override
    public void onInitView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // While the list has no data, it shows five shimmer placeholder rows laid out from
        // item_alun_default_view.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoLayoutReference(R.layout.item_alun_default_view);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag lets load-more work again after an empty page had ended it.
                isLoadingMore = false;
                // The indicator stays on until the answer turns it off.
                refreshView.setRefreshing(true);
                requestGetData(0);
            }
        });
        requestGetData(0);
    }

    /**
     * Cursor 0 shows the centre loading indicator and replaces the list through populateData. Any
     * other cursor appends through setLoadMore.
     */
    void requestGetData(final int cursor) {
        if (cursor == 0) {
            startAnimLoading();
        }
        RPC.requestGetVideoAtHome(type, cursor, new APIResponseListener() {
            @Override
            public void onError(String message) {
                // Unlike the Alun feed, errors show no message. The indicators are stopped and the
                // flag is cleared so the next scroll retries.
                stopAnimLoading();
                isLoadingMore = false;
                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Object results) {
                stopAnimLoading();
                // An answer that comes after the views were unbound is dropped.
                if (refreshView == null) return;
                if (refreshView.isRefreshing())
                    refreshView.setRefreshing(false);
                // The cast is unchecked, so results must be a list of VideoOriInfo.
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                if (cursor == 0)
                    populateData(listData);
                else setLoadMore(listData);
            }
        });
    }


    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onPlayVideoListener(int position, Object model) {
        // Playing a video opens the same detail screen as clicking the item.
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    private void startAcitivtyDetails(VideoOriInfo videoModel) {
        String objectString = new Gson().toJson(videoModel);
        // An ORI fragment opens the original-video screen and an ALUN fragment opens the cover
        // screen. Other types open nothing. Both pass the item as JSON under "extra_object" and
        // the video file_m as the intent data.
        switch (type) {
            case ORI:
                Intent intent = new Intent(getContext(), VideoOriDetailActivity.class);
                intent.putExtra("extra_object", objectString);
                intent.setData(Uri.parse(videoModel.video.file_m))
                        .setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
                break;
            case ALUN:
                Intent intents = new Intent(getContext(), VideoCoverDetailActivity.class);
                intents.putExtra("extra_object", objectString);
                intents.setData(Uri.parse(videoModel.video.file_m))
                        .setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    void startAnimLoading() {
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    void stopAnimLoading() {
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each type cancels its own request path pattern; any other type cancels nothing.
        switch (type) {
            case ORI:
                AppRestClient.cancelRequestsByTAG("api/video/ori/%s/%s");
                break;
            case ALUN:
                AppRestClient.cancelRequestsByTAG("api/video/cover/%s/%s/%s");
                break;
            default:
                break;
        }
    }
}
