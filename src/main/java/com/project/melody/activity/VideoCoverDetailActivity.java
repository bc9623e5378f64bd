/*
 * Shows one cover video with its player, artist, counts, comments and a list of related covers,
 * and lets the user like, favorite, label, follow, share, comment and start a recording. onCreate
 * parses the video from a JSON extra and then starts several independent requests: like state and
 * counts, the owner's follow state, the first page of comments, the related covers and a one-time
 * view report. The like, favorite, label and comment actions show a spinner, call RPC, and on
 * success call getLikeVideo, so the on-screen state is rebuilt from the server instead of being
 * flipped locally. Comments are paged through the shared cursor field and the isLoadMore flag, and
 * onScrollChanged requests the next page when the scroll view reaches its end.
 */
package com.project.melody.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.adapter.CommentVideoCoverAdapter;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.app.AppConstant;
import com.project.melody.database.Viewer;
import com.project.melody.dialog.ListLabelDialog;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.CommentInfo;
import com.project.melody.model.entity.VideoLikeEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.request.CommentBody;
import com.project.melody.model.request.FavoriteBody;
import com.project.melody.model.request.FolowerBody;
import com.project.melody.model.request.LabeledBody;
import com.project.melody.model.request.LikeBody;
import com.project.melody.model.response.VideoRecomendedResponse;
import com.project.melody.model.response.VideoUserFollowResponse;
import com.project.melody.player.ExoPlayerNewFragment;
import com.project.melody.service.AccountDataManager;
import com.project.melody.service.ServiceTracking;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.ImageProfileUserSmall;
import com.project.melody.widget.ScrollViewCostume;

import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class VideoCoverDetailActivity extends BaseActivity implements AdapterVideoActionListener, ScrollViewCostume.Listener {

    /**
     * Only a non-blank value matters. With one, leaving the screen starts MainActivity in a fresh
     * task instead of just finishing.
     */
    public static final String EXTRA_TYPE_OBJECT = "extra_type_object";
    /**
     * Key for the video as a JSON string of VideoOriInfo. The same key carries JSON to the intro
     * and recorder screens and to new instances of this screen.
     */
    public static final String EXTRA_OBJECT = "extra_object";

    @Bind(R.id.loading_video_cover) ProgressBar loadingVideoCover;

    @Bind(R.id.image_artist) ImageProfileUserSmall imageArtist;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.artist_text) TextView artistText;
    @Bind(R.id.date_video_text) TextView dateVideoText;
    @Bind(R.id.description_text) TextView descriptionText;
    @Bind(R.id.like_count) TextView likeCount;
    @Bind(R.id.comment_text) TextView commentText;
    @Bind(R.id.no_comment_text) TextView noCommentText;
    @Bind(R.id.follower_text) TextView followText;
    @Bind(R.id.label_count) TextView labelCount;
    @Bind(R.id.label_button) ImageView labaledButton;
    @Bind(R.id.count_commnet_text) TextView countCommnetText;

    @Bind(R.id.image_user) ImageProfileUserSmall imageUser;
    @Bind(R.id.image_user2) ImageProfileUserSmall imageUser2;

    @Bind(R.id.bg_commnet) FrameLayout bgCommnet;

    @Bind(R.id.follow_button) ImageView followButton;
    @Bind(R.id.favorite_button) ImageView favoriteButton;
    @Bind(R.id.share_button) ImageView shareButton;
    @Bind(R.id.like_button) ImageView likeButton;
    @Bind(R.id.segitiga_button) ImageView segitigaButton;

    @Bind(R.id.container_commnet_view) LinearLayout containerCommnetView;
    @Bind(R.id.container_other) RelativeLayout containerOther;
    @Bind(R.id.container_action) LinearLayout containerAction;
    @Bind(R.id.container_video_list) LinearLayout containerVideoList;
    @Bind(R.id.loading_view) ProgressBar loadingView;
    @Bind(R.id.rec_button) ImageView recButton;

    @Bind(R.id.nested_scroll_view) ScrollViewCostume nestedScrollView;

    @Bind(R.id.input_comment_view) LinearLayout inputCommentView;
    @Bind(R.id.input_comment) EditText inputComment;
    @Bind(R.id.send_comment) ImageView SendComment;

    @Bind(R.id.header_content) LinearLayout headerContent;

    /**
     * Icon pair for the follow button. followIcon is shown when the viewer does not follow the
     * owner, and unFollowIcon when they do.
     */
    @BindDrawable(R.drawable.follow_off) Drawable followIcon;
    @BindDrawable(R.drawable.follow_on) Drawable unFollowIcon;


    private CommentVideoCoverAdapter mAdapter = null;

    /**
     * True while a comment page request is in flight, or after a page came back empty. It stops
     * onScrollChanged from asking again, and is reset to false when a page with rows arrives or
     * the list is reloaded.
     */
    boolean isLoadMore = false;

    private AccountDataManager accountDataManager;
    /**
     * isFavorite, isLike and isLabeled mirror the server state last applied by setDataLikeVideo.
     * They choose between the add and remove endpoints, or block a repeated like or label.
     */
    private boolean isFavorite = false;
    private boolean isLike = false;
    private boolean isLabeled = false;
    /**
     * Copied from VideoLikeEntity.day. shareVide picks one of its two messages by whether this
     * value is at least zero.
     */
    private int days = 0;

    private String type;
    /**
     * The original of this cover, as returned with the related list. It is only replaced when a
     * response carries one, and it is sent as JSON to the intro and recorder screens.
     */
    private VideoOriInfo videoOri = null;
    /**
     * Offset of the next comment page. It grows by the number of rows each non-empty page adds, so
     * two pages of 10 rows leave it at 20.
     */
    private int cursor = 0;
    /**
     * Owner follow state from the last successful fetchFollow. It decides between the follow and
     * unfollow endpoints.
     */
    private boolean isFollowingUser = false;
    private boolean isFullScreen = false;
    private boolean isShowDesc = false;

    /**
     * The video on screen, parsed in onCreate. Almost every method dereferences its video and
     * user, so they rely on onCreate having received a valid extra.
     */
    private VideoOriInfo videoInfoOri;

    /**
     * Starts the login screen on top of this one without finishing it.
     */
    private void openLogin(){
        Intent mainIntent = new Intent(VideoCoverDetailActivity.this, NewLoginActivity.class);
        VideoCoverDetailActivity.this.startActivity(mainIntent);
    }

    /**
     * Picks the add or remove endpoint from isFavorite, so the same tap toggles the favorite. On
     * success the state is reloaded instead of flipping isFavorite here. id_video must parse as an
     * int, or parseInt throws before any request is sent.
     */
    private void setFavorite(final String id_video) {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else {
            // Hides the action row while the request runs so it cannot be tapped twice.
            // setDataLikeVideo with a non-null value, or a failure, shows it again.
            containerAction.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            FavoriteBody favoriteBody = new FavoriteBody(accountDataManager.getCustomerModel().id, Integer.parseInt(id_video));
            String url = "api/favorite";
            if (isFavorite) {
                url = "api/favorite/remove";
            }
            RPC.setFavoriteVideo(this, url, favoriteBody, new APIResponseListener() {
                @Override
                public void onSuccess(Object results) {
                    getLikeVideo(id_video);
                }

                @Override
                public void onError(String message) {
                    showActions();
                }
            });
        }
    }

    /**
     * Reloads the like, favorite and label state and the counts. On error the action row comes
     * back as it was; on a null result it stays hidden and the spinner stays visible.
     */
    private void getLikeVideo(final String id_video) {
        // The row is hidden here as well, because callers such as onCreate and the comment
        // callbacks reach this method without hiding it first.
        containerAction.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        RPC.getVideoLike(id_video, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                setDataLikeVideo((VideoLikeEntity) results);
            }

            @Override
            public void onError(String message) {
                showActions();
            }
        });
    }

    /**
     * Shows the action row again and hides its spinner after a failed request.
     */
    private void showActions() {
        containerAction.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Copies the server flags into the fields and picks the on or off icon for favorite, label and
     * like. The date line is rebuilt with the server's view count, replacing the video's own
     * viewer count that populateData wrote. A null value leaves everything untouched.
     */
    private void setDataLikeVideo(VideoLikeEntity value) {
        if (value != null) {
            containerAction.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            isFavorite = value.isFavorite;
            isLike = value.isLike;
            isLabeled = value.labeled;
            days = value.day;
            if (value.isFavorite) {
                favoriteButton.setImageResource(R.drawable.save_on);
            } else {
                favoriteButton.setImageResource(R.drawable.save_off);
            }
            if (value.labeled) {
                labaledButton.setImageResource(R.drawable.vinyl_on);
            } else {
                labaledButton.setImageResource(R.drawable.vinyl_off);
            }
            if (value.isLike) {
                likeButton.setImageResource(R.drawable.clap_on);
            } else {
                likeButton.setImageResource(R.drawable.clap);
            }
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setText(String.valueOf(value.count_like));
            // publish_date is formatted again without the blank check that populateData applies.
            String date = TimeUtils.getRelaticeSpanTime(videoInfoOri.video.publish_date);
            dateVideoText.setText(String.format(getString(R.string.detail_video_ori_date_format),
                    String.valueOf(value.countView), date));
            // The header line always says comments, while the count line uses the singular for 0
            // or 1. For example, 1 gives "Comment 1" and 3 gives "Comments 3".
            commentText.setText(value.countCommnet + " comments");
            labelCount.setText(String.valueOf(value.countLabeled));
            countCommnetText.setText((value.countCommnet > 1 ? "Comments " : "Comment ") + value.countCommnet);
        }
    }

    /**
     * Only adds a like. When isLike is already true the tap does nothing, and no unlike request
     * exists here. A guest is sent to login instead.
     */
    private void likeVideo(final String id_video) {
        if (!isLike) {
            if (accountDataManager.getCustomerModel() == null) {
                openLogin();
            } else {
                sendEvent("Like", "Like_Video/" + id_video);
                containerAction.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                LikeBody likeBody = new LikeBody(accountDataManager.getCustomerModel().id, Integer.parseInt(id_video), 1);
                RPC.requestLikeVideo(VideoCoverDetailActivity.this, likeBody, new APIResponseListener() {
                    @Override
                    public void onSuccess(Object results) {
                        // isLike is set at once, and getLikeVideo then overwrites it with the
                        // server value once that arrives.
                        isLike = true;
                        getLikeVideo(id_video);
                    }

                    @Override
                    public void onError(String message) {
                        showActions();
                    }
                });
            }
        }
    }

    /**
     * Builds a plain-text message that ends in a share link with the video's ticket id, then shows
     * the system chooser. A days value of zero or more picks the first message, and a negative
     * value picks the one that quotes the title.
     */
    private void shareVide(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (days >= 0) {
            share.putExtra(Intent.EXTRA_TEXT, "Hai teman, nikmati dan beri dukungan cover video Saya di Me-Lody App: http://app.cover-share.example/web/cover/share/" + videoInfoOri.video.ticket_id);
        } else {
            share.putExtra(Intent.EXTRA_TEXT, "Saya sangat menikmati Cover berjudul '" + videoInfoOri.video.title + "' di Me-lody App. Lihat di http://app.cover-share.example/web/cover/share/" + videoInfoOri.video.ticket_id);
        }
        startActivity(Intent.createChooser(share, getString(R.string.share_using_text)));
    }

    /**
     * Only stores the new intent. Nothing is reloaded, so the screen keeps showing the video that
     * onCreate read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Uses replace, so a second call swaps the fragment in frame_containerone instead of stacking
     * another one.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_containerone, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    /**
     * Order matters here: ButterKnife.bind must run after setContentView, and videoInfoOri must be
     * parsed before any request, since each request reads its ids. getExtras() must be non-null,
     * so the screen has to be started with extras.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cover_details);
        ButterKnife.bind(this);
        sendScreen("Video Cover Details Screen");
        accountDataManager = AccountDataManager.getInstance();
        if (getIntent().getExtras().containsKey(EXTRA_TYPE_OBJECT)) {
            type = getIntent().getExtras().getString(EXTRA_TYPE_OBJECT, "");
        }

        String objectString = getIntent().getStringExtra(EXTRA_OBJECT);
        if (!TextUtils.isEmpty(objectString)) {
            videoInfoOri = new Gson().fromJson(objectString, VideoOriInfo.class);
            // These two requests are sent before the login check below.
            getLikeVideo(String.valueOf(videoInfoOri.video.id_video));
            fetchFollow(videoInfoOri.user.id);
            if (videoInfoOri != null && videoInfoOri.user != null) {
                // A guest cannot stay on this screen. A toast is shown and the activity finishes,
                // so none of the calls in the else branch run.
                if (accountDataManager.getCustomerModel() == null) {
                    Toast.makeText(this, "Please Login first", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // The owner viewing their own video gets no follow button at this point.
                    if (videoInfoOri.user.id == accountDataManager.getCustomerModel().id){
                        followButton.setVisibility(View.GONE);
                    }
                    imageUser.setData(accountDataManager.getCustomerModel());
                    imageUser2.setData(accountDataManager.getCustomerModel());
                    setupToolbar();
                    setFragment(new ExoPlayerNewFragment());
                    // cursor is still 0 here, so this loads the first comment page, and its
                    // success clears the container before rows are added.
                    fetchVideConver(cursor);
                    populateData();
                    // Related covers start at offset 0. This paging is separate from the comment
                    // cursor field.
                    getVideoRelated(0);
                    postViewCoverVideo();
                }
            }
        }
    }

    /**
     * On success, shows the owner's fan count, sets isFollowingUser and picks the matching icon.
     * It also makes the button visible again after pushFollow hid it. On error, the count reads "0
     * Fans" and the button is hidden.
     */
    private void fetchFollow(int id_user) {
        RPC.getUserFollowFromVideo(id_user, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                VideoUserFollowResponse.VideoUserFollowInfo data = (VideoUserFollowResponse.VideoUserFollowInfo) results;
                followText.setText(String.valueOf(data.countFollower) + " Fans");
                followButton.setVisibility(View.VISIBLE);
                isFollowingUser = data.isFollowing;
                if (data.isFollowing) {
                    followButton.setImageDrawable(unFollowIcon);
                } else {
                    followButton.setImageDrawable(followIcon);
                }
            }

            @Override
            public void onError(String message) {
                followText.setText("0 Fans");
                followButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Nothing is sent for a guest. After a successful report a Viewer row is saved locally. A
     * failed report saves nothing, so the next time the screen opens it tries again.
     */
    private void postViewCoverVideo() {
        if (accountDataManager.getCustomerModel() != null) {
            // Loads every row tagged cover and compares the ids in memory, so the scan grows with
            // the number of covers viewed on this device.
            List<Viewer> views = DataSupport.where("tag = ?", "cover").find(Viewer.class);
            // A view is only reported once per user and video
            for (Viewer view : views) {
                if (view.getIdUser() == accountDataManager.getCustomerModel().id && view.getIdVideo() == videoInfoOri.video.id_video) {
                    return;
                }
            }
            RPC.requestView("id_video_cover", videoInfoOri.video.id_video, accountDataManager.getCustomerModel().id, new APIResponseListener() {
                @Override
                public void onSuccess(Object results) {
                    Viewer viewer = new Viewer();
                    viewer.setIdUser(accountDataManager.getCustomerModel().id);
                    viewer.setIdVideo(videoInfoOri.video.id_video);
                    viewer.setTag("cover");
                    viewer.save();
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * Asks for covers of the same original from the given offset, also passing this video's id.
     * The parameter shadows the comment cursor field. An error leaves the related list as it was.
     */
    void getVideoRelated(int cursor) {
        RPC.requestVideoCoverByOriInCover(videoInfoOri.video.id_video_ori, cursor, videoInfoOri.video.id_video, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                VideoRecomendedResponse.VideoRecomendedInfo dataInfo = (VideoRecomendedResponse.VideoRecomendedInfo) results;
                updateDataVideoRelated(dataInfo.videoOri, dataInfo.data);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Requires a logged-in user; onLabeled checks this before calling. The spinner is hidden once
     * setDataLikeVideo receives a non-null result, or when the request fails.
     */
    private void setLabledVideo() {
        loadingView.setVisibility(View.VISIBLE);
        // The body carries the viewer id, the owner id and the video id, in that order.
        LabeledBody body = new LabeledBody(accountDataManager.getCustomerModel().id, videoInfoOri.user.id, videoInfoOri.video.id_video);
        RPC.requestLabelVideo(VideoCoverDetailActivity.this, body, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                isLabeled = true;
                getLikeVideo(String.valueOf(videoInfoOri.video.id_video));
            }

            @Override
            public void onError(String message) {
                showActions();
            }
        });
    }

    /**
     * Only a customer whose type equals LABEL, ignoring case, can scout. Other logged-in users get
     * no response, and an already labeled video shows no dialog. The request goes out only after
     * the user confirms with OK.
     */
    @OnClick(R.id.label_button)
    public void onLabeled() {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else if (accountDataManager.getCustomerModel().type.equalsIgnoreCase("LABEL")) {
            if (!isLabeled) {
                AlertDialog.Builder alertt = new AlertDialog.Builder(VideoCoverDetailActivity.this);
                alertt.setTitle("Scout Talent");
                alertt.setMessage("You will scout this talent. Continue?");
                alertt.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setLabledVideo();
                        dialog.dismiss();
                    }
                });
                alertt.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alertt.show();
            }
        }
    }

    /**
     * Lists the labels that scouted this video; a label row opens that label's page.
     */
    @OnClick(R.id.label_count)
    public void onLabelCount() {
        ListLabelDialog dialog = ListLabelDialog.newInstance(String.valueOf(videoInfoOri.video.id_video), videoInfoOri.user.firstName);
        dialog.setListener(new ListLabelDialog.Listener() {
            @Override
            public void onLabelClick(String idUser) {
                Intent intent = new Intent(VideoCoverDetailActivity.this, LabelInfoActivity.class);
                // The label's user id travels as a string under extra_id, the same key
                // onViewProfile uses for profiles.
                intent.putExtra("extra_id", idUser);
                startActivity(intent);
            }
        });
        dialog.show(getFragmentManager(), "ListLabelDialog");
    }

    /**
     * FolowerBody takes the owner id first and the viewer id second.
     */
    @OnClick(R.id.follow_button)
    public void onFollow() {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else {
            FolowerBody body = new FolowerBody(videoInfoOri.user.id, accountDataManager.getCustomerModel().id);
            pushFollow(body);
        }
    }

    /**
     * Picks the add or remove endpoint from isFollowingUser and hides the button while the request
     * runs. Both outcomes show a toast and call fetchFollow, which reads the state back from the
     * server and shows the button again on success.
     */
    private void pushFollow(FolowerBody body) {
        String url = "api/follower";
        if (isFollowingUser) {
            url = "api/follower/remove";
        }
        followButton.setVisibility(View.GONE);
        // The request gets the application context from LitePalApplication rather than this
        // activity.
        RPC.setFollowing(LitePalApplication.getContext(), url, body, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                Toast.makeText(VideoCoverDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();
                fetchFollow(videoInfoOri.user.id);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(VideoCoverDetailActivity.this, "Error", Toast.LENGTH_SHORT).show();
                fetchFollow(videoInfoOri.user.id);
            }
        });
    }

    /**
     * Checks run in order. A guest is sent to login, a blank email or a blank first name stops
     * with a toast, and otherwise the flow continues. While the intro flag is set, the flag is
     * cleared before the intro screen starts, so the intro appears once and later taps go straight
     * to the recorder. Both screens receive videoOri as JSON.
     */
    @OnClick(R.id.rec_button)
    public void onRecClick() {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else if (StringUtils.isBlank(accountDataManager.getCustomerModel().email)) {
            Toast.makeText(this, "Mohon lengkapi email dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(accountDataManager.getCustomerModel().firstName)) {
            Toast.makeText(this, "Mohon lengkapi nama dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        }else if (AccountDataManager.getInstance().isAppIntro()){
            AccountDataManager.getInstance().saveAppInto(false);
            Intent intent = new Intent(VideoCoverDetailActivity.this,IntroActivity.class);
            String objectString = new Gson().toJson(videoOri);
            intent.putExtra(EXTRA_OBJECT, objectString);
            startActivity(intent);
        } else {
            Intent intent = new Intent(VideoCoverDetailActivity.this,IntroRecorderActivity.class);
            String objectString = new Gson().toJson(videoOri);
            intent.putExtra(EXTRA_OBJECT, objectString);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the related list from scratch on every call. A null or empty list shows a
     * placeholder and no load-more row. Otherwise the rows are followed by one load-more row,
     * shown only when there is an original to open.
     */
    private void updateDataVideoRelated(final VideoOriInfo videoOri, List<VideoOriInfo> listData) {
        // A response without an original keeps the earlier videoOri and only hides the record
        // button.
        if (videoOri != null) {
            recButton.setVisibility(View.VISIBLE);
            this.videoOri = videoOri;
        } else {
            recButton.setVisibility(View.GONE);
        }
        containerVideoList.removeAllViews();
        if (listData == null || listData.size() == 0) {
            View view = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.text_no_video_list, null, true);
            containerVideoList.addView(view);
        } else {
            for (final VideoOriInfo model : listData) {
                View view = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.item_list_cover_by_ori, null, true);
                // The row's tag holds its model, so the row click reads it back from the view.
                view.setTag(model);
                final ImageView imvThumbnail = (ImageView) view.findViewById(R.id.imvThumbnail);
                final ImageView imvPlay = (ImageView) view.findViewById(R.id.imvPlay);
                final TextView tvnTime = (TextView) view.findViewById(R.id.tvnTime);
                final TextView titleText = (TextView) view.findViewById(R.id.title_text);
                final TextView dateText = (TextView) view.findViewById(R.id.date_text);
                final ImageView moreButton = (ImageView) view.findViewById(R.id.more_button);
                final LinearLayout menu_more = (LinearLayout) view.findViewById(R.id.menu_more);
                final TextView favoriteButton = (TextView) view.findViewById(R.id.add_favorite_button);
                final TextView shareeButton = (TextView) view.findViewById(R.id.share_button);


                titleText.setText(model.video.title);
                String date = TimeUtils.getRelaticeSpanTime(model.video.publish_date);
                dateText.setText(date);

                // A blank duration hides the time label. setText still runs with the blank value.
                if (StringUtils.isBlank(model.video.duration)) {
                    tvnTime.setVisibility(View.GONE);
                }

                tvnTime.setText(model.video.duration);
                imvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAcitivtyDetailsVideo(model);
                    }
                });

                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the menu also schedules it to close after 2000 ms, and a tap
                        // while it is open closes it at once. Each opening posts its own delayed
                        // close.
                        if (menu_more.getVisibility() == View.GONE) {
                            menu_more.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    menu_more.setVisibility(View.GONE);
                                    menu_more.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else {
                            menu_more.setVisibility(View.GONE);
                        }
                    }
                });

                // The share and favorite items read their ids back from these tags. toString turns
                // the ticket and the numeric video id into the strings that onShare and
                // onAddFavorite take.
                shareeButton.setTag(model.video.ticket_id);
                favoriteButton.setTag(model.video.id_video);


                shareeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu_more.setVisibility(View.GONE);
                        onShare(v.getTag().toString());
                    }
                });
                favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu_more.setVisibility(View.GONE);
                        onAddFavorite(v.getTag().toString());
                    }
                });

                // The thumbnail loads asynchronously with the shared display options and listener
                // from AppConstant.
                ImageLoader.getInstance().displayImage(
                        model.video.image_view,
                        imvThumbnail,
                        AppConstant.getDisplayImageVideo(),
                        AppConstant.getImageLoaderListener());

                // Tapping the row or its play icon opens another instance of this screen for that
                // cover.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoOriInfo videoModel = (VideoOriInfo) v.getTag();
                        startAcitivtyDetailsVideo(videoModel);
                    }
                });
                containerVideoList.addView(view);
            }
            // One load-more row follows the list. It opens the original's detail screen with the
            // original's JSON and its file_m as the intent data.
            View viewLoadMore = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.load_more_text_view, null, true);
            // videoOri here is the parameter, not the field. A response without an original hides
            // the row even when an earlier response set the field.
            viewLoadMore.setVisibility(videoOri != null ? View.VISIBLE : View.GONE);
            viewLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String objectString = new Gson().toJson(videoOri);
                    Intent intent = new Intent(LitePalApplication.getContext(), VideoOriDetailActivity.class);
                    intent.putExtra("extra_object", objectString);
                    intent.setData(Uri.parse(videoOri.video.file_m))
                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                    startActivity(intent);
                }
            });
            containerVideoList.addView(viewLoadMore);
        }
    }

    /**
     * Adds a related cover through the add endpoint only, with loadingVideoCover as the spinner.
     * It does not touch isFavorite or the action row, which belong to the main video.
     */
    public void onAddFavorite(final String id_video) {
        if (accountDataManager.getCustomerModel() == null) {
            openLogin();
        } else {
            loadingVideoCover.setVisibility(View.VISIBLE);
            FavoriteBody favoriteBody = new FavoriteBody(accountDataManager.getCustomerModel().id, Integer.parseInt(id_video));
            RPC.setFavoriteVideo(this, "api/favorite", favoriteBody, new APIResponseListener() {
                @Override
                public void onSuccess(Object results) {
                    loadingVideoCover.setVisibility(View.GONE);
                    Toast.makeText(VideoCoverDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String message) {
                    loadingVideoCover.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The ticket id is appended to the share link.
     */
    public void onShare(String ticketId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Hai, yuk lihat dan Like video saya di Me-Lody App : http://app.cover-share.example/web/cover/share/" + ticketId);
        startActivity(Intent.createChooser(share, getString(R.string.share_using_text)));
    }

    /**
     * Starts a new instance of this activity on top of the current one, with the model as JSON and
     * its file_m as data. No EXTRA_TYPE_OBJECT is set, so leaving that instance simply finishes
     * it.
     */
    private void startAcitivtyDetailsVideo(VideoOriInfo model) {
        String objectString = new Gson().toJson(model);
        Intent intents = new Intent(VideoCoverDetailActivity.this, VideoCoverDetailActivity.class);
        intents.putExtra(VideoCoverDetailActivity.EXTRA_OBJECT, objectString);
        intents.setData(Uri.parse(model.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intents);
    }

    /**
     * Fills the header from the parsed video before the like request returns. The date line uses
     * the video's own viewer count and is skipped when publish_date is blank. The comment header
     * starts at 0 until setDataLikeVideo updates it.
     */
    private void populateData() {
        artistText.setText(videoInfoOri.user.firstName);
        if (!StringUtils.isBlank(videoInfoOri.video.publish_date)) {
            String date = TimeUtils.getRelaticeSpanTime(videoInfoOri.video.publish_date);
            dateVideoText.setText(String.format(getString(R.string.detail_video_ori_date_format),
                    String.valueOf(videoInfoOri.video.viewer), date));
        }
        commentText.setText("0 comments");
        descriptionText.setText(videoInfoOri.video.description);
        titleText.setText(videoInfoOri.video.title);
        imageArtist.setData(videoInfoOri.user);
    }

    /**
     * Installs the layout's toolbar as the action bar with neither a title nor an up arrow.
     * onConfigurationChanged later hides or shows this bar.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Appends one inflated row per comment. Offset 0 first clears the container, and afterwards
     * attaches the scroll listener, so paging starts only once the first page is in. cursor grows
     * by the row count, for example from 10 to 18 for a page of 8. An empty list sets isLoadMore
     * and so stops further paging.
     */
    private void setListCommnet(List<CommentInfo> listData, int defCursor) {
        if (listData.size() > 0) {
            if (defCursor == 0) {
                containerCommnetView.removeAllViews();
            }

            for (final CommentInfo model : listData) {
                View view = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.item_list_comment, null, true);
                ImageProfileUserSmall image_user = (ImageProfileUserSmall) view.findViewById(R.id.image_user);
                TextView nama_user = (TextView) view.findViewById(R.id.nama_user);
                TextView date_text = (TextView) view.findViewById(R.id.date_text);
                TextView comment_text = (TextView) view.findViewById(R.id.comment_text);
                ImageView deleteButton = (ImageView) view.findViewById(R.id.delete_button);
                nama_user.setText(model.user.firstName);
                date_text.setText(TimeUtils.getRelaticeSpanTime(model.comment.date));
                comment_text.setText(model.comment.message);
                // Only the comment's author sees the delete icon, compared against the account id
                // from AccountDataManager.
                if (model.user.id == AccountDataManager.getInstance().getAccountID()) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                image_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LitePalApplication.getContext(), ViewProfileActivity.class);
                        intent.putExtra("extra_id", String.valueOf(model.user.id));
                        startActivity(intent);
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through onItemClickListener, which ignores the position 0
                        // passed here.
                        onItemClickListener(0, model);
                    }
                });
                image_user.setData(model.user);
                containerCommnetView.addView(view);
            }
            cursor += listData.size();
            isLoadMore = false;
            if (defCursor == 0) {
                nestedScrollView.setListener(this);
            }
        } else {
            isLoadMore = true;
        }

    }

    /**
     * The parameter shadows the cursor field. The request uses the offset passed in, while
     * setListCommnet advances the field. A null or empty later page leaves the list untouched; an
     * empty first page empties it.
     */
    private void fetchVideConver(final int cursor) {
        loadingVideoCover.setVisibility(View.VISIBLE);
        RPC.requestCommentVideoCover(videoInfoOri.video.id_video, cursor, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                loadingVideoCover.setVisibility(View.GONE);
                List<CommentInfo> listData = (List<CommentInfo>) results;
                if (listData != null && !listData.isEmpty()) {
                    setListCommnet(listData, cursor);
                } else if (cursor == 0) {
                    containerCommnetView.removeAllViews();
                }
            }

            @Override
            public void onError(String message) {
                loadingVideoCover.setVisibility(View.GONE);
            }
        });
    }

    private void updateData(List<CommentInfo> listData) {
        // Clears the flag before adding the rows to mAdapter.
        isLoadMore = false;
        mAdapter.add(listData);
    }

    /**
     * Each call toggles the area below the player and closes the comment input and its backdrop.
     */
    public void onFullScreen() {
        if (!isFullScreen) {
            containerOther.setVisibility(View.GONE);
            isFullScreen = true;
        } else {
            containerOther.setVisibility(View.VISIBLE);
            isFullScreen = false;
        }
        inputCommentView.setVisibility(View.GONE);
        bgCommnet.setVisibility(View.GONE);
    }

    /**
     * Landscape hides the area below the player and the action bar, and portrait shows them again.
     * In both cases the comment input is closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerOther.setVisibility(View.GONE);
            getSupportActionBar().hide();
        } else {
            containerOther.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
        }
        inputCommentView.setVisibility(View.GONE);
    }

    /**
     * Logs a Share event with the video id before opening the share chooser.
     */
    @OnClick(R.id.share_button)
    void doShare() {
        sendEvent("Share", "Share_Video/" + String.valueOf(videoInfoOri.video.id_video));
        shareVide(videoInfoOri.video.file);
    }

    /**
     * The event name follows isFavorite as it was before the request, so it names the action about
     * to happen.
     */
    @OnClick(R.id.favorite_button)
    void doFavorite() {
        if (!isFavorite) {
            sendEvent("Favorite", "Add_Favorite/" + String.valueOf(videoInfoOri.video.id_video));
        } else {
            sendEvent("Favorite", "Remove_Favorite/" + String.valueOf(videoInfoOri.video.id_video));
        }
        setFavorite(String.valueOf(videoInfoOri.video.id_video));
    }

    /**
     * Scans the running services for one whose class name equals serviceClass's name, and returns
     * true on the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts ServiceTracking first if it is not running. The like is then skipped inside likeVideo
     * when the video is already liked.
     */
    @OnClick(R.id.like_button)
    void doLike() {
        if (!isMyServiceRunning(ServiceTracking.class)) {
            startService(new Intent(this, ServiceTracking.class));
        }
        likeVideo(String.valueOf(videoInfoOri.video.id_video));
    }

    /**
     * Validation runs in order: login, email, first name, then non-empty text, and only the last
     * case sends. Text made only of spaces is not empty to TextUtils.isEmpty, so it is sent.
     */
    @OnClick(R.id.send_comment)
    void onSendCommnet() {
        if (AccountDataManager.getInstance().getCustomerModel() == null) {
            openLogin();
        }else if (StringUtils.isBlank(accountDataManager.getCustomerModel().email)) {
            Toast.makeText(this, "Mohon lengkapi email dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(accountDataManager.getCustomerModel().firstName)) {
            Toast.makeText(this, "Mohon lengkapi nama dengan edit profile anda.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(inputComment.getText().toString())) {
            Toast.makeText(this, "Comment not be empty.", Toast.LENGTH_SHORT).show();
        } else {
            if (!isMyServiceRunning(ServiceTracking.class)) {
                startService(new Intent(this, ServiceTracking.class));
            }
            sendEvent("Comment", "Add_Comment/" + String.valueOf(videoInfoOri.video.id_video));
            loadingVideoCover.setVisibility(View.VISIBLE);
            CommentBody commentBody = new CommentBody(accountDataManager.getCustomerModel().id,
                    videoInfoOri.video.id_video, inputComment.getText().toString());
            RPC.requestCommentVideo(this, commentBody, new APIResponseListener() {
                @Override
                public void onSuccess(Object results) {
                    // On success the input closes and is cleared. Comments then reload from offset
                    // 0, which also hides loadingVideoCover, and the counts refresh.
                    inputCommentView.setVisibility(View.GONE);
                    bgCommnet.setVisibility(View.GONE);
                    inputComment.getText().clear();
                    isLoadMore = false;
                    cursor = 0;
                    fetchVideConver(cursor);
                    getLikeVideo(String.valueOf(videoInfoOri.video.id_video));
                }

                @Override
                public void onError(String message) {
                    loadingVideoCover.setVisibility(View.GONE);
                    inputCommentView.setVisibility(View.GONE);
                    bgCommnet.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick(R.id.imvHeaderBack)
    void doBack() {
        onFinishAction();
    }

    /**
     * isShowDesc tracks the state. Each call rotates segitigaButton between 0 and 180 degrees and
     * shows or hides the description to match.
     */
    @OnClick({R.id.segitiga_button, R.id.title_text})
    public void onSegitigaClick() {
        if (!isShowDesc) {
            ObjectAnimator.ofFloat(segitigaButton, "rotation", 0f, 180f).start();
            descriptionText.setVisibility(View.VISIBLE);
            isShowDesc = true;
        } else {
            ObjectAnimator.ofFloat(segitigaButton, "rotation", 180f, 0f).start();
            descriptionText.setVisibility(View.GONE);
            isShowDesc = false;
        }
    }

    /**
     * A non-blank type clears the task and starts MainActivity, so leaving leads to the main
     * screen instead of the screen that opened this one. Otherwise the activity just finishes.
     */
    private void onFinishAction() {
        if (StringUtils.isBlank(type)) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onFinishAction();
    }

    @Override
    public void onPlayVideoListener(int position, Object model) {

    }

    /**
     * model must be a CommentInfo, or the cast throws. position is ignored.
     */
    @Override
    public void onItemClickListener(int position, Object model) {
        CommentInfo info = (CommentInfo) model;
        deleteComment(info.comment.id_comment);
    }

    /**
     * On success the list reloads from offset 0, so the deleted row disappears, and the counts
     * reload with it.
     */
    private void deleteComment(int id_comment) {
        loadingVideoCover.setVisibility(View.VISIBLE);
        RPC.deleteComment(id_comment, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                loadingVideoCover.setVisibility(View.GONE);
                Toast.makeText(VideoCoverDetailActivity.this, "Comment has been deleted", Toast.LENGTH_SHORT).show();
                isLoadMore = false;
                cursor = 0;
                fetchVideConver(cursor);
                getLikeVideo(String.valueOf(videoInfoOri.video.id_video));
            }

            @Override
            public void onError(String message) {
                loadingVideoCover.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.image_artist, R.id.artist_text})
    public void onViewProfile() {
        Intent intent = new Intent(LitePalApplication.getContext(), ViewProfileActivity.class);
        intent.putExtra("extra_id", String.valueOf(videoInfoOri.user.id));
        startActivity(intent);
    }

    /**
     * diff is the distance from the visible bottom to the bottom of the last child. For example, a
     * child bottom of 2400, a height of 1800 and a scrollY of 600 give 0, which counts as the end.
     * isLoadMore is set before the request, so further scroll events do not send duplicates.
     */
    @Override
    public void onScrollChanged(ScrollViewCostume scrollView, int x, int y, int oldx, int oldy) {
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));
        if (diff == 0 && !isLoadMore) {
            isLoadMore = true;
            fetchVideConver(cursor);
        }
    }

    /**
     * Shows the input with its backdrop. Tapping the backdrop calls onBgComment, which closes
     * both.
     */
    @OnClick(R.id.add_your_commnet)
    public void onAddComment() {
        inputCommentView.setVisibility(View.VISIBLE);
        bgCommnet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bg_commnet)
    public void onBgComment() {
        inputCommentView.setVisibility(View.GONE);
        bgCommnet.setVisibility(View.GONE);
    }
}
