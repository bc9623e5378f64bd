/*
 * Shows the current user's pending videos from two sources: rows stored in the local LitePal
 * VideoDatabase table, listed in a swipe-refreshable recycler view, and a page fetched through
 * RPC.requestMyVideo with flag "n", inflated as plain rows into containerContent. onInitView sets
 * up the list and adapter, then loads the local rows and requests the first server page at cursor
 * 0. The adapter reports taps back through AdapterMyVideoActionListener: an item tap opens a
 * detail screen chosen by video type, a delete asks for confirmation and removes the stored row,
 * and a re-upload starts PlayBackActivity for a result. After a delete or a successful re-upload,
 * the parent Controller is told to refresh and the local rows are reloaded.
 */
package com.project.melody.fragment.myvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.activity.PlayBackActivity;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.app.AppConstant;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.database.VideoDatabase;
import com.project.melody.listener.AdapterMyVideoActionListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.TimeUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PendingFragment extends BaseMainFragment implements AdapterMyVideoActionListener {


    /**
     * Implemented by a parent fragment that needs to hear when this fragment's stored videos
     * change.
     */
    public interface Controller {
        public void onRefresh();
    }

    /**
     * Set in onAttach only when the parent fragment implements Controller; otherwise it stays
     * null.
     */
    private Controller controller;


    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    @Bind(R.id.container_content)
    LinearLayout containerContent;

    /**
     * Marked nullable to match the optional lookup in the binder, since the layout may lack this
     * view.
     */
    @Nullable
    @Bind(R.id.empty_videos_texts)
    TextView emptyVideoText;

    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.header_text)
    TextView headerText;

    @Bind(R.id.sub_header_text)
    TextView subHeaderText;

    public static final String TAG = PendingFragment.class.getSimpleName();

    /**
     * Identifies the PlayBackActivity result in onActivityResult; results with any other request
     * code are ignored there.
     */
    public static final int REQUEST_CODE = 211;

    private LinearLayoutManager linearLayoutManager;

    public static final String TYPE_ORI = "ori";

    public static final String TYPE_COVER = "cover";
    /**
     * Replaced on each requestGetData call by the rows read from the local database for the
     * current user.
     */
    private List<VideoDatabase> videoList = new ArrayList<>();

    public static PendingFragment newInstance() {
        PendingFragment fragment = new PendingFragment();
        return fragment;
    }

    /**
     * Created in onInitView, so requestGetData and updateData must not run before the view is set
     * up.
     */
    ListMyVideoAdapter mAdapter = null;

    boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.page_my_video_pending;
    }

    @Override
    public void onInitView() {
        headerText.setText("Pending");
        subHeaderText.setText(R.string.my_video_pending_subtitle);
        sendScreen("My Video Screen");
        ultimateRecyclerView.setHasFixedSize(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.divider_height_list_product).color(Color.TRANSPARENT).build());
        // The adapter is built in "pending" mode with this fragment as its action listener, so
        // item, delete and re-upload taps come back to the methods below.
        mAdapter = new ListMyVideoAdapter("pending");
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // A pull-to-refresh reloads only the local rows; the server rows in containerContent are
        // not fetched again.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                requestGetData();
            }
        });
        ultimateRecyclerView.setAdapter(mAdapter);
        // The local rows load first because requestGetData hides the loading indicator; the
        // network request then shows it again until its reply arrives, so reversing these calls
        // would hide the indicator while the request is still running.
        requestGetData();
        requestGetVideoPending(0);
    }

    /**
     * Shows the loading indicator, asks RPC.requestMyVideo for the page at cursor with flag "n",
     * and hides the indicator on either reply.
     */
    void requestGetVideoPending(final int cursor) {
        startAnimLoading();
        RPC.requestMyVideo(cursor, "n", new APIResponseListener() {
            @Override
            public void onError(String message) {
                stopAnimLoading();
            }

            @Override
            public void onSuccess(Object results) {
                stopAnimLoading();
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                // A null list, or an empty list for a later page, leaves the screen as it is. For
                // example, cursor 20 with no items returns here, while cursor 0 with no items goes
                // on to show emptyVideoText.
                if (listData == null || (listData.isEmpty() && cursor != 0)) {
                    return;
                }
                if (cursor == 0 && listData.size() == 0) {
                    if (emptyVideoText != null) {
                        emptyVideoText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-empty list replaces whatever rows containerContent held, since
                    // updateDataPending removes all views first.
                    updateDataPending(listData);
                }
            }
        });
    }

    /**
     * Rebuilds containerContent from scratch: hides emptyVideoText, drops the old rows, then
     * inflates one item_cool_video row per entry in list order. Each row is tagged with its
     * VideoOriInfo, the avatar and play icons are hidden, and the user_name view shows
     * TimeUtils.getRelaticeSpanTime of the upload date.
     */
    private void updateDataPending(List<VideoOriInfo> listData) {
        if (emptyVideoText != null) {
            emptyVideoText.setVisibility(View.GONE);
        }

        containerContent.removeAllViews();
        for (VideoOriInfo videoOriInfo : listData) {
            // With a null root the attach flag has no effect, so the returned view is the row
            // itself, which addView attaches below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cool_video, null, true);
            view.setTag(videoOriInfo);
            TextView tvnTime = (TextView) view.findViewById(R.id.tvnTime);
            ImageView imvThumbnail = (ImageView) view.findViewById(R.id.imvThumbnail);
            ImageView imvPlay = (ImageView) view.findViewById(R.id.imvPlay);
            CircleImageView imageUser = (CircleImageView) view.findViewById(R.id.image_user);
            TextView titleVideo = (TextView) view.findViewById(R.id.title_video);
            TextView userName = (TextView) view.findViewById(R.id.user_name);
            imageUser.setVisibility(View.GONE);
            imvPlay.setVisibility(View.GONE);
            // ImageLoader loads the thumbnail from video.image_view into imvThumbnail using the
            // app's shared display options and listener.
            ImageLoader.getInstance().displayImage(videoOriInfo.video.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(),
                    AppConstant.getImageLoaderListener());
            tvnTime.setText(videoOriInfo.video.duration);
            titleVideo.setText(videoOriInfo.video.title);
            userName.setText(TimeUtils.getRelaticeSpanTime(videoOriInfo.video.upload_date));
            containerContent.addView(view);
        }
    }

    /**
     * Loads rows whose idUser column equals the current customer id as a string (a guest has
     * none). When rows exist, the adapter is cleared and refilled. When none exist, the adapter is
     * cleared and the empty view and emptyText are shown.
     */
    void requestGetData() {
        CustomerModel customer = mAccountDataManager.getCustomerModel();
        String idUser = customer == null ? "" : String.valueOf(customer.id);
        // LitePal runs this query on the calling thread and binds idUser to the placeholder.
        videoList = DataSupport.where("idUser = ?", idUser)
                .find(VideoDatabase.class);
        // Both branches hide the loading indicator and end the swipe-refresh spinner, so every
        // pull-to-refresh finishes here.
        if (videoList.size() > 0) {
            stopAnimLoading();
            emptyText.setVisibility(View.GONE);
            if (ultimateRecyclerView != null) {
                ultimateRecyclerView.setRefreshing(false);
                ultimateRecyclerView.hideEmptyView();
                // Clearing before adding keeps repeated loads (refresh, after a delete, after a
                // re-upload) from stacking duplicate rows.
                mAdapter.clear();
                updateData(videoList);
            }
        } else {
            stopAnimLoading();
            mAdapter.clear();
            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.showEmptyView();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends stored rows through the adapter's addVD; callers clear the adapter first when a full
     * reload is meant.
     */
    void updateData(List<VideoDatabase> listData) {
        isLoadMore = false;
        mAdapter.addVD(listData);
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    /**
     * Serializes the video to JSON with Gson and opens VideoOriDetailActivity for type "ori" or
     * VideoCoverDetailActivity for type "cover", passing the JSON as extra_object and file_m as
     * the intent data under the VIEW action string. Any other type opens nothing.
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
        // Casts the tapped item's model to VideoOriInfo before routing it to a detail screen.
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onDeleteClickListener(int position, final long id) {
        AlertDialog.Builder builder;
        // From Lollipop on the dialog uses the Material alert theme; earlier versions get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Delete video")
                .setMessage("Are you sure you want to delete this video?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the stored row by its LitePal id, then notifies the parent and
                        // reloads the local rows so the list reflects the removal.
                        DataSupport.delete(VideoDatabase.class, id);
                        controller.onRefresh();
                        requestGetData();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Choosing no leaves the row in place; the dialog closes on its own.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onReUploadClickListener(int position, VideoDatabase data) {
        // Sends the stored row as JSON under "object" to PlayBackActivity; its result comes back
        // to onActivityResult with REQUEST_CODE.
        String object = new Gson().toJson(data);
        Intent intent = new Intent(getActivity(), PlayBackActivity.class);
        intent.putExtra("object", object);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for that request refreshes the parent and the local rows; a cancelled
        // playback leaves the list as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            controller.onRefresh();
            requestGetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels client requests under the my-video path tag when the fragment is destroyed.
        AppRestClient.cancelRequestsByTAG("api/video/my/%s/%s/%s");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check is made on the parent fragment, not the host activity, so controller is set
        // only when this fragment is nested in a Controller.
        if (getParentFragment() instanceof Controller) {
            controller = (Controller) getParentFragment();
        }
    }
}
