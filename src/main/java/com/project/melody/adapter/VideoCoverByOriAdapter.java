/*
 * Shows a list of VideoOriInfo videos in an UltimateRecyclerView, with one row layout whose views
 * ButterKnife binds when the holder is created. onBindViewHolder fills in the title, relative
 * publish date, duration and a thumbnail loaded through Universal Image Loader, then wires the
 * clicks. Row and play clicks go to an AdapterVideoActionListener, while share and favorite clicks
 * go to a MoreMenuListener with the id stored in each button's tag. Items live in mItems, which
 * add appends to and clear empties, each redrawing the whole list, and getItem shifts positions by
 * one when a custom header is present.
 */
package com.project.melody.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.project.melody.R;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.listener.AnimateFirstDisplayListener;
import com.project.melody.listener.MoreMenuListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCoverByOriAdapter extends UltimateViewAdapter<VideoCoverByOriAdapter.HolderListCell> {

    /**
     * One listener instance is shared by every thumbnail load.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Backing list whose size is the item count, so any header or footer is not included.
     */
    private List<VideoOriInfo> mItems = new ArrayList<>();

    /**
     * Built once in the constructor and reused for every row.
     */
    private DisplayImageOptions options;
    /**
     * When null, row and play clicks do nothing.
     */
    AdapterVideoActionListener listener;

    /**
     * When null, share and favorite clicks only close the menu.
     */
    private MoreMenuListener listenerOnclick;

    public VideoCoverByOriAdapter() {
        // The same placeholder is shown while loading, for an empty URI and on failure; RGB_565
        // stores 2 bytes per pixel, half of ARGB_8888, and EXACTLY scales the image to the target
        // view's size.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.category_default).
                showImageForEmptyUri(R.drawable.category_default)
                .showImageOnFail(R.drawable.category_default)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void setAdapterActionListener(AdapterVideoActionListener listener) {
        this.listener = listener;
    }

    public void setOnClickListener(MoreMenuListener listenerOnclick) {
        this.listenerOnclick = listenerOnclick;
    }

    @Override
    public HolderListCell onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cover_by_ori, parent, false);
        // Passing true makes the holder bind its ButterKnife fields; otherwise every view field
        // would stay null.
        HolderListCell vh = new HolderListCell(v, true);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindViewHolder(final HolderListCell holder, final int position) {
        // A null item leaves the holder untouched, so no text, listeners or image are set for that
        // position.
        final VideoOriInfo model = getItem(position);
        if (model != null) {
            holder.titleText.setText(model.video.title);
            holder.dateText.setText(TimeUtils.getRelaticeSpanTime(model.video.publish_date));
            // A blank duration hides the time label; the text is still set either way.
            if (StringUtils.isBlank(model.video.duration)) {
                holder.tvnTime.setVisibility(View.GONE);
            } else {
                holder.tvnTime.setVisibility(View.VISIBLE);
            }
            holder.tvnTime.setText(model.video.duration);

            // Listeners are replaced on every bind, so a recycled row reports the position and
            // model captured for its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickListener(position, model);
                    }

                }
            });

            holder.imvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayVideoListener(position, model);
                    }
                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the menu: it opens only from GONE and schedules its own hide, and
                    // any other state closes it at once.
                    if (holder.menu_more.getVisibility() == View.GONE) {
                        holder.menu_more.setVisibility(View.VISIBLE);
                        // Hide the menu again after two seconds
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is tied to the click's thread, so this runs there
                                // about 2000 ms later and hides the menu whatever its state is at
                                // that moment.
                                holder.menu_more.setVisibility(View.GONE);
                                holder.menu_more.setVisibility(View.GONE);
                            }
                        }, 2000);
                    } else {
                        holder.menu_more.setVisibility(View.GONE);
                    }

                }
            });
            // The share and favorite handlers read these ids back through getTag().toString(), so
            // they must be non-null when the buttons are clicked.
            holder.shareeButton.setTag(model.video.ticket_id);
            holder.favoriteButton.setTag(model.video.id_video);

            holder.shareeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the callback, whether or not a listener is set.
                    holder.menu_more.setVisibility(View.GONE);
                    if (listenerOnclick != null) {
                        listenerOnclick.onShare(v.getTag().toString());

                    }

                }
            });

            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.menu_more.setVisibility(View.GONE);
                    if (listenerOnclick != null) {
                        listenerOnclick.onAddFavorite(v.getTag().toString());
                    }

                }
            });

            // Loads the image asynchronously, showing the placeholder until it arrives.
            ImageLoader.getInstance().displayImage(model.video.image_view, holder.imvThumbnail, options, animateFirstListener);
        }

    }

    /**
     * Appends to the existing items; a null list throws from addAll before any refresh.
     */
    public void add(List<VideoOriInfo> listData) {

        mItems.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data items, not any header or footer.
        return mItems.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id.
        return 0;
    }

    public VideoOriInfo getItem(int position) {
        // With a custom header, adapter position 1 maps to mItems index 0.
        if (customHeaderView != null) position -= 1;
        // An index at or past the end yields null; with 3 items and a header, position 4 becomes
        // index 3 and returns null.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    public void clear() {
        mItems.clear();
        // Redraws all rows, which now bind no data.
        notifyDataSetChanged();
    }

    @Override
    public HolderListCell newFooterHolder(View view) {
        // No footer holder is supplied.
        return null;
    }

    @Override
    public HolderListCell newHeaderHolder(View view) {
        return null;
    }

    /**
     * Inner class whose view fields are filled by ButterKnife from the row layout's ids.
     */
    public class HolderListCell extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.imvThumbnail)
        ImageView imvThumbnail;

        @Bind(R.id.imvPlay)
        ImageView imvPlay;

        @Bind(R.id.tvnTime)
        TextView tvnTime;

        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.date_text)
        TextView dateText;
        @Bind(R.id.more_button)
        ImageView moreButton;

        @Bind(R.id.menu_more)
        LinearLayout menu_more;

        @Bind(R.id.add_favorite_button)
        TextView favoriteButton;
        @Bind(R.id.share_button)
        TextView shareeButton;

        /**
         * With isItem false the holder skips binding and all its view fields stay null.
         */
        public HolderListCell(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
