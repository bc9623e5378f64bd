/*
 * Shows the viewer's favorite videos in a paged list with pull to refresh. onInitView sets up the
 * recycler view, the adapter and the refresh and load-more listeners, then requests the first page
 * through requestGetData with cursor 0. Each answer clears the adapter when the cursor is 0 and
 * then appends the page, while the isLoadMore flag keeps load-more requests from overlapping.
 * Playing or tapping an item opens the original-video or cover-video detail activity according to
 * the video's type, and destroying the fragment cancels the pending favorite requests.
 */
package com.project.melody.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.project.melody.R;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.adapter.ListVideoOriAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class MyFavoriteFragment extends BaseMainFragment implements AdapterVideoActionListener {
    public final static String TAG = PageVideoHomeFragment.class.getSimpleName();

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    /**
     * Stops a second page request from starting while one is pending. It is reset in onRefresh,
     * updateData and on a failed request.
     */
    boolean isLoadMore = false;
    /**
     * Created in onInitView; the request callbacks use it, so onInitView must run before any
     * request is made.
     */
    ListVideoOriAdapter mAdapter = null;

    public static MyFavoriteFragment newInstance() {
        MyFavoriteFragment v = new MyFavoriteFragment();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.page_home_video;
    }

    @Override
    public void onInitView() {
        sendScreen("My Favorite Screen");
        ultimateRecyclerView.setHasFixedSize(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // custom ItemDecoration
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.divider_height_list_product)
                .color(Color.TRANSPARENT).build());
        mAdapter = new ListVideoOriAdapter();
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // A refresh always asks again from cursor 0, so the success path clears the adapter before
        // adding the new page.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isLoadMore = false;
                requestGetData(0);
            }
        });
        ultimateRecyclerView.reenableLoadmore();
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if (!isLoadMore) {
                    isLoadMore = true;
                    requestGetData(itemsCount);
                }

            }
        });

        ultimateRecyclerView.setAdapter(mAdapter);
        requestGetData(0);
    }

    /**
     * cursor is an item offset; 0 means the first page and makes a successful answer replace the
     * list.
     */
    void requestGetData(final int cursor) {

        RPC.requestMyFavorite(cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                stopAnimLoading();
                // The view is null after unbind, so an answer that arrives after the views are
                // gone changes nothing.
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                    List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                    // An empty or null page returns here before isLoadMore is reset, so no further
                    // page is requested until a refresh; with cursor 0 the rows already shown are
                    // kept.
                    if (listData == null || listData.isEmpty()) {
                        return;
                    }

                    if (cursor == 0) {
                        mAdapter.clear();
                    }
                    updateData(listData);
                }
            }

            @Override
            public void onError(String message) {
                stopAnimLoading();
                // Resetting the flag on failure lets the next scroll to the end try again.
                isLoadMore = false;
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The flag is reset before appending, so the next load-more can start once this page is in
     * place.
     */
    void updateData(List<VideoOriInfo> listData) {
        isLoadMore = false;
        mAdapter.add(listData);
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onPlayVideoListener(int postion, Object objModel) {
        VideoOriInfo videoModel = (VideoOriInfo) objModel;
        startAcitivtyDetails(videoModel);
    }

    private void startAcitivtyDetails(VideoOriInfo videoModel) {
        String objectString = new Gson().toJson(videoModel);
        // Only "ori" and "cover" open a screen; any other type is ignored.
        switch (videoModel.video.type) {
            case "ori":
                Intent intent = new Intent(getContext(), VideoOriDetailActivity.class);
                intent.putExtra("extra_object", objectString);
                intent.setData(Uri.parse(videoModel.video.file_m)).setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
                break;
            case "cover":
                Intent intents = new Intent(getContext(), VideoCoverDetailActivity.class);
                intents.putExtra("extra_object", objectString);
                intents.setData(Uri.parse(videoModel.video.file_m)).setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intents);
                break;
        }
    }

    void startAnimLoading() {
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-checked because the indicator is gone after unbind while answers can still arrive.
     */
    void stopAnimLoading() {
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickListener(int position, Object objModel) {
        VideoOriInfo videoModel = (VideoOriInfo) objModel;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the favorites path template, so answers do not arrive for a
        // fragment that is gone.
        AppRestClient.cancelRequestsByTAG("api/video/favorite/%s/%s/%s");
    }
}
