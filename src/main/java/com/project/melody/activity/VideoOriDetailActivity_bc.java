/*
 * Shows one video, passed in as JSON, with a list of cover videos that loads page by page, and
 * plays the video in a MyVideoView with its own seek bar, quality choice and controls. onCreate
 * parses the extra, then sets up the toolbar, sets up the list (which requests the first page) and
 * fills the header. Playback starts when a quality label is tapped or on resume: playVideo starts
 * the URI; onPrepared installs listeners; the first size-change event reads the duration, starts
 * the once-a-second seek bar updater and seeks to the saved position. mPosition carries the
 * position across quality switches and pause/resume, and isPlaying drives the play/pause button.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.project.melody.R;
import com.project.melody.adapter.VideoCoverByOriAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.listener.AnimateFirstDisplayListener;
import com.project.melody.listener.MoreMenuListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.request.FavoriteBody;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.HidingScrollListener;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The activity is its own MediaPlayer prepared listener and the list adapter's action and menu
 * callback target.
 */
public class VideoOriDetailActivity_bc extends AppCompatActivity implements MediaPlayer.OnPreparedListener, AdapterVideoActionListener, MoreMenuListener {
    @Bind(R.id.subtitle_view) TextView mSubtitleView;
    @Bind(R.id.image_artist) CircleImageView imageArtist;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.artist_text) TextView artistText;
    @Bind(R.id.date_video_text) TextView dateVideoText;
    @Bind(R.id.count_covered_text) TextView countCoveredText;
    @Bind(R.id.description_text) TextView descriptionText;
    @Bind(R.id.tvDuration) TextView tvDuration;
    @Bind(R.id.tvLength) TextView tvLength;
    @Bind(R.id.header_content) LinearLayout headerContent;
    @Bind(R.id.ultimate_recycler_view) RecyclerView ultimateRecyclerView;
    @Bind(R.id.videoView) MyVideoView videoView;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.loading_video_cover) ProgressBar loadingVideoCover;
    @Bind(R.id.seekBar1) SeekBar seekBarProgress;
    @Bind(R.id.play_button) ImageView playBUtton;
    @Bind(R.id.media_controller_view) LinearLayout mediaControllerView;
    @Bind(R.id.container_other) RelativeLayout containerOther;
    @Bind(R.id.quality_video_container) LinearLayout qualityVideoContainer;
    @Bind(R.id.small_quality) TextView smallQualityText;
    @Bind(R.id.high_quality) TextView highQualityText;

    /**
     * Position in milliseconds saved before playback is stopped, restored after the next prepare,
     * then reset; 0 means there is nothing to restore.
     */
    private int mPosition = 0;
    /**
     * Last URI passed to playVideo; onResume plays it again.
     */
    private String path;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Extra key for the JSON video both read in onCreate and written into every intent this
     * activity starts.
     */
    public static final String EXTRA_OBJECT = "extra_object";
    private VideoCoverByOriAdapter mAdapter = null;
    boolean isLoadMore = false;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private AccountDataManager accountDataManager;
    private int mediaFileLengthInMilliseconds; // this value contains the media duration in milliseconds, as returned by getDuration()
    /**
     * Created when the activity is constructed, so the progress updater's runnables run on that
     * thread.
     */
    private final Handler handler = new Handler();
    private VideoOriInfo videoInfoOri;
    /**
     * Starts true to match playVideo, which starts playback straight away.
     */
    private boolean isPlaying = true;
    private boolean isFullScreen = false;

    /**
     * onCreate is the only place that reads getIntent, so a new extra takes effect only if the
     * activity is created again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * The replacement is committed but runs later, when the fragment manager executes pending
     * transactions.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_containerone, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ori_details);
        // Must follow setContentView, since the binder looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        accountDataManager = AccountDataManager.getInstance();

        String objectString = getIntent().getStringExtra(EXTRA_OBJECT);
        // A missing or empty extra leaves videoInfoOri null and skips all setup, so the header and
        // list stay empty.
        if (!TextUtils.isEmpty(objectString)) {
            videoInfoOri = new Gson().fromJson(objectString, VideoOriInfo.class);
            setupToolbar();
            // Runs before populateData and already starts the first request, which reads
            // videoInfoOri.video.id_video.
            setListVideoCover();
            populateData();
        }
    }

    @OnClick(R.id.full_screen)
    public void onFullScreen(){
        // Only toggles containerOther; onConfigurationChanged also sets that visibility without
        // touching isFullScreen, so the next tap follows the flag, not the current visibility.
        if (!isFullScreen){
            containerOther.setVisibility(View.GONE);
            isFullScreen = true;
        }else{
            containerOther.setVisibility(View.VISIBLE);
            isFullScreen = false;
        }
    }

    private void populateData() {
        artistText.setText(videoInfoOri.video.artist);
        dateVideoText.setText(TimeUtils.getRelaticeSpanTime(videoInfoOri.video.publish_date));
        descriptionText.setText(videoInfoOri.video.description);
        countCoveredText.setText(String.valueOf(videoInfoOri.video.count_covereds));
        titleText.setText(videoInfoOri.video.title);
        // The round image shows the uploading user's avatar, not an image from the video record.
        ImageLoader.getInstance().displayImage(videoInfoOri.user.avatar, imageArtist, options, animateFirstListener);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setListVideoCover() {
        ultimateRecyclerView.setHasFixedSize(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // A transparent divider of divider_height_list_product leaves blank space between rows.
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider_height_list_product)
                .color(Color.TRANSPARENT)
                .build());

        mAdapter = new VideoCoverByOriAdapter();
        mAdapter.setAdapterActionListener(VideoOriDetailActivity_bc.this);
        mAdapter.setOnClickListener(VideoOriDetailActivity_bc.this);
        linearLayoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // The cursor is the number of items already shown, so each page starts where the list
        // ends. isLoadMore blocks a second request while one is pending. updateData and a failed
        // request clear it, so after an empty page no further pages are requested.
        ultimateRecyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
            @Override
            public void loadMore() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    fetchVideConver(mAdapter.getItemCount());
                }
            }
        });

        // Slides the header out of view on one scroll direction and back on the other.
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
        ultimateRecyclerView.setAdapter(mAdapter);
        // The first page is requested at cursor 0; on success that cursor clears the adapter
        // before adding, so this load replaces the list rather than appending to it.
        fetchVideConver(0);
    }

    private void hideView() {
        // Moving up by the header's own height places it fully above its top edge; the animation
        // starts without an explicit start call.
        headerContent.animate().translationY(-headerContent.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showView() {
        headerContent.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    private void fetchVideConver(int cursor) {
        RPC.requestVideoCoverByOri(videoInfoOri.video.id_video, cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                // A null list field skips the whole update, including hiding the loading spinner.
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setVisibility(View.VISIBLE);
                    loadingVideoCover.setVisibility(View.GONE);
                    // The results are cast to the expected list type without a check.
                    List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                    if (listData != null && !listData.isEmpty()) {
                        if (cursor == 0) {
                            mAdapter.clear();
                        }
                        updateData(listData);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On failure only the spinner is hidden; the list keeps its current visibility and
                // contents.
                loadingVideoCover.setVisibility(View.GONE);
                isLoadMore = false;
            }
        });
    }

    private void updateData(List<VideoOriInfo> listData) {
        isLoadMore = false;
        mAdapter.add(listData);
    }

    private void playVideo(String video_file) {
        // Kept even when empty; in that case only a toast is shown and progressBar stays visible.
        path = video_file;
        progressBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(VideoOriDetailActivity_bc.this, "Please edit MediaPlayer Activity, " + "and set the path variable to your media file path." + " Your media file must be stored on sdcard.", Toast.LENGTH_LONG).show();
        } else {
            seekBarProgress.setMax(99); // It means 100% .0-99
            seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (videoView.isPlaying()) {
                        // Integer division drops the remainder before scaling: with 95,999 ms,
                        // each step is 959 ms, so progress 50 seeks to 47,950 ms. A drag made
                        // while paused does not seek.
                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                        videoView.seekTo(playPositionInMillisecconds);
                    }
                }
            });
            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener(this);
        }
    }

    /**
     * Sets the bar to the played percentage, e.g. 30,000 of 120,000 ms gives 25. While playing, it
     * posts itself again after 1000 ms and updates the elapsed-time text; the chain stops at the
     * first check that finds playback stopped. Each call made while playing starts its own chain.
     */
    private void primarySeekBarProgressUpdater() {
        seekBarProgress.setProgress((int) (((float) videoView.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"media length"
        if (videoView.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                    tvDuration.setText(TimeUtils.milliSecondsToTimer(videoView.getCurrentPosition()));
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mediaFileLengthInMilliseconds = videoView.getDuration();
                tvLength.setText(TimeUtils.milliSecondsToTimer(mediaFileLengthInMilliseconds));
                primarySeekBarProgressUpdater();
                // Resetting to 0 after seeking keeps later size changes from jumping back to the
                // saved point.
                if (mPosition > 0) {
                    videoView.seekTo(mPosition);
                    mPosition = 0;
                }
            }
        });
        // Set a listener for buffering progress
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is 0–100 buffered, drawn against the same 0–99 scale as the play
                // position.
                seekBarProgress.setSecondaryProgress(percent);
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A duration of 0 or -1 counts as not yet known, so a touch reads it again and
                // restarts the updater.
                if (mediaFileLengthInMilliseconds == 0 || mediaFileLengthInMilliseconds == -1) {
                    mediaFileLengthInMilliseconds = videoView.getDuration();
                    tvLength.setText(TimeUtils.milliSecondsToTimer(mediaFileLengthInMilliseconds));
                    primarySeekBarProgressUpdater();
                }
                if (mediaControllerView != null) {
                    mediaControllerView.setVisibility(View.VISIBLE);
                    qualityVideoContainer.setVisibility(View.VISIBLE);
                    // Each touch schedules its own hide and earlier ones are not cancelled, so a
                    // second touch 1.5 s after the first is followed by a hide 0.5 s later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaControllerView.setVisibility(View.INVISIBLE);
                            qualityVideoContainer.setVisibility(View.INVISIBLE);
                        }
                    }, 2000);
                }
                // Returning false leaves the touch unconsumed for the view's own handling.
                return false;
            }
        });
    }

    @OnClick(R.id.small_quality)
    public void onSmallQuality(){
        smallQualityText.setTextColor(Color.WHITE);
        highQualityText.setTextColor(ContextCompat.getColor(this, R.color.cardview_dark_background));

        // The position saved before stopping is restored once the new file reports its size; the
        // same steps apply in onHigQuality with file_m.
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        playVideo(videoInfoOri.video.file_s);
    }
    @OnClick(R.id.high_quality)
    public void onHigQuality(){
        smallQualityText.setTextColor(ContextCompat.getColor(this, R.color.cardview_dark_background));
        highQualityText.setTextColor(Color.WHITE);
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        playVideo(videoInfoOri.video.file_m);
    }

    /**
     * Android calls this only for changes the activity declares it handles; for other changes it
     * recreates the activity instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerOther.setVisibility(View.GONE);
            getSupportActionBar().hide();
        }else{
            containerOther.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
        }
    }

    @Override
    protected void onPause() {
        // Read before stopPlayback so onResume can restart from the same point.
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate, mPosition is 0, so nothing plays until a quality is
        // chosen.
        if (mPosition > 0) {
            playVideo(path);
            // A video the user had paused stays paused, as its play button shows.
            if (!isPlaying) {
                videoView.pause();
            }
        }
        super.onResume();
    }

    @OnClick(R.id.play_button)
    void doPlay() {
        // Flips isPlaying and shows the icon for the next action: play while paused, pause while
        // playing.
        if (isPlaying) {
            isPlaying = false;
            videoView.pause();
            playBUtton.setImageResource(R.drawable.exo_controls_play);
        } else {
            isPlaying = true;
            videoView.start();
            playBUtton.setImageResource(R.drawable.exo_controls_pause);
        }
    }

    @OnClick(R.id.cover_button)
    void onCover() {
        // Requires a logged-in customer. The first cover attempt clears the intro flag and opens
        // IntroActivity; later attempts go straight to IntroRecorderActivity, both with the video
        // as JSON.
        if (accountDataManager.getCustomerModel() == null) {
            Toast.makeText(this,"Login First.",Toast.LENGTH_SHORT).show();
        } else {
            if (AccountDataManager.getInstance().isAppIntro()) {
                AccountDataManager.getInstance().saveAppInto(false);
                Intent intent = new Intent(this, IntroActivity.class);
                String objectString = new Gson().toJson(videoInfoOri);
                intent.putExtra(EXTRA_OBJECT, objectString);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IntroRecorderActivity.class);
                String objectString = new Gson().toJson(videoInfoOri);
                intent.putExtra(EXTRA_OBJECT, objectString);
                startActivity(intent);
            }
        }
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
    public void onPlayVideoListener(int position, Object model) {
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetailsVideo(videoModel);
    }

    private void startAcitivtyDetailsVideo(VideoOriInfo model) {
        String objectString = new Gson().toJson(model);
        Intent intents = new Intent(this, VideoCoverDetailActivity.class);
        intents.putExtra(EXTRA_OBJECT, objectString);
        // The medium-quality file is passed as the intent's data URI, with an explicit view
        // action.
        intents.setData(Uri.parse(model.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intents);
        // Finishing here means Back from the cover screen does not return to this one.
        finish();
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        VideoOriInfo videoModel = (VideoOriInfo) model;
        startAcitivtyDetailsVideo(videoModel);
    }

    @Override
    public void onShare(String ticketId) {
        // Shares a plain-text message containing ticketId through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, I'm in videoapp.example " + ticketId);
        startActivity(Intent.createChooser(intent, getString(R.string.share_using_text)));
    }

    @Override
    public void onAddFavorite(String id_video) {
        if (accountDataManager.getCustomerModel() == null){
            Toast.makeText(this,"Login Frist.",Toast.LENGTH_SHORT).show();
        } else {
            loadingVideoCover.setVisibility(View.VISIBLE);
            // Requires a logged-in customer; Integer.parseInt throws NumberFormatException if
            // id_video is not a whole number.
            FavoriteBody favoriteBody = new FavoriteBody(accountDataManager.getCustomerModel().id, Integer.parseInt(id_video));
        }
    }
}
