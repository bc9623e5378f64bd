/*
 * Shows a paged feed of AlunInfo rows for the home type passed in the arguments, with a promoted
 * block of cool videos or favorite users inserted before each further page. onInitView sets up the
 * list, the refresh gesture and the tag radio, then requests cursor 0. That first page goes to
 * populateData, which builds the adapter and the scroll listeners. Each load-more runs a chain:
 * fetch one promoted block, then fetch the page, even if the block failed. isLoadingMore and
 * parPromote are the shared state of these chains, and a refresh resets both. Item clicks from the
 * adapter open detail screens or profiles.
 */
package com.project.melody.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import butterknife.Bind;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.project.melody.R;
import com.project.melody.activity.HotSongActivity;
import com.project.melody.activity.PopularCoverActvity;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.activity.ViewProfileActivity;
import com.project.melody.adapter.ListVideoAlunAdapterNew;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.app.AppEnum;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.listener.AlunListener;
import com.project.melody.model.entity.AlunInfo;
import com.project.melody.model.entity.CoolVideoInfo;
import com.project.melody.model.entity.FavoriteUserInfo;
import com.project.melody.model.entity.VideoEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.response.CoolVideoResponse;
import com.project.melody.model.response.FavoriteUserResponse;
import com.project.melody.widget.FormRadioView;
import com.project.melody.widget.HidingScrollListener;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.VideoWinnerDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class PageVideoHomeAlunFragmnet extends BaseMainFragment implements AlunListener {
    public static final String TAG = PageVideoHomeAlunFragmnet.class.getSimpleName();
    @Bind(R.id.recycler_view)
    ShimmerRecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshView;
    @Bind(R.id.tag_input)
    FormRadioView tagInput;
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    /**
     * Read from the arguments in onCreate and sent with every page request.
     */
    AppEnum.HOME_TYPE type;
    /**
     * Created only by populateData when a first page has rows; the load-more helpers add to it.
     */
    ListVideoAlunAdapterNew mAdapter = null;
    /**
     * Set when a load-more chain starts. A non-empty page, an error or a refresh clears it. After
     * an empty page it stays set, so scrolling starts no new fetch until the next refresh.
     */
    boolean isLoadingMore = false;
    /**
     * Decides which promoted block comes next. Odd values fetch cool videos and even values fetch
     * favorite users. From 1 the sequence is 1 cool, 2 favorite, 3 cool.
     */
    int parPromote =1 ;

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
        return R.layout.page_video_alun;
    }

    private void hideView() {
        // Slides the tag radio up by its own height, which moves it out of view above its
        // position.
        tagInput.animate().translationY(-tagInput.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showView() {
        // Returns the tag radio to its resting offset of zero.
        tagInput.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }


    /**
     * A null or empty first page leaves the current adapter and listeners in place. A non-empty
     * page builds a new adapter each time, including after a refresh. Clearing the scroll
     * listeners first stops refreshes from stacking duplicate load-more and hiding listeners.
     */
    public void populateData(List<AlunInfo> listData) {
        if (listData != null && listData.size() != 0) {
            mAdapter = new ListVideoAlunAdapterNew(listData, this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
                @Override
                public void loadMore() {
                    // The cursor is getCoutAlun(), the feed rows without the strips and the
                    // loading row.
                    loadMoreData(mAdapter.getCoutAlun());
                }
            });
            // Slides the tag radio out or back as this listener reports scrolling.
            recyclerView.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    hideView();
                }

                @Override
                public void onShow() {
                    showView();
                }
            });
        }

    }

    private void loadMoreData(int cursor) {
        // Scroll callbacks can fire many times near the end. The flag lets only one fetch chain
        // run until a non-empty page, a failed page or a refresh clears it.
        if (!isLoadingMore) {
            isLoadingMore = true;
            // Alternate the promoted block (favorite users / cool videos) inserted before each next page
            if(parPromote % 2 == 0){
               requestFavoriteUser(cursor);
            }else {
                requestGetCoolVideo(cursor);
            }
            // Incremented after the choice, so the next chain fetches the other kind of block.
            parPromote++;
        }
    }


    /**
     * An empty page keeps isLoadingMore set, and the adapter still receives the empty list.
     */
    private void setLoadMore(List<AlunInfo> listData) {
        if (listData.size() > 0) {
            isLoadingMore = false;
        }
        mAdapter.addMoreData(listData);
    }

    private void setCoolVideo(CoolVideoResponse coolVideoResponse) {
        // Called before the matching page is requested, so the block lands ahead of that page's
        // rows.
        mAdapter.addCoolVideo(coolVideoResponse);
    }
    /**
     * Inserts favorite users.
     */
    private void setFavoriteUser(FavoriteUserResponse  favoriteUserResponse) {
        mAdapter.addFavoriteUser(favoriteUserResponse);
    }

    @Override
    public void onInitView() {
        sendScreen("Studio Screen");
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
                // Resetting the flag lets load-more work again after an empty page ended it.
                // Resetting parPromote restarts the alternation with cool videos. Cursor 0 sends
                // the answer to populateData, which replaces the adapter.
                isLoadingMore = false;
                parPromote = 1;
                requestGetData(0);
            }
        });
        tagInput.setListener(new FormRadioView.RadioChangeListener() {
            @Override
            public void onChangeValue(String value) {
                // Only the value "Popular Cover", in any letter case, opens the popular cover
                // screen; every other value opens the hot song screen.
                if(value.equalsIgnoreCase("Popular Cover")){
                    startActivity(new Intent(getContext(), PopularCoverActvity.class));
                    tagInput.revomeRadioValue();
                }else{
                    startActivity(new Intent(getContext(), HotSongActivity.class));
                    tagInput.revomeRadioValue();
                }


            }
        });
        // The first load-more after each view setup starts with cool videos.
        parPromote = 1;
        requestGetData(0);
    }

    /**
     * Cursor 0 shows the centre loading indicator and replaces the feed through populateData. Any
     * other cursor appends through setLoadMore.
     */
    void requestGetData(final int cursor) {
        if (cursor == 0) {
            startAnimLoading();
        }
        RPC.requestGetVideoAtHome(type, cursor, new APIResponseListener() {
            @Override
            public void onError(final String message) {
                stopAnimLoading();
                // Clearing the flag lets the next scroll retry the same cursor.
                isLoadingMore = false;
                if (refreshView != null && refreshView.isRefreshing())
                    refreshView.setRefreshing(false);
                // With no attached activity, the toast is skipped. runOnUiThread moves the toast
                // onto the main thread.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    });
            }

            @Override
            public void onSuccess(Object results) {
                stopAnimLoading();
                // An answer that comes after the views were unbound is dropped.
                if (refreshView == null) return;
                if (refreshView.isRefreshing())
                    refreshView.setRefreshing(false);
                // The cast is unchecked, so results must be a list of AlunInfo.
                List<AlunInfo> listData = (List<AlunInfo>) results;
                if (cursor == 0)
                    populateData(listData);
                else setLoadMore(listData);
            }
        });
    }
    void requestGetCoolVideo(final int cursor) {
        // The next page is requested after the cool videos, so they come before it; without them
        // the page still follows.
        RPC.requestGetCoolVideo( new APIResponseListener() {
            @Override
            public void onError(final String message) {
                requestGetData(cursor);
          }

            @Override
            public void onSuccess(Object results) {
                // The result must be a CoolVideoResponse.
                CoolVideoResponse coolVideoResponse = (CoolVideoResponse) results;
                setCoolVideo(coolVideoResponse);
                requestGetData(cursor);
              }
        });
    }
    /**
     * Same chain as the cool videos, with a favorite user block. A failure drops only the block,
     * and the page is still requested.
     */
    void requestFavoriteUser(final int cursor) {
        RPC.requestGetFavoriteUser( new APIResponseListener() {
            @Override
            public void onError(final String message) {
                requestGetData(cursor);
            }

            @Override
            public void onSuccess(Object results) {
                FavoriteUserResponse favoriteUserResponse = (FavoriteUserResponse) results;
                setFavoriteUser(favoriteUserResponse);
                requestGetData(cursor);
            }
        });
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    private void startAcitivtyDetails(AlunInfo alunInfo) {
        // An "ori" row opens the original-video screen built from videoOri. "cover" and "like"
        // rows share the cover screen built from videoCover. Any other type opens nothing. The
        // trailing 0, 0, "" fill the remaining VideoOriInfo constructor arguments.
        switch (alunInfo.alun.type) {
            case "ori":
                VideoOriInfo videoOriInfo = new VideoOriInfo(alunInfo.videoOri,alunInfo.accord,alunInfo.song,alunInfo.user,alunInfo.isLike,alunInfo.isFavorite,0,0,"");
                startActivityDetail(videoOriInfo, alunInfo.videoOri.file_m, VideoOriDetailActivity.class);

                break;
            case "cover":
            case "like":
                VideoOriInfo videoOriInfoC = new VideoOriInfo(alunInfo.videoCover,alunInfo.accord,alunInfo.song,alunInfo.user,alunInfo.isLike,alunInfo.isFavorite,0,0,"");
                startActivityDetail(videoOriInfoC, alunInfo.videoCover.file_m, VideoCoverDetailActivity.class);

                break;


        }
    }


    private void startActivityDetail(VideoOriInfo videoOriInfo, String file_m, Class nameClass) {
        // The detail screen receives the item as JSON under "extra_object", plus the file_m
        // address as the intent data, together with the view action string.
        String objectString = new Gson().toJson(videoOriInfo);
        Intent intent = new Intent(getContext(), nameClass);
        intent.putExtra("extra_object", objectString);
        intent.setData(Uri.parse(file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }

    void startAnimLoading() {
        // The null check covers calls after unbind has cleared the view.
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
        // The adapter must pass an AlunInfo as the model.
        AlunInfo videoModel = (AlunInfo) model;
        startAcitivtyDetails(videoModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the requests filed under the cover video path pattern, whatever the type of this
        // fragment.
        AppRestClient.cancelRequestsByTAG("api/video/cover/%s/%s/%s");

    }

    @Override
    public void onCollVideoClick(CoolVideoInfo data) {
        // Cool video entries have no accord or song, so both are passed as null. They always open
        // the original-video screen.
        VideoOriInfo videoOriInfo = new VideoOriInfo(data.video,null,null, data.user, data.isLike, data.isFavorite,0,0,"");
        startActivityDetail(videoOriInfo, data.video.file_m, VideoOriDetailActivity.class);
    }

    @Override
    public void onFavoriteUserClick(FavoriteUserInfo data) {
        Intent intent = new Intent(getContext(), ViewProfileActivity.class);
        // The user id is sent as a string under "extra_id", the same extra that onProfileUserClick
        // uses.
        intent.putExtra("extra_id",String.valueOf(data.id_user));
        startActivity(intent);
    }

    @Override
    public void onProfileUserClick(String idUser) {
        Intent intent = new Intent(getContext(), ViewProfileActivity.class);
        intent.putExtra("extra_id",idUser);
        startActivity(intent);

    }

    @Override
    public void onVideoWiinerClick(VideoEntity video) {
      // The video is handed to the dialog as JSON. The dialog is shown on the activity's framework
      // fragment manager under the tag "VideoWinnerDialog".
      VideoWinnerDialog dialog = VideoWinnerDialog.newInstance(new Gson().toJson(video));
        dialog.show(getActivity().getFragmentManager(),"VideoWinnerDialog");
    }
}
