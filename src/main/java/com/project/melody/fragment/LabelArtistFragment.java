/*
 * Shows the artists linked to one label user, with a count header and one row per artist built by
 * hand inside a scroll view. newInstance stores the user id in the arguments, onInitView reads it
 * back and calls fetchData, and a successful answer sets the count and then either shows the empty
 * state or calls setAdapterData. Tapping a video in a row opens the detail activity with the video
 * serialized as JSON, and tapping a winner video opens a dialog. Both callbacks stop early once
 * the bound views have been cleared.
 */
package com.project.melody.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.model.entity.LabelVideoInfo;
import com.project.melody.model.entity.LabelVideoInfoDetail;
import com.project.melody.model.entity.VideoEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.ItemLabelArtist;
import com.project.melody.widget.LoadingView;
import com.project.melody.widget.VideoWinnerDialog;

import java.util.List;

public class LabelArtistFragment extends BaseMainFragment {

    public final static String TAG = LabelArtistFragment.class.getSimpleName();
    public static final String ARG_ID = "id";
    private String idUser;

    @Bind(R.id.container_video_list)
    LinearLayout containerVideoList;

    @Bind(R.id.count_artist)
    TextView countArtist;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Nullable
    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.content_container)
    ScrollView contentContainer;

    /**
     * The id goes into the arguments bundle because onInitView reads it from there; a fragment
     * built without this method has no arguments and fails on that read.
     */
    public static LabelArtistFragment newInstance(String idUser) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, idUser);
        LabelArtistFragment fragment = new LabelArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_label_artist;
    }

    @Override
    public void onInitView() {
        idUser = getArguments().getString(ARG_ID);
        fetchData(idUser);
    }

    private void fetchData(String id) {
        // The loading view is hidden again in both callbacks, so it never stays visible after a
        // request ends.
        loadingView.show();
        RPC.getArtistLabelUser(id, new APIResponseListener() {

            @Override
            public void onSuccess(Object results) {
                // A page closed before the answer came has no views left; its answer is dropped.
                if (loadingView == null) return;
                loadingView.hide();
                // The listener hands back an untyped result, which is cast to the list type this
                // request returns.
                List<LabelVideoInfo> data = (List<LabelVideoInfo>) results;
                // A null result counts as zero, so the header reads "0 Artist".
                populateDataFiends(data != null ? data.size() : 0);
                if (data == null || data.isEmpty()) {
                    contentContainer.setVisibility(View.GONE);
                    if (emptyText != null) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    setAdapterData(data);
                }
            }

            @Override
            public void onError(String message) {
                if (loadingView == null) return;
                loadingView.hide();
            }
        });
    }

    /**
     * Shows the content, hides the empty text and rebuilds the row list from data, wiring each
     * row's clicks to the LabelVideoInfo it came from.
     */
    private void setAdapterData(final List<LabelVideoInfo> data) {

        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        contentContainer.setVisibility(View.VISIBLE);
        if (data.size() == 0) {
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // Old rows are removed first, so fetching again replaces the list instead of appending
            // duplicates.
            containerVideoList.removeAllViews();

            for (final LabelVideoInfo info : data) {
                ItemLabelArtist view = new ItemLabelArtist(getContext());
                view.populateData(info.videos, info.artist);

                view.setListener(new ItemLabelArtist.Listener() {
                    @Override
                    public void onVideoClick(LabelVideoInfoDetail dataVideo) {
                        // The owner comes from the enclosing LabelVideoInfo, which the anonymous
                        // listener captures, not from the clicked video detail.
                        VideoOriInfo videoOriInfo = new VideoOriInfo(dataVideo.video, dataVideo.accord, dataVideo.song, info.user, true, true, 0, 0, "");
                        startActivityDetail(videoOriInfo, dataVideo.video.file_m, VideoOriDetailActivity.class);
                    }

                    @Override
                    public void onVideoWiinerClick(VideoEntity dataVideo) {
                        // The dialog receives the winner video as a JSON string rather than as an
                        // object.
                        VideoWinnerDialog dialog = VideoWinnerDialog.newInstance(new Gson().toJson(dataVideo));
                        dialog.show(getActivity().getFragmentManager(), "VideoWinnerDialog");
                    }
                });

                containerVideoList.addView(view);
            }
        }
    }

    /**
     * Passes the video to the target activity as JSON under "extra_object", with the file address
     * as the intent data and a fixed view action set on it.
     */
    private void startActivityDetail(VideoOriInfo videoOriInfo, String videoFile, Class nameClass) {
        String objectString = new Gson().toJson(videoOriInfo);
        Intent intent = new Intent(getContext(), nameClass);
        intent.putExtra("extra_object", objectString);
        intent.setData(Uri.parse(videoFile)).setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }

    private void populateDataFiends(int size) {
        // Pluralises only above one: 0 gives "0 Artist", 1 gives "1 Artist" and 3 gives "3
        // Artists".
        countArtist.setText(String.valueOf(size) + (size > 1 ? " Artists" : " Artist"));
    }

    @Override
    public String getTagText() {
        return TAG;
    }
}
