/*
 * Shows the signed-in user's rejected videos in a paged list that supports pull-to-refresh.
 * onInitView builds the list and asks for the first page with cursor 0. Pull-to-refresh asks for
 * cursor 0 again, and reaching the end of the list asks for a cursor equal to the number of items
 * already shown. requestGetData's callback replaces the list when the cursor is 0 and appends
 * through updateData otherwise. isLoadMore is shared by the scroll listener and the callbacks so
 * that only one page request runs at a time.
 */
package com.project.melody.fragment.myvideo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class RejectFragment extends BaseMainFragment implements AdapterMyVideoActionListener {
    public static final String TAG = RejectFragment.class.getSimpleName();
    /**
     * TYPE_ORI and TYPE_COVER are compared with video.type in startAcitivtyDetails to choose which
     * detail screen opens.
     */
    public static final String TYPE_ORI = "ori";
    public static final String TYPE_COVER = "cover";
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @Bind(R.id.header_text)
    TextView headerText;
    @Bind(R.id.sub_header_text)
    TextView subHeaderText;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    /**
     * Created in onInitView before the first request, because the request callbacks read and
     * change it.
     */
    ListMyVideoAdapter mAdapter = null;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a scroll triggers a page request and cleared only by a non-empty page, a failed
     * request or a pull-to-refresh. After an empty page it stays set, so scrolling requests nothing
     * more until the next refresh.
     */
    boolean isLoadMore = false;

    public static RejectFragment newInstance() {

        RejectFragment fragment = new RejectFragment();
        return fragment;
    }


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
        headerText.setText("Reject");
        subHeaderText.setText(R.string.my_video_reject_subtitle);
        sendScreen("My Video Screen");

        ultimateRecyclerView.setHasFixedSize(false);
        // setLayerType exists only from Honeycomb on, so older devices skip it. Here it makes the
        // list draw in software.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The transparent divider adds spacing between rows without drawing a line.
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen
                .divider_height_list_product).color(Color.TRANSPARENT).build());

        // The listener has to be set before rows exist, because row actions call back into this
        // fragment.
        mAdapter = new ListMyVideoAdapter("reject");
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // Clearing the flag first means a paging that stopped after an empty page can run again
        // once the first page comes back.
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

                // Example: with 20 rows shown, the first end-of-list event requests cursor 20.
                // Later events are ignored until that answer, or a failure, clears the flag.
                if (!isLoadMore) {
                    isLoadMore = true;
                    requestGetData(itemsCount);
                }
            }
        });
        ultimateRecyclerView.setAdapter(mAdapter);
        requestGetData(0);

    }


    void requestGetData(final int cursor) {
        RPC.requestMyVideo(cursor, "r", new APIResponseListener() {
            @Override
            public void onError(String message) {
                // Clearing the flag on failure lets the next scroll retry the same cursor.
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
                stopAnimLoading();
                // The views are null once unbound, so an answer that arrives after the view is
                // gone changes nothing.
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                    List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                    if (listData != null) {
                        // A cursor of 0 always empties the adapter first, so a refresh replaces
                        // the rows rather than adding to them.
                        if (cursor == 0) {
                            mAdapter.clear();
                            if (listData.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                                return;
                            }
                        }
                        if (!listData.isEmpty()) {
                            updateData(listData);
                        }
                    }
                }

            }
        });
    }

    /**
     * The flag is cleared before adding rows, so the next end-of-list event can request a cursor
     * equal to the new item count.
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
    public void onItemClickListener(int position, Object model) {

    }

    @Override
    public void onDeleteClickListener(int position, long id) {

    }

    @Override
    public void onReUploadClickListener(int position, VideoDatabase data) {

    }


    /**
     * Serializes the item to JSON under "extra_object", sets its file_m as the intent's data, and
     * opens the detail screen that matches its type. Any type other than the two constants opens
     * nothing.
     */
    private void startAcitivtyDetails(VideoOriInfo videoModel) {
        Gson gson = new Gson();
        String objectString = gson.toJson(videoModel);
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
        }


    }

    /**
     * The null checks keep these safe to call after the views have been unbound.
     */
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


    /**
     * Asks AppRestClient to cancel the requests it holds under the video-list path template.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppRestClient.cancelRequestsByTAG("api/video/my/%s/%s/%s");
    }
}
