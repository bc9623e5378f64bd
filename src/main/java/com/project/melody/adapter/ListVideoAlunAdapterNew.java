/*
 * Feeds a RecyclerView from one List<Object> that mixes three kinds of row: AlunInfo activity
 * rows, a single row per CoolVideoResponse showing a horizontal strip of videos, and a single row
 * per FavoriteUserResponse showing a strip of users. A plain Object at the end marks the loading
 * row. getItemViewType chooses a view type from the runtime class of each element, and
 * onCreateViewHolder maps that type to a holder whose bind casts the element back. Each add method
 * removes the marker, appends the new items, puts the marker back at the end and redraws the whole
 * list. Taps in every holder go to the shared AlunListener, which may be null.
 */
package com.project.melody.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.listener.AlunListener;
import com.project.melody.model.entity.AlunInfo;
import com.project.melody.model.entity.CoolVideoInfo;
import com.project.melody.model.entity.FavoriteUserInfo;
import com.project.melody.model.response.CoolVideoResponse;
import com.project.melody.model.response.FavoriteUserResponse;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.ImageProfileUser;
import com.project.melody.widget.ImageProfileUserSmall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAlunAdapterNew extends RecyclerView.Adapter<ListVideoAlunAdapterNew.Holder> {
    /**
     * Holds the rows in display order. The order in which the add methods are called is the order
     * in which the rows appear.
     */
    private List<Object> data;
    /**
     * These codes must agree between getItemViewType and onCreateViewHolder. Any element that is
     * not one of the three known classes gets TYPE_LOADING.
     */
    private static final int TYPE_ALUN = 0;
    private static final int TYPE_COOL_VIDEO = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_FAVORITE_USER = 3;
    /**
     * Index of the loading marker. Each add method removes it, appends, then re-adds it, so while
     * present it is always the last element; once it is dropped, it is the list's size.
     */
    private int positionLoading = 0;
    /**
     * Counts only the AlunInfo rows added through the constructor and addMoreData. Cool video and
     * favorite user rows do not change it.
     */
    private int countAlun = 0;
    AlunListener listener;

    /**
     * The rows are copied into a new ArrayList, so later changes here do not reach the caller's
     * list. For example, an input of 3 items puts them at indices 0 to 2, places the marker at
     * index 3, and sets positionLoading and countAlun to 3. A null input throws at addAll.
     */
    public ListVideoAlunAdapterNew(List<AlunInfo> data, AlunListener listener) {
        this.listener = listener;
        this.data = new ArrayList<>();
        this.data.addAll(data);
        positionLoading = this.data.size();
        this.data.add(new Object());
        countAlun = data.size();
    }

    /**
     * Returns countAlun, the number of AlunInfo rows added so far, which excludes the strip rows
     * and the marker.
     */
    public int getCoutAlun() {
        return countAlun;
    }

    /**
     * Appends one page of AlunInfo rows. A null or empty page removes the loading marker and does
     * not add it back, so no loading row shows until a later add appends rows. A null page leaves
     * countAlun unchanged; an empty one adds zero.
     */
    public void addMoreData(List<AlunInfo> dataList) {
        // With an int argument, List.remove removes by index. positionLoading points at the marker,
        // or past the end once the marker is dropped, which holds while every change goes through
        // these add methods.
        if (positionLoading < data.size()) data.remove(positionLoading);
        // Worked case: 3 rows plus the marker gives size 4. A page of 2 first removes index 3,
        // leaving size 3. addAll raises it to 5, positionLoading becomes 5, and the new marker
        // makes size 6. countAlun goes from 3 to 5.
        if (dataList != null && dataList.size() > 0) {
            data.addAll(dataList);
            positionLoading = this.data.size();
            data.add(new Object());
        }
        if (dataList != null) {
            countAlun += dataList.size();
        }
        // Redraws every row rather than only the inserted range, so the removed and re-added
        // marker needs no separate notification.
        notifyDataSetChanged();
    }

    /**
     * Appends the whole response as a single row after any existing rows. A null response drops
     * the marker without adding a row. countAlun is not changed.
     */
    public void addCoolVideo(CoolVideoResponse coolVideoResponse) {
        if (positionLoading < data.size()) data.remove(positionLoading);
        if (coolVideoResponse != null) {
            data.add(coolVideoResponse);
            positionLoading = this.data.size();
            data.add(new Object());
        }
        notifyDataSetChanged();
    }

    /**
     * Works the same way as addCoolVideo, except that the single appended row renders as the
     * favorite user strip.
     */
    public void addFavoriteUser(FavoriteUserResponse favoriteUserResponse) {
        if (positionLoading < data.size()) data.remove(positionLoading);
        if (favoriteUserResponse != null) {
            data.add(favoriteUserResponse);
            positionLoading = this.data.size();
            data.add(new Object());
        }
        notifyDataSetChanged();
    }

    /**
     * Gives onBindViewHolder one call for every row type. Each subclass casts the element to the
     * class that getItemViewType matched for the same position.
     */
    public abstract class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object object);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the three data types, which in practice is TYPE_LOADING, gets a
        // LoadHolder.
        return viewType == TYPE_ALUN ? new AlunHolder(parent) :
                viewType == TYPE_COOL_VIDEO ? new CoolVideoHolder(parent) :
                        viewType == TYPE_FAVORITE_USER ? new FavoriteUseHolder(parent) :
                                new LoadHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order on the element's runtime class. The plain marker Object, a null
        // element or any other class falls through to TYPE_LOADING.
        return data.get(position) instanceof AlunInfo ? TYPE_ALUN :
                data.get(position) instanceof CoolVideoResponse ? TYPE_COOL_VIDEO :
                        data.get(position) instanceof FavoriteUserResponse ? TYPE_FAVORITE_USER : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The count includes the marker, so an adapter built from an empty list still reports 1
        // item, the loading row.
        return data.size();
    }


    /**
     * Shows the load_more_view layout. Its bind ignores the element, because the marker carries no
     * data.
     */
    public class LoadHolder extends Holder {
        public LoadHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_view, parent, false));
        }

        @Override
        public void bind(Object object) {
        }
    }

    /**
     * Renders a CoolVideoResponse as a titled row whose container is filled with one inflated card
     * per video. It shares the item_horizontal_scroll_view layout with FavoriteUseHolder.
     */
    public class CoolVideoHolder extends Holder {


        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.container_content)
        LinearLayout containerContent;
        @Bind(R.id.content_text)
        CardView contentText;

        public CoolVideoHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_scroll_view, parent, false));
            // Fills the @Bind fields from the inflated row before any bind call can use them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Object object) {
            titleText.setText("Recommended Music Video");
            CoolVideoResponse coolVideoResponse = (CoolVideoResponse) object;
            // Holders are recycled, so cards from an earlier bind must be removed first, or the
            // strip would show both the old and the new videos.
            containerContent.removeAllViews();
            // A recycled holder may have been hidden by an earlier empty response, so visibility
            // is reset before this response is checked.
            itemView.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            // An empty video list hides the whole row and its card instead of showing an empty
            // strip.
            if (coolVideoResponse.value.size() == 0) {
                itemView.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else {
                for (final CoolVideoInfo coolVideoInfo : coolVideoResponse.value) {
                    // With a null root the card is returned unattached, and addView places it in
                    // the strip at the end of the loop.
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_cool_video, null, true);
                    TextView tvnTime = (TextView) view.findViewById(R.id.tvnTime);
                    ImageView imvThumbnail = (ImageView) view.findViewById(R.id.imvThumbnail);
                    ImageView imageWinner = (ImageView) view.findViewById(R.id.imageWinner);
                    CircleImageView imageUser = (CircleImageView) view.findViewById(R.id.image_user);
                    TextView titleVideo = (TextView) view.findViewById(R.id.title_video);
                    TextView userName = (TextView) view.findViewById(R.id.user_name);
                    ImageLoader.getInstance().displayImage(coolVideoInfo.video.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
                    ImageLoader.getInstance().displayImage(coolVideoInfo.user.avatar, imageUser, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
                    tvnTime.setText(coolVideoInfo.video.duration);
                    titleVideo.setText(coolVideoInfo.video.title);
                    userName.setText(coolVideoInfo.video.artist);
                    // The listener captures this iteration's coolVideoInfo, so each card reports
                    // its own video.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCollVideoClick(coolVideoInfo);
                            }

                        }
                    });
                    // The badge is hidden unless ribbon equals 1. When it is 1, the badge is
                    // shown, and a tap on it passes the card's video to onVideoWiinerClick.
                    imageWinner.setVisibility(View.GONE);
                    if (coolVideoInfo.video.ribbon == 1) {
                        imageWinner.setVisibility(View.VISIBLE);
                        imageWinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onVideoWiinerClick(coolVideoInfo.video);
                                }
                            }
                        });
                    }
                    containerContent.addView(view);

                }
            }
        }
    }

    /**
     * Renders a FavoriteUserResponse as a titled strip with one inflated card per user, each card
     * opening that user through the listener.
     */
    public class FavoriteUseHolder extends Holder {


        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.container_content)
        LinearLayout containerContent;

        public FavoriteUseHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_scroll_view, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object object) {
            itemView.setVisibility(View.VISIBLE);
            titleText.setText("Favorite User");
            FavoriteUserResponse favoriteUserResponse = (FavoriteUserResponse) object;
            // Clears the cards left by a previous bind of this recycled holder before adding the
            // current users.
            containerContent.removeAllViews();
            // Unlike the cool video row, an empty user list leaves the row visible with only its
            // title and an empty strip.
            for (final FavoriteUserInfo favoriteUserInfo : favoriteUserResponse.value) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_favorite_user, null, true);
                ImageProfileUser imageUser = (ImageProfileUser) view.findViewById(R.id.image_user);
                TextView videoText = (TextView) view.findViewById(R.id.video_text);
                TextView userName = (TextView) view.findViewById(R.id.nama_user);
                TextView likeText = (TextView) view.findViewById(R.id.like_text);
                imageUser.setImageUser(favoriteUserInfo.avatar, favoriteUserInfo.social, favoriteUserInfo.socialId);
                imageUser.setTallenLevel(favoriteUserInfo.talent_level);
                imageUser.setActivityLaven(favoriteUserInfo.activity_level);
                // Fills the string resource's format with total_video as a string. A value of 12,
                // for example, is passed as "12".
                videoText.setText(String.format(itemView.getContext().getString(R.string.alun_user_favorit_format), String.valueOf(favoriteUserInfo.total_video)));
                // Shows total_like followed by the word Applause, so a value of 5 reads "5
                // Applause".
                likeText.setText(String.valueOf(favoriteUserInfo.total_like) + " Applause");
                userName.setText(favoriteUserInfo.firstname);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFavoriteUserClick(favoriteUserInfo);
                        }
                    }
                });
                containerContent.addView(view);
            }
        }
    }

    /**
     * Renders one AlunInfo activity row. The common text and click handling are set first, and
     * then alun.type picks the thumbnail, comment and background layout.
     */
    public class AlunHolder extends Holder {
        @Bind(R.id.profil_user_view)
        ImageProfileUserSmall imageUser;
        @Bind(R.id.imvThumbnail)
        ImageView imvThumbnail;
        @Bind(R.id.content_image)
        RelativeLayout contentImage;
        @Bind(R.id.imvPlay)
        ImageView imvPlay;
        @Bind(R.id.tvnDesc)
        TextView tvnDesc;
        @Bind(R.id.tvnTime)
        TextView tvnTime;
        @Bind(R.id.container_commnet)
        LinearLayout containerCommnet;
        @Bind(R.id.image_bg)
        ImageView imageBg;
        /**
         * The binder fills these colors and drawables once, when the holder is created, and every
         * later bind reuses them.
         */
        @BindColor(R.color.white)
        int whiteColor;
        @BindColor(R.color.black)
        int blackColor;
        @BindDrawable(R.drawable.gradient_pattern)
        Drawable gradientBg;
        @BindDrawable(R.drawable.yellow_pattern_)
        Drawable yellowBg;

        public AlunHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alun_video, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object object) {
            itemView.setVisibility(View.VISIBLE);
            final AlunInfo model = (AlunInfo) object;
            // A null model sets nothing, so the holder keeps whatever an earlier bind showed.
            if (model != null) {
                String dateTime = TimeUtils.getRelaticeSpanTime(model.alun.date);
                String comment = "";
                // The comment count is added only when it is positive. With a count of 0, comment
                // stays empty and the grey line ends with the time and a trailing space.
                if (model.countCommnet > 0) {
                    comment = String.format(itemView.getContext().getString(R.string.alun_commnet_format), String.valueOf(model.countCommnet));
                }
                // Puts the activity on the first line and a grey line with the relative time and
                // comment count below it. The cases in the switch may replace this text.
                tvnDesc.setText(Html.fromHtml(model.alun.activity + "<br> <font color=\"#6E6E6E\">" + dateTime + " " + comment + "</font>"));
                // Clears the background and text color that the like and talent cases set, because
                // a recycled holder may still carry them.
                imageBg.setImageDrawable(null);
                tvnDesc.setTextColor(Color.BLACK);
                // The position is read at tap time through getAdapterPosition, so it reflects
                // where the row sits after later inserts, not where it was bound.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClickListener(getAdapterPosition(), model);
                        }
                    }
                });
                // Switching on a String throws if alun.type is null. A type that matches no case
                // leaves contentImage, tvnTime and containerCommnet as the previous bind left
                // them.
                switch (model.alun.type) {
                    // A cover row shows the cover video's thumbnail and duration, followed by one
                    // line per comment.
                    case "cover":

                        contentImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(model.videoCover.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
                        tvnTime.setText(model.videoCover.duration);
                        // A blank duration hides the time label. Otherwise the label is made
                        // visible again in case a recycled holder had hidden it.
                        if(StringUtils.isBlank(model.videoCover.duration)) {
                            tvnTime.setVisibility(View.GONE);
                        } else {
                            tvnTime.setVisibility(View.VISIBLE);
                        }
                        containerCommnet.setVisibility(View.VISIBLE);
                        containerCommnet.removeAllViews();
                        // Each comment becomes one line that is cut short with an ellipsis. It
                        // shows the commenter in bold, using the first name or, when that is
                        // blank, the username, followed by the message in grey.
                        for (int n = 0; n < model.dataComment.size(); n++) {
                            TextView textView = new TextView(itemView.getContext());
                            textView.setMaxLines(1);
                            textView.setTextColor(Color.BLACK);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            String name;
                            if (StringUtils.isBlank(model.dataComment.get(n).user.firstName)) {
                                name = model.dataComment.get(n).user.username;
                            } else {
                                name = model.dataComment.get(n).user.firstName;
                            }
                            textView.setText(Html.fromHtml("<b>" + name + "</b> <font color=\"#6E6E6E\">" + model.dataComment.get(n).comment.message + "</font>"));
                            containerCommnet.addView(textView);
                        }
                        break;
                    // A like row has no thumbnail or comments. It shows the gradient background
                    // and rebuilds the text with a white meta line so that it reads on the
                    // gradient.
                    case "like":
                        contentImage.setVisibility(View.GONE);
                        containerCommnet.setVisibility(View.GONE);
                        imageBg.setImageDrawable(gradientBg);
                        tvnDesc.setText(Html.fromHtml(model.alun.activity + "<br> <font color=\"#FFFFFF\">" + dateTime + " " + comment + "</font>"));
                        tvnDesc.setTextColor(whiteColor);
                        break;
                    // A talent row shows only the activity text on the yellow background, without
                    // the time line. A tap on the row opens the user's profile instead of the
                    // item.
                    case "talent":
                        contentImage.setVisibility(View.GONE);
                        containerCommnet.setVisibility(View.GONE);
                        imageBg.setImageDrawable(yellowBg);
                        tvnDesc.setText(Html.fromHtml(model.alun.activity));
                        tvnDesc.setTextColor(blackColor);
                        itemView.setOnClickListener(null);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onProfileUserClick(String.valueOf(model.user.id));
                                }
                            }
                        });
                        break;
                    // An original-video row shows the original video's thumbnail and duration and
                    // hides the comment list.
                    case "ori":
                        contentImage.setVisibility(View.VISIBLE);
                        containerCommnet.setVisibility(View.GONE);

                        ImageLoader.getInstance().displayImage(model.videoOri.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
                        tvnTime.setText(model.videoOri.duration);
                        if(StringUtils.isBlank(model.videoOri.duration)) {
                            tvnTime.setVisibility(View.GONE);
                        } else {
                            tvnTime.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // The play button sends the same item click as a tap on the row, whatever the row
                // type.
                imvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClickListener(getAdapterPosition(), model);
                        }
                    }
                });
                imageUser.setData(model.user);
                // A tap on the avatar opens the profile of the row's user, passing the numeric id
                // as a string.
                imageUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProfileUserClick(String.valueOf(model.user.id));
                        }
                    }
                });
            }
        }
    }
}
