/*
 * Shows one original video, described by a JSON extra, with a player fragment above a paged list
 * of its cover videos. onCreate decodes the extra into videoInfoOri, which every later step reads.
 * It then builds the toolbar, player, list and header, and fires three requests: a one-time view
 * record, the first cover page and the view count. Scrolling asks fetchVideConver for further
 * pages, guarded by isLoadMore, and hides or shows the header. List taps open the cover detail
 * screen, and the cover button checks the account before opening a recording flow.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.adapter.VideoCoverByOriAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.app.AppConstant;
import com.project.melody.database.Viewer;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.listener.MoreMenuListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.request.FavoriteBody;
import com.project.melody.model.response.ViewVideoOriResponse;
import com.project.melody.player.ExoPlayerNewFragment;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.HidingScrollListener;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.VideoWinnerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The adapter calls back into onPlayVideoListener, onItemClickListener, onShare and onAddFavorite
 * through the two listener interfaces.
 */
public class VideoOriDetailActivity extends BaseActivity implements AdapterVideoActionListener, MoreMenuListener {

    private VideoCoverByOriAdapter mAdapter = null;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a next page is requested and cleared in updateData or by a failed request. An empty
     * page leaves it true, so no further pages are requested after that.
     */
    boolean isLoadMore = false;

    private AccountDataManager accountDataManager;

    @Bind(R.id.loading_video_cover)
    ProgressBar loadingVideoCover;
    @Bind(R.id.image_artist)
    CircleImageView imageArtist;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.date_video_text)
    TextView dateVideoText;
    @Bind(R.id.count_view_text)
    TextView countViewText;
    @Bind(R.id.ultimate_recycler_view)
    RecyclerView ultimateRecyclerView;
    @Bind(R.id.header_content)
    LinearLayout headerContent;
    @Bind(R.id.artist_text)
    TextView artistText;
    @Bind(R.id.container_other)
    RelativeLayout containerOther;

    private String type;

    /**
     * Set only when the extra is non-empty. Every method that onCreate starts dereferences it.
     */
    private VideoOriInfo videoInfoOri;
    /**
     * The same key is used to read the incoming JSON and to pass JSON on to the screens opened
     * from here.
     */
    public static final String EXTRA_OBJECT = "extra_object";

    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    /**
     * Replaces whatever fragment is in frame_containerone. commit is asynchronous, so the fragment
     * is not attached yet when this method returns.
     */
    protected void setFragment(Fragment fragmentSelected) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trasaction = fragmentManager.beginTransaction();
        trasaction.replace(R.id.frame_containerone, fragmentSelected);
        trasaction.commit();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ori_details);
        // Must follow setContentView, because the binder looks the views up in the inflated layout
        // and fails when a required view is missing.
        ButterKnife.bind(this);
        sendScreen("Video Ori Details Screen");

        accountDataManager = AccountDataManager.getInstance();

        String object = getIntent().getStringExtra(EXTRA_OBJECT);
        // With a missing or empty extra, none of the setup below runs and the views keep their
        // layout defaults.
        if (!TextUtils.isEmpty(object)) {
            videoInfoOri = new Gson().fromJson(object, VideoOriInfo.class);
            setupToolbar();
            setFragment(new ExoPlayerNewFragment());
            // Creates mAdapter and starts the first page fetch, so it has to run before any scroll
            // callback can use the adapter.
            setListVideoCover();
            populateData();
            postViewCoverVideo();
            getViewOriViewer();

            // Only a ribbon value of exactly 1 opens the dialog, which receives the video part
            // serialized back to JSON.
            if (videoInfoOri.video.ribbon == 1) {
                VideoWinnerDialog dialogFragment = VideoWinnerDialog.newInstance(new Gson().toJson(videoInfoOri.video));
                // Uses the platform fragment manager, unlike setFragment, which uses the support
                // manager.
                dialogFragment.show(getFragmentManager(), "VideoWinnerDialog");
            }


        }


    }

    // Sends the view only once per user and video, remembered locally.
    private void postViewCoverVideo() {
        // Guests never record a view.
        if (accountDataManager.getCustomerModel() == null) {
            return;
        }
        // Reads every stored Viewer row tagged "ori" and scans them for one matching both the
        // current user and this video.
        java.util.List<Viewer> viewers = DataSupport.where("tag = ?", "ori").find(Viewer.class);
        for (Viewer viewer : viewers) {
            if (viewer.getIdUser() == accountDataManager.getCustomerModel().id && viewer.getIdVideo() == videoInfoOri.video.id_video) {
                return;
            }
        }
        // Nothing is saved on error, so the view is sent again the next time the screen opens.
        RPC.requestView("id_video_ori", videoInfoOri.video.id_video, accountDataManager.getCustomerModel().id, new APIResponseListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(Object results) {
                // The local row is written only after the server accepts the view, which is what
                // later suppresses repeats.
                Viewer viewer = new Viewer();
                viewer.setIdUser(accountDataManager.getCustomerModel().id);
                viewer.setIdVideo(videoInfoOri.video.id_video);
                viewer.setTag("ori");
                viewer.save();
            }
        });
    }

    private boolean isFullScreen = false;

    /**
     * Each call flips between hiding and showing the area below the player. The first call hides
     * it.
     */
    public void onFullScreen() {
        if (!isFullScreen) {
            containerOther.setVisibility(View.GONE);
            isFullScreen = true;
        } else {
            containerOther.setVisibility(View.VISIBLE);
            isFullScreen = false;
        }
    }

    private void populateData() {
        artistText.setText(videoInfoOri.video.artist);
        // Stays empty when publish_date is blank, so the format string still receives both of its
        // arguments.
        String dateVideo = "";
        if (!StringUtils.isBlank(videoInfoOri.video.publish_date)) {
            dateVideo = TimeUtils.getRelaticeSpanTime(videoInfoOri.video.publish_date);
        }
        // Arguments are the relative date first and the cover count second.
        dateVideoText.setText(String.format(getString(R.string.date_cover_video_ori_format), dateVideo, String.valueOf(videoInfoOri.video.count_covereds)));
        countViewText.setText(String.valueOf(videoInfoOri.video.viewer) + " views");
        // Stays hidden until getViewOriViewer returns a fresh count. If that request fails, it is
        // never shown.
        countViewText.setVisibility(View.GONE);
        titleText.setText(videoInfoOri.video.title);

        ImageLoader.getInstance().displayImage(videoInfoOri.user.avatar, imageArtist, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
    }

    private void getViewOriViewer() {
        RPC.getViewVideoOriView(String.valueOf(videoInfoOri.video.id_video), new APIResponseListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object results) {
                // For this call the listener delivers a ViewOriInfo, so the cast assumes that
                // contract.
                ViewVideoOriResponse.ViewOriInfo viewInfo = (ViewVideoOriResponse.ViewOriInfo) results;
                populateDataViewer(viewInfo.countView);
            }
        });
    }

    private void populateDataViewer(int countView) {
        countViewText.setText(String.valueOf(countView) + " views");
        countViewText.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both the up button and the title are turned off, because the layout supplies its own
        // back image.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setListVideoCover() {
        ultimateRecyclerView.setHasFixedSize(false);
        // setLayerType exists only from Honeycomb on, so the check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // The divider is transparent, so it only adds vertical spacing of the given dimension
        // between rows.
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider_height_list_product_small)
                .color(Color.TRANSPARENT)
                .build();
        ultimateRecyclerView.addItemDecoration(divider);

        mAdapter = new VideoCoverByOriAdapter();
        mAdapter.setAdapterActionListener(this);
        mAdapter.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
            @Override
            public void loadMore() {
                // loadMore can fire repeatedly near the end of the list. The flag keeps one
                // request in flight, and the offset is the current item count: with 10 items
                // shown, the next request asks from offset 10.
                if (!isLoadMore) {
                    isLoadMore = true;
                    fetchVideConver(mAdapter.getItemCount());
                }
            }
        });
        // A second scroll listener runs next to the paging one, sliding the header away while
        // scrolling down and back when scrolling up.
        ultimateRecyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideView();
            }

            @Override
            public void onShow() {
                showView();
            }
        });


        // The adapter is attached before the first fetch, so the first page's callback always has
        // a list to fill.
        ultimateRecyclerView.setAdapter(mAdapter);

        // Offset 0 makes the success callback clear the adapter before adding.
        fetchVideConver(0);
    }

    private void hideView() {
        // Moves the header up by its own height, for example 120 px gives translationY -120,
        // placing it just above its original top.
        headerContent.animate().translationY(-headerContent.getHeight()).setInterpolator(new AccelerateInterpolator(2));

    }

    private void showView() {
        // Back to translation 0, decelerating into place.
        headerContent.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    private void fetchVideConver(final int offset) {
        RPC.requestVideoCoverByOri(videoInfoOri.video.id_video, offset, new APIResponseListener() {
            @Override
            public void onError(String message) {
                // Resetting the flag lets the next scroll retry the same offset.
                loadingVideoCover.setVisibility(View.GONE);
                isLoadMore = false;
            }

            @Override
            public void onSuccess(Object results) {
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setVisibility(View.VISIBLE);
                    loadingVideoCover.setVisibility(View.GONE);

                    List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                    // An empty first page leaves the list visible with whatever the adapter
                    // already held.
                    if (listData == null || listData.isEmpty()) {
                        return;
                    }

                    // Only offset 0 replaces the contents. Every later page is appended.
                    if (offset == 0)
                        mAdapter.clear();

                    updateData(listData);
                }
            }
        });
    }

    private void updateData(List<VideoOriInfo> listData) {
        // Runs only for a non-empty page; a failed request clears isLoadMore too.
        isLoadMore = false;
        mAdapter.add(listData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the list area and the action bar, leaving the player. Any other
        // orientation restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerOther.setVisibility(View.GONE);
            getSupportActionBar().hide();
        } else {
            containerOther.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
        }
    }

    @OnClick(R.id.cover_button)
    void onCover() {
        // Checks run in order: logged in, then email, then first name. The first that fails stops
        // the flow with a short toast.
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else if (StringUtils.isBlank(accountDataManager.getCustomerModel().email)) {
            Toast.makeText(this, "Mohon lengkapi email dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(accountDataManager.getCustomerModel().firstName)) {
            Toast.makeText(this, "Mohon lengkapi nama dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        } else if (AccountDataManager.getInstance().isAppIntro()) {
            // The intro flag is cleared before IntroActivity opens, so later taps skip to
            // IntroRecorderActivity. Both get the same JSON.
            AccountDataManager.getInstance().saveAppInto(false);
            Intent intentz = new Intent(this, IntroActivity.class);
            String object = new Gson().toJson(videoInfoOri);
            intentz.putExtra(EXTRA_OBJECT, object);
            startActivity(intentz);
        } else {
            Intent intentz = new Intent(this, IntroRecorderActivity.class);
            String object = new Gson().toJson(videoInfoOri);
            intentz.putExtra(EXTRA_OBJECT, object);
            startActivity(intentz);
        }

    }

    private void openLogin() {
        Intent intentLogin = new Intent(this, NewLoginActivity.class);
        startActivity(intentLogin);
    }

    @OnClick(R.id.imvHeaderBack)
    void doBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPlayVideoListener(int position, Object dataModel) {
        VideoOriInfo model = (VideoOriInfo) dataModel;
        // Play and row tap both lead to the same detail screen.
        startAcitivtyDetailsVideo(model);
    }

    private void startAcitivtyDetailsVideo(VideoOriInfo model) {
        String object = new Gson().toJson(model);
        Intent intent = new Intent(this, VideoCoverDetailActivity.class);
        intent.putExtra(EXTRA_OBJECT, object);
        // The data URI is the video's file_m, sent together with a fixed action string that the
        // opened screen can read from its intent.
        intent.setData(Uri.parse(model.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intent);
    }

    @Override
    public void onItemClickListener(int position, Object dataModel) {
        VideoOriInfo model = (VideoOriInfo) dataModel;
        startAcitivtyDetailsVideo(model);
    }

    @Override
    public void onShare(String ticketId) {
        // The chooser lets the user pick the target app. The text ends with the share link plus
        // the ticket id.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Plain text lets any text-sharing app appear in the chooser.
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hai, yuk lihat dan Like video saya di Me-Lody App : " +
                "http://app.tunecast.example/web/cover/share/" + ticketId);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_using_text)));
    }

    @Override
    public void onAddFavorite(String id_video) {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else {
            // The shared spinner is shown for the request and hidden on either outcome.
            loadingVideoCover.setVisibility(View.VISIBLE);
            // Integer.parseInt throws NumberFormatException when id_video is not a decimal
            // integer, before any request is sent.
            FavoriteBody favoriteBody = new FavoriteBody(accountDataManager.getCustomerModel().id, Integer.parseInt(id_video));
            RPC.setFavoriteVideo(this, "api/favorite", favoriteBody, new APIResponseListener() {
                @Override
                public void onError(String message) {
                    loadingVideoCover.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object results) {
                    loadingVideoCover.setVisibility(View.GONE);
                    Toast.makeText(VideoOriDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
