/*
 * Shows one video with its details and a paged list of comments, plays the video with a custom
 * seek bar and controls, and lets the user like, share and comment. onCreate parses a VideoOriInfo
 * from a JSON intent extra. It then sets up the toolbar, starts playback of the medium file,
 * builds the comment list and fills the text views, in that order. Playback state is shared across
 * methods: path, the saved position mPosition, the video length and isPlaying. Quality switches
 * and onPause/onResume save the position, stop playback and restart it, and the prepared callback
 * seeks back to the saved position. Comments load page by page through RPC, guarded by isLoadMore,
 * and posting a comment reloads from the first page.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.project.melody.R;
import com.project.melody.adapter.CommentVideoCoverAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.listener.AnimateFirstDisplayListener;
import com.project.melody.model.entity.CommentInfo;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.request.CommentBody;
import com.project.melody.model.request.FavoriteBody;
import com.project.melody.model.request.LikeBody;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.HidingScrollListener;
import com.project.melody.widget.LoadMoreOnScrollListener;
import com.project.melody.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as the VideoView's prepared listener, set in playVideo, and as the comment adapter's action
 * listener, whose two callbacks do nothing here.
 */
public class VideoCoverDetailActivity_bc extends AppCompatActivity implements MediaPlayer.OnPreparedListener, AdapterVideoActionListener {
    /**
     * Key of the intent extra that carries the video, serialised as JSON. onCreate parses it with
     * Gson.
     */
    public static final String EXTRA_OBJECT = "extra_object";
    @Bind(R.id.videoView)
    MyVideoView videoView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.loading_video_cover)
    ProgressBar loadingVideoCover;
    @Bind(R.id.subtitle_view)
    TextView mSubtitleView;
    @Bind(R.id.image_artist)
    CircleImageView imageArtist;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.artist_text)
    TextView artistText;
    @Bind(R.id.date_video_text)
    TextView dateVideoText;
    @Bind(R.id.count_covered_text)
    TextView countCoveredText;
    @Bind(R.id.description_text)
    TextView descriptionText;
    @Bind(R.id.like_count)
    TextView likeCount;
    @Bind(R.id.favorite_button)
    ImageView favoriteButton;
    @Bind(R.id.like_button)
    ImageView likeButton;
    @Bind(R.id.ultimate_recycler_view)
    RecyclerView ultimateRecyclerView;
    @Bind(R.id.container_other)
    RelativeLayout containerOther;
    @Bind(R.id.quality_video_container)
    LinearLayout qualityVideoContainer;
    @Bind(R.id.small_quality)
    TextView smallQualityText;
    @Bind(R.id.high_quality)
    TextView highQualityText;
    @Bind(R.id.input_comment_view)
    LinearLayout inputCommentView;
    @Bind(R.id.input_comment)
    EditText inputComment;
    @Bind(R.id.send_comment)
    ImageView SendComment;
    @Bind(R.id.seekBar1)
    SeekBar seekBarProgress;
    @Bind(R.id.play_button)
    ImageView playBUtton;
    @Bind(R.id.media_controller_view)
    LinearLayout mediaControllerView;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.tvLength)
    TextView tvLength;
    @Bind(R.id.header_content)
    LinearLayout headerContent;
    /**
     * Last URL given to playVideo. onResume replays it, so it always matches the quality currently
     * chosen.
     */
    private String path;
    private DisplayImageOptions options;
    private VideoOriInfo videoInfoOri;
    private AccountDataManager accountDataManager;
    /**
     * Duration reported by the VideoView. It stays 0 until known, and the touch handler also
     * treats -1 as unknown.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Playback position in ms to restore after a restart. 0 means nothing to restore, and it is
     * reset to 0 once the seek has been done.
     */
    private int mPosition = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in setListVideoCover. The paging listener uses its item count as the next request's
     * cursor.
     */
    private CommentVideoCoverAdapter mAdapter = null;
    /**
     * Guards paging. It is set when a page is requested and cleared when a non-empty page arrives
     * or the request fails. An empty page leaves it set, so further scrolling sends no more
     * requests.
     */
    boolean isLoadMore = false;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Mirror the server state from populateData and block repeat requests once set.
     */
    private boolean isFavorite = false;
    private boolean isLike = false;

    /**
     * Does nothing when the video is already a favourite, and shows the login prompt when no
     * customer is signed in. The id string comes from String.valueOf of an int, so parseInt reads
     * it back unchanged.
     */
    private void addToFavorite(String id_video) {
        if (!isFavorite) {
            if (accountDataManager.getCustomerModel() == null) {
                Toast.makeText(this, R.string.msg_request_login, Toast.LENGTH_SHORT).show();
            } else {
                int idCustomer = accountDataManager.getCustomerModel().id;
                FavoriteBody favoriteBody = new FavoriteBody(idCustomer, Integer.parseInt(id_video));
            }
        }
    }


    /**
     * Likes can only be added here. Once isLike is true, further taps send nothing, and there is
     * no path that unlikes.
     */
    private void likeVideo(String id_video) {
        if (!isLike) {
            if (accountDataManager.getCustomerModel() == null) {
                Toast.makeText(this, "Login Frist.", Toast.LENGTH_SHORT).show();
            } else {
                int idCustomer = accountDataManager.getCustomerModel().id;
                LikeBody likeBody = new LikeBody(idCustomer, Integer.parseInt(id_video), 1);
                // The request is asynchronous. The red tint and the count only change in
                // onSuccess, so a failed request leaves the button as it was.
                RPC.requestLikeVideo(this, likeBody, new APIResponseListener() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(VideoCoverDetailActivity_bc.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object results) {
                        isLike = true;
                        likeButton.setColorFilter(Color.RED);
                        // Adds one to the number currently shown rather than refetching it, for
                        // example "12" becomes "13". This relies on populateData having written a
                        // plain integer there.
                        likeCount.setText(String.valueOf(Integer.parseInt(likeCount.getText().toString()) + 1));
                    }
                });
            }

        }
    }

    /**
     * Sends a plain-text ACTION_SEND with the URL appended to a fixed message, through a chooser
     * so the user picks the app.
     */
    private void shareVide(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Hello, I'm in appsite.example " + url);
        startActivity(Intent.createChooser(share, getString(R.string.share_using_text)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cover_details);
        ButterKnife.bind(this);
        // Every loading, empty and failed image shows the same default drawable. RGB_565 uses 2
        // bytes per pixel instead of 4, with no alpha.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_video_default).showImageForEmptyUri(R.drawable.img_video_default)
                .showImageOnFail(R.drawable.img_video_default).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        accountDataManager = AccountDataManager.getInstance();
        String objectString = getIntent().getStringExtra(EXTRA_OBJECT);
        // With no extra, or an empty one, nothing below runs: no video plays, no comments load and
        // videoInfoOri stays null.
        if (!TextUtils.isEmpty(objectString)) {
            videoInfoOri = new Gson().fromJson(objectString, VideoOriInfo.class);
            setupToolbar();
            // Starts with the medium file (file_m), which matches the high-quality handler. The
            // small-quality handler switches to file_s.
            playVideo(videoInfoOri.video.file_m);
            setListVideoCover();
            populateData();
        }

    }

    /**
     * Copies the parsed video and user fields into the views. It also seeds isFavorite and isLike,
     * so buttons already liked or favourited start red and refuse repeat requests.
     */
    private void populateData() {
        artistText.setText(videoInfoOri.user.firstName);
        dateVideoText.setText(TimeUtils.getRelaticeSpanTime(videoInfoOri.video.publish_date));
        descriptionText.setText(videoInfoOri.video.description);
        countCoveredText.setText(String.valueOf(videoInfoOri.video.count_covereds));
        titleText.setText(videoInfoOri.video.title);
        likeCount.setText(String.valueOf(videoInfoOri.video.count_likes));
        ImageLoader.getInstance().displayImage(videoInfoOri.user.avatar, imageArtist, options, animateFirstListener);

        isFavorite = videoInfoOri.isFavorite;
        if (videoInfoOri.isFavorite) {
            favoriteButton.setColorFilter(Color.RED);
        }

        isLike = videoInfoOri.isLike;
        if (videoInfoOri.isLike) {
            likeButton.setColorFilter(Color.RED);
        }
    }

    /**
     * setSupportActionBar must come first, or the getSupportActionBar calls below have no action
     * bar to configure.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Builds the comment list, attaches two scroll listeners for paging and header hiding, and
     * requests the first page.
     */
    private void setListVideoCover() {
        ultimateRecyclerView.setHasFixedSize(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Draws the list on a software layer on API 11 and above. Older versions have no layer
            // types.
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ultimateRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.divider_height_list_product).
                color(Color.TRANSPARENT).build());
        mAdapter = new CommentVideoCoverAdapter();
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.addOnScrollListener(new LoadMoreOnScrollListener() {
            @Override
            public void loadMore() {
                // isLoadMore lets only one page request run at a time. For example, with 20
                // comments shown, the next request asks for cursor 20.
                if (!isLoadMore) {
                    isLoadMore = true;
                    fetchVideConver(mAdapter.getItemCount());
                }

            }
        });
        // Slides the header away while the list scrolls one way and back while it scrolls the
        // other, through hideView and showView.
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
        fetchVideConver(0);
    }

    private void hideView() {
        // Moves the header up by its own height, for example -120 px for a 120 px header, which
        // takes it off the top edge.
        headerContent.animate().translationY(-headerContent.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showView() {
        headerContent.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * cursor is the offset of the first comment to fetch. 0 means the first page, which replaces
     * the list, and any other value appends.
     */
    private void fetchVideConver(final int cursor) {
        RPC.requestCommentVideoCover(videoInfoOri.video.id_video, cursor, new APIResponseListener() {
            @Override
            public void onError(String message) {
                loadingVideoCover.setVisibility(View.GONE);
                isLoadMore = false;
                Toast.makeText(VideoCoverDetailActivity_bc.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object results) {
                // Skips the update when the bound field has been nulled by the binder's unbind, so
                // a late reply does not touch released views.
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setVisibility(View.VISIBLE);
                    loadingVideoCover.setVisibility(View.GONE);
                    List<CommentInfo> listData = (List<CommentInfo>) results;
                    if (listData != null && !listData.isEmpty()) {
                        // Only a non-empty first page clears the adapter. An empty reply at cursor
                        // 0 leaves the old comments in place.
                        if (cursor == 0) {
                            mAdapter.clear();
                        }
                        updateData(listData);
                    }
                }
            }
        });
    }

    /**
     * Clears the paging guard before appending, so the next scroll to the end can request the
     * following page.
     */
    private void updateData(List<CommentInfo> listData) {
        isLoadMore = false;
        mAdapter.add(listData);
    }

    /**
     * Stores the path, even when empty, then wires the seek bar and starts the VideoView on the
     * URL. Called again for quality switches and on resume, each time with a fresh seek listener
     * and prepared listener.
     */
    private void playVideo(String path) {
        this.path = path;
        if (TextUtils.isEmpty(path)) {
            // Tell the user to provide a media file URL.
            Toast.makeText(
                    VideoCoverDetailActivity_bc.this,
                    "Please edit MediaPlayer Activity, "
                            + "and set the path variable to your media file path."
                            + " Your media file must be stored on sdcard.",
                    Toast.LENGTH_LONG).show();

        } else {
            // Set up the seek bar and start playback
            seekBarProgress.setMax(99); // progress runs from 0 to 99
            // Seeks only when the user releases the thumb and the video is playing, so dragging
            // while paused moves the bar without moving playback.
            seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (videoView.isPlaying()) {
                        // Integer division comes first, for example a 215,000 ms video gives 2,150
                        // ms per step, and progress 50 seeks to 107,500 ms.
                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                        videoView.seekTo(playPositionInMillisecconds);
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }
            });

            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            // start() before the video is prepared makes the VideoView begin playing once
            // preparation ends. onPrepared then adds the listeners for size, buffering and touch.
            videoView.start();
            videoView.setOnPreparedListener(this);
        }
    }

    /**
     * Sets the bar to the elapsed share of the video, then reschedules itself every second while
     * playing. Each run also updates the elapsed-time text.
     */
    private void primarySeekBarProgressUpdater() {
        // For example, 30,000 ms into a 120,000 ms video gives 0.25 × 100 = 25.
        seekBarProgress.setProgress((int) (((float) videoView.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // percentage of the current position over the video length
        if (videoView.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                    tvDuration.setText(TimeUtils.milliSecondsToTimer(videoView.getCurrentPosition()));
                }
            };
            // The chain of updates ends on the first tick that finds the video not playing.
            handler.postDelayed(notification, 1000);
        }
    }

    /**
     * Created on the main thread with the activity, so posted updates run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * True at start because playVideo starts playback. doPlay flips it, and onResume reads it to
     * keep a user pause.
     */
    private boolean isPlaying = true;
    private boolean isFullScreen = false;

    /**
     * Hides the buffering spinner and registers the size, buffering and touch listeners on the
     * now-prepared player.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The duration is read once the video size is known. From here on the seek
                // arithmetic and the progress updater have a real length.
                mediaFileLengthInMilliseconds = videoView.getDuration(); // gets the video length in milliseconds
                tvLength.setText(TimeUtils.milliSecondsToTimer(mediaFileLengthInMilliseconds));
                primarySeekBarProgressUpdater();

                // Restores the position saved by a quality switch or onPause, then clears it so
                // later size changes do not seek again.
                if (mPosition > 0) {
                    videoView.seekTo(mPosition);
                    mPosition = 0; //reset value mPosition
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percent, 0 to 100, is shown as the bar's secondary progress on the
                // same scale as the 0–99 main progress.
                seekBarProgress.setSecondaryProgress(percent);
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Retries reading the duration if the size callback has not set it yet. VideoView
                // reports -1 while the duration is unavailable.
                if (mediaFileLengthInMilliseconds == 0 || mediaFileLengthInMilliseconds == -1) {
                    mediaFileLengthInMilliseconds = videoView.getDuration(); // gets the video length in milliseconds
                    tvLength.setText(TimeUtils.milliSecondsToTimer(mediaFileLengthInMilliseconds));
                    primarySeekBarProgressUpdater();
                }

                if (mediaControllerView != null) {
                    mediaControllerView.setVisibility(View.VISIBLE);
                    qualityVideoContainer.setVisibility(View.VISIBLE);
                    // Each touch schedules its own hide after 2000 ms, so the controls vanish 2 s
                    // after the first of several quick touches.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaControllerView.setVisibility(View.INVISIBLE);
                            qualityVideoContainer.setVisibility(View.INVISIBLE);
                        }
                    }, 2000);
                }
                // Returning false leaves the touch unconsumed for the VideoView's own handling.
                return false;
            }
        });
    }

    /**
     * Highlights the small label, saves the position, stops playback and restarts with file_s.
     * onVideoSizeChanged then seeks back to the saved position.
     */
    @OnClick(R.id.small_quality)
    public void onSmallQuality() {
        smallQualityText.setTextColor(Color.WHITE);
        highQualityText.setTextColor(ContextCompat.getColor(this, R.color.cardview_dark_background));
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        playVideo(videoInfoOri.video.file_s);
    }

    /**
     * Mirror of onSmallQuality for file_m, the file onCreate starts with.
     */
    @OnClick(R.id.high_quality)
    public void onHigQuality() {
        smallQualityText.setTextColor(ContextCompat.getColor(this, R.color.cardview_dark_background));
        highQualityText.setTextColor(Color.WHITE);
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        playVideo(videoInfoOri.video.file_m);
    }

    /**
     * Toggles only the panel below the video. The toolbar stays as it is, unlike in the landscape
     * case below.
     */
    @OnClick(R.id.full_screen)
    public void onFullScreen() {
        if (!isFullScreen) {
            containerOther.setVisibility(View.GONE);
            isFullScreen = true;
        } else {
            containerOther.setVisibility(View.VISIBLE);
            isFullScreen = false;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the details panel and the action bar, and any other orientation shows
        // both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerOther.setVisibility(View.GONE);
            getSupportActionBar().hide();
        } else {
            containerOther.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
        }
    }

    /**
     * Saves the position before stopping, because stopPlayback releases the player and its
     * position.
     */
    @Override
    protected void onPause() {
        mPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Replays only when a position was saved. At first start onCreate has already begun
        // playback, and mPosition is 0.
        if (mPosition > 0) {
            playVideo(path);
            // A video the user had paused stays paused, as its play button shows.
            if (!isPlaying) {
                videoView.pause();
            }
        }
        super.onResume();
    }

    /**
     * Shares video.file, not the file_m or file_s URL being played.
     */
    @OnClick(R.id.share_button)
    void doShare() {
        shareVide(videoInfoOri.video.file);
    }

    @OnClick(R.id.favorite_button)
    void doFavorite() {
        addToFavorite(String.valueOf(videoInfoOri.video.id_video));
    }

    @OnClick(R.id.like_button)
    void doLike() {
        likeVideo(String.valueOf(videoInfoOri.video.id_video));
    }

    @OnClick(R.id.comment_input_button)
    void onCommentInputButtonClick() {
        inputCommentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayVideoListener(int position, Object model) {

    }

    @Override
    public void onItemClickListener(int position, Object model) {

    }

    /**
     * Toggles between pause and resume and swaps the icon to the action the next tap will perform.
     */
    @OnClick(R.id.play_button)
    void doPlay() {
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

    /**
     * Requires non-empty text and a signed-in customer before posting.
     */
    @OnClick(R.id.send_comment)
    void onSendCommnet() {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            Toast.makeText(this, "Comment not be empty.", Toast.LENGTH_SHORT).show();
        } else {
            if (AccountDataManager.getInstance().getCustomerModel() == null) {
                Toast.makeText(this, "Login Frist.", Toast.LENGTH_SHORT).show();
            } else {
                // Shown while posting. The comment reload hides it when a page arrives or fails; a
                // failed post hides it at once.
                loadingVideoCover.setVisibility(View.VISIBLE);
                CommentBody commentBody = new CommentBody(accountDataManager.getCustomerModel().id,
                        videoInfoOri.video.id_video, inputComment.getText().toString());
                RPC.requestCommentVideo(this, commentBody, new APIResponseListener() {
                    @Override
                    public void onError(String message) {
                        loadingVideoCover.setVisibility(View.GONE);
                        inputCommentView.setVisibility(View.GONE);
                        Toast.makeText(VideoCoverDetailActivity_bc.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object results) {
                        inputCommentView.setVisibility(View.GONE);
                        // Clears the paging guard, which an earlier empty page may have left set,
                        // so the reload of the first page can go ahead and later pages can load
                        // again.
                        isLoadMore = false;
                        fetchVideConver(0);
                    }
                });
            }
        }
    }

    @OnClick(R.id.imvHeaderBack)
    void doBack() {
        finish();
    }

    /**
     * Finishes directly, the same as the header back button, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
