/*
 * Lists the current user's published videos, fetched page by page through RPC.requestMyVideo with
 * flag "a", in a recycler view with pull-to-refresh and load-more. onInitView sets up the adapter
 * and listeners and requests cursor 0. A refresh also asks for cursor 0, which clears the adapter
 * before adding, while load-more asks for the current item count and appends. isLoadMore and a
 * cursor check keep paging in step with what is shown. Tapping an item opens a detail screen
 * chosen by video type; delete and re-upload taps do nothing in this list.
 */
package com.project.melody.fragment.myvideo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.project.melody.R;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.database.VideoDatabase;
import com.project.melody.listener.AdapterMyVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class PublishFragment extends BaseMainFragment implements AdapterMyVideoActionListener {


    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    @Bind(R.id.header_text)
    TextView headerText;

    @Bind(R.id.sub_header_text)
    TextView subHeaderText;

    public static final String TAG = PublishFragment.class.getSimpleName();

    private LinearLayoutManager linearLayoutManager;

    public static final String TYPE_ORI = "ori";

    public static final String TYPE_COVER = "cover";

    public static PublishFragment newInstance() {
        PublishFragment fragment = new PublishFragment();
        return fragment;
    }

    ListMyVideoAdapter mAdapter = null;

    /**
     * A pull-to-refresh also resets this flag, so paging can start again after a refresh even if a
     * page was still pending.
     */
    boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.page_my_video;
    }

    @Override
    public void onInitView() {
        headerText.setText("Publish");
        subHeaderText.setText(R.string.my_video_publish_subtitle);
        sendScreen("My Video Screen");
        ultimateRecyclerView.setHasFixedSize(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.divider_height_list_product).color(Color.TRANSPARENT).build());
        // The adapter is built in "publish" mode and filled through add with server VideoOriInfo
        // items.
        mAdapter = new ListMyVideoAdapter("publish");
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                requestGetData(0);
            }
        });
        // Load-more is switched on before its listener is set; the listener's itemsCount becomes
        // the next cursor, so 20 items shown asks for cursor 20.
        ultimateRecyclerView.reenableLoadmore();
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // isLoadMore is set before the request and cleared in updateData or on an error.
                // Repeated scroll callbacks during one fetch therefore send only one request.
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
     * Requests the page that starts at cursor; cursor 0 means a fresh list that replaces the
     * current one.
     */
    void requestGetData(final int cursor) {
        RPC.requestMyVideo(cursor, "a", new APIResponseListener() {
            @Override
            public void onError(String message) {
                // Clearing isLoadMore on failure lets the next scroll try the same page again.
                isLoadMore = false;
                stopAnimLoading();
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Object results) {
                // a page asked for before a pull-to-refresh would not follow the list shown
                if (cursor != 0 && cursor != mAdapter.getAdapterItemCount()) return;
                // For example, a load-more sent for cursor 20 while 20 items showed is dropped
                // above if a refresh has since changed the count.
                stopAnimLoading();
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                    List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                    // A null list or an empty later page adds nothing and leaves isLoadMore set,
                    // so no further load-more request goes out until a refresh.
                    if (listData == null || (listData.isEmpty() && cursor != 0)) {
                        return;
                    }
                    // Cursor 0 replaces the list: the adapter is cleared, and an empty first page
                    // shows the empty view instead of items.
                    if (cursor == 0) {
                        mAdapter.clear();
                        if (listData.size() == 0) {
                            ultimateRecyclerView.showEmptyView();
                            return;
                        }
                    }
                    updateData(listData);
                }
            }
        });
    }

    /**
     * Appends the page, and clearing isLoadMore lets the next scroll to the end request the
     * following page.
     */
    void updateData(List<VideoOriInfo> listData) {
        isLoadMore = false;
        mAdapter.add(listData);
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    /**
     * Uses the same routing as PendingFragment: "ori" opens VideoOriDetailActivity, "cover" opens
     * VideoCoverDetailActivity, any other type opens nothing.
     */
    private void startAcitivtyDetails(VideoOriInfo videoModel) {

        String objectString = new Gson().toJson(videoModel);

        switch (videoModel.video.type) {
            case TYPE_ORI:
                Intent intent = new Intent(getContext(), VideoOriDetailActivity.class);
                intent.putExtra("extra_object", objectString);
                intent.setData(Uri.parse(videoModel.video.file_m)).setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
                break;
            case TYPE_COVER:
                Intent intents = new Intent(getContext(), VideoCoverDetailActivity.class);
                intents.putExtra("extra_object", objectString);
                intents.setData(Uri.parse(videoModel.video.file_m)).setAction("com.google.android.exoplayer.demo.action.VIEW");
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
    public void onDeleteClickListener(int position, long id) {

    }

    @Override
    public void onReUploadClickListener(int position, VideoDatabase data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels client requests under the my-video path tag when the fragment is destroyed.
        AppRestClient.cancelRequestsByTAG("api/video/my/%s/%s/%s");
    }

}
