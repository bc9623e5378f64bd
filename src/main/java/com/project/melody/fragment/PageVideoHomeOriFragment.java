/*
 * Shows a paged list of videos for one home type, with pull-to-refresh and load-more on scroll.
 * Each page load first fetches labels into the adapter and then asks for videos at a cursor.
 * Cursor 0 fills a fresh adapter and sets it on the list, and any other cursor appends to the
 * current one. The isLoadingMore flag and a cursor check on each answer stop overlapping load-more
 * requests and drop pages that no longer follow the shown list. Taps open a detail screen, a label
 * screen or a winner dialog.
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
import com.project.melody.activity.LabelInfoActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.adapter.ListVideoOriNewAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.app.AppEnum;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.response.LabelResponse;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.VideoWinnerDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class PageVideoHomeOriFragment extends BaseMainFragment implements AdapterVideoActionListener {
    public static final String TAG = PageVideoHomeOriFragment.class.getSimpleName();

    @Bind(R.id.recycler_view) ShimmerRecyclerView recyclerView;
    @Bind(R.id.refresh) SwipeRefreshLayout refreshView;
    @Bind(R.id.avloadingIndicatorView)AVLoadingIndicatorView avloadingIndicatorView;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the arguments in onCreate and sent with every video request to pick the list.
     */
    AppEnum.HOME_TYPE type;

    /**
     * Replaced on each refresh before its data arrives, so until page 0 lands or fails it can
     * differ from the adapter the list shows.
     */
    ListVideoOriNewAdapter mAdapter = null;
    /**
     * Set while a page request is pending; it keeps loadMoreData from starting another.
     */
    boolean isLoadingMore = false;
    /**
     * The bundle must be set as the fragment's arguments before onCreate, which reads the type key
     * from it.
     */
    public static Bundle arguments(AppEnum.HOME_TYPE type) {
        return new Bundler()
                .putSerializable("type", type)
                .get();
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

    @Override
    public void onInitView() {
        sendScreen("Music Video Screen");
        // Init Shimmer Recyclerview With linear manager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Sets up five placeholder rows of the given item layout in a vertical list for the
        // shimmer view.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoLayoutReference(R.layout.item_alun_default_view);
        // Pull To Refresh View


        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Holds the load-more guard until the first page comes, and swaps in a fresh
                // adapter, so the reload starts from cursor 0 instead of appending to old rows.
                isLoadingMore = true;
                refreshView.setRefreshing(true);
                mAdapter = new ListVideoOriNewAdapter(PageVideoHomeOriFragment.this, listenerVideoWinner);
                mAdapter.onLabelClick(listenerLabelClick);
                requestLabelUser(0);
            }
        });

        // The first load takes the same path as a refresh, with a fresh adapter, then labels, then
        // page 0, but it leaves the flag false.
        mAdapter = new ListVideoOriNewAdapter(PageVideoHomeOriFragment.this, listenerVideoWinner);
        mAdapter.onLabelClick(listenerLabelClick);
        requestLabelUser(0);
    }
    /**
     * Expects the clicked view's tag to hold the VideoEntity, which is handed to the dialog as
     * JSON.
     */
    View.OnClickListener listenerVideoWinner = new View.OnClickListener() {
        @Override public void onClick(View v) {
            VideoEntity video =   (VideoEntity) v.getTag();
            VideoWinnerDialog dialog = VideoWinnerDialog.newInstance(new Gson().toJson(video));
            dialog.show(getActivity().getFragmentManager(), "VideoWinnerDialog");
        }
    };


    /**
     * Handles page 0 and clears the flag first. On a null or empty page it returns there, leaving
     * the list's adapter and scroll listener unchanged.
     */
    public void populateData(List<VideoOriInfo> listData) {
        isLoadingMore = false;
        if (listData == null || listData.size() == 0) {
            return;
        }
        mAdapter.addMoreData(listData);
        recyclerView.setAdapter(mAdapter);
        // Every page-0 load adds a listener, so without clearing first several listeners would
        // each call loadMore.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
            @Override
            public void loadMore() {
                // The cursor is the number of videos already in the adapter: with 20 loaded, the
                // next request asks from 20.
                loadMoreData(mAdapter.getCountVideo());
            }
        });
    }

    private void loadMoreData(int cursor) {
        // Only one load-more request may be in flight; the flag is cleared in populateData,
        // setLoadMore or on a failed page.
        if (!isLoadingMore) {
            isLoadingMore = true;
            requestLabelUser(cursor);
        }
    }

    private void requestLabelUser(final int cursor){
        // Labels are fetched before every page, and the video request starts only after they
        // arrive or fail.
        RPC.requestGetLabelUser(new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                LabelResponse datas = (LabelResponse) results;
                // The labels reach the adapter before the videos are requested for this cursor.
                mAdapter.addLabel(datas);
                requestGetData(cursor);
            }

            @Override
            public void onError(String message) {
                requestGetData(cursor);
            }
        });
    }

    /**
     * An empty page leaves the flag set, so scrolling stops asking for more once the list runs
     * out; only page 0 through populateData clears it then.
     */
    private void setLoadMore(List<VideoOriInfo> listData) {
        if (listData.size() > 0) {
            isLoadingMore = false;
        }
        mAdapter.addMoreData(listData);
    }
    void requestGetData(final int cursor) {
        // Only page 0 shows the loading indicator; later pages load without it.
        if(cursor == 0){
            startAnimLoading();
        }
        RPC.requestGetVideoAtHome(type, cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {

                // The cursor check below drops, for example, a page asked at 20 when a refresh has
                // since left the adapter with 10 videos; page 0 always passes.
                stopAnimLoading();
                // An answer that comes after the views were unbound is dropped.
                if (refreshView == null) return;
                // a page asked for before a pull-to-refresh would not follow the list shown
                if (cursor != 0 && cursor != mAdapter.getCountVideo()) return;
                if(refreshView.isRefreshing()){
                    refreshView.setRefreshing(false);
                }
                // The result is cast unchecked to the list type the video request delivers.
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                if(cursor == 0 ) populateData(listData);
                else setLoadMore(listData);
            }
            @Override
            public void onError(String message) {
                stopAnimLoading();
                // Clearing the flag on any failure lets the next scroll retry the same cursor.
                isLoadingMore = false;
                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                    // a failed refresh keeps the list shown, which the next page follows
                    if (cursor == 0 && recyclerView.getAdapter() != null)
                        mAdapter = (ListVideoOriNewAdapter) recyclerView.getAdapter();
                }
            }
        });
    }

    @Override
    public String getTagText() {
        return TAG;
    }


    /**
     * Playing an item and clicking it both open the same detail screen.
     */
    @Override
    public void onPlayVideoListener(int position, Object data) {
        VideoOriInfo videoModel = (VideoOriInfo) data;
        startAcitivtyDetails(videoModel);
    }


    /**
     * Passes the whole item as JSON, and sets the video's file_m URI as the intent data with a
     * view action, so videoModel.video must not be null.
     */
    private void startAcitivtyDetails(VideoOriInfo videoModel){
        String objectString = new Gson().toJson(videoModel);
        Intent intent = new Intent(getContext(), VideoOriDetailActivity.class);
        intent.putExtra("extra_object",objectString);

        intent.setData(Uri.parse(videoModel.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }

    void startAnimLoading() {
        // The view is null once unbound, and request callbacks can still call this after that.
        if(avloadingIndicatorView != null)
            avloadingIndicatorView.setVisibility(View.VISIBLE);
    }

    void stopAnimLoading() {
        if(avloadingIndicatorView != null)
            avloadingIndicatorView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        VideoOriInfo videoModel = (VideoOriInfo) data;
        startAcitivtyDetails(videoModel);

    }
    View.OnClickListener listenerLabelClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Expects the clicked label view's tag to hold the id sent as extra_id.
            String id_user = v.getTag().toString();

            Intent viewIntent = new Intent(getContext(), LabelInfoActivity.class);
            viewIntent.putExtra("extra_id", id_user);
            startActivity(viewIntent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests filed under the video endpoint's path pattern when the fragment
        // is destroyed.
        AppRestClient.cancelRequestsByTAG("api/video/ori/%s/%s");
    }
}
