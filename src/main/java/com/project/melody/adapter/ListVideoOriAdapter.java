/*
 * Shows VideoOriInfo records in an UltimateRecyclerView. onBindViewHolder fetches each record
 * through getItem, which shifts adapter positions past a custom header. It then fills the texts,
 * the ribbon badge and two images loaded through ImageLoader, and wires the taps to the optional
 * listener. Pages are appended by add and dropped by clear, and both redraw every row.
 */
package com.project.melody.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists VideoOriInfo rows of either type in the item_list_video cell: originals show their cover
 * count and artist, covers the uploader's name. A row tap goes to onItemClickListener, the play
 * icon to onPlayVideoListener. It supplies no header or footer holders of its own.
 */
public class ListVideoOriAdapter extends UltimateViewAdapter<ListVideoOriAdapter.HolderListCell> {

    /**
     * getAdapterItemCount reports the size of this list, and getItem maps adapter positions into
     * it.
     */
    private List<VideoOriInfo> mItems = new ArrayList<>();
    AdapterVideoActionListener listener;

    public ListVideoOriAdapter() {
        super();
    }

    public void setAdapterActionListener(AdapterVideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public HolderListCell onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video, parent, false);
        return new HolderListCell(v);
    }

    @Override
    public void onBindViewHolder(HolderListCell holder, final int position) {
        // getItem returns null for a position at or past the end of the data. Binding then stops
        // early and leaves that holder's views as they were.
        final VideoOriInfo model = getItem(position);
        if (model == null) {
            return;
        }
        holder.tvnTitle.setText(model.video.title);
        // The duration text is set even when blank, and the visibility check right after hides the
        // view in that case.
        holder.tvnTime.setText(model.video.duration);
        // Both branches set visibility because holders are reused between videos.
        if (StringUtils.isBlank(model.video.duration)) {
            holder.tvnTime.setVisibility(View.GONE);
        } else {
            holder.tvnTime.setVisibility(View.VISIBLE);
        }
        holder.tvnDate.setText(TimeUtils.getRelaticeSpanTime(model.video.publish_date));
        // The comparison ignores case, so "ORI" also counts as an original. Any other type, null
        // included, takes the cover branch.
        if ("ori".equalsIgnoreCase(model.video.type)) {
            // For example, count_covereds 12 shows "12 Covers".
            holder.tvnView.setText(String.valueOf(model.video.count_covereds) + " Covers");
            holder.tvnArtist.setText(model.video.artist);
        } else {
            // Cleared because a reused holder may still show an original's cover count.
            holder.tvnView.setText("");
            holder.tvnArtist.setText(model.user.firstName);
        }
        // Only a ribbon value of exactly 1 shows the badge. 0 or any other value hides it.
        holder.iamgeWinner.setVisibility(model.video.ribbon == 1 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the adapter position, not the data index. With a custom header, the
                    // first video arrives as 1.
                    listener.onItemClickListener(position, model);
                }
            }
        });
        holder.imvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Receives the same position and record as a row tap, but through the play
                    // callback.
                    listener.onPlayVideoListener(position, model);
                }
            }
        });
        // The thumbnail and avatar load asynchronously with the display options and listener from
        // AppConstant. The holder's ImageView is passed, so a reused view gets the new image.
        ImageLoader.getInstance().displayImage(model.video.image_view, holder.imvThumbnail,
                AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
        ImageLoader.getInstance().displayImage(model.user.avatar, holder.imageUser,
                AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
    }

    /**
     * Appends rather than replaces; call clear first to reload.
     */
    public void add(List<VideoOriInfo> listData) {
        // For example, 20 rows plus a page of 20 gives 40, with the first 20 staying at their
        // positions.
        mItems.addAll(listData);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * With a custom header at adapter position 0, data item n sits at position n + 1. Positions
     * past the end return null.
     */
    public VideoOriInfo getItem(int position) {
        // For example, with a header and 10 items, position 3 reads index 2, and position 11
        // becomes 10, which returns null.
        if (customHeaderView != null) position -= 1;
        return position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getAdapterItemCount() {
        return mItems.size();
    }

    @Override
    public HolderListCell newFooterHolder(View view) {
        return null;
    }

    @Override
    public HolderListCell newHeaderHolder(View view) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets header id 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    public class HolderListCell extends UltimateRecyclerviewViewHolder {
        ImageView imvThumbnail;
        ImageView imageUser;
        ImageView imvPlay;
        ImageView iamgeWinner;
        TextView tvnTitle;
        TextView tvnArtist;
        TextView tvnView;
        TextView tvnTime;
        TextView tvnDate;

        /**
         * tvnTitle is looked up under R.id.tvnName and imageUser under R.id.image_user. The other
         * fields use ids matching their names.
         */
        public HolderListCell(View itemView) {
            super(itemView);
            imvThumbnail = (ImageView) itemView.findViewById(R.id.imvThumbnail);
            imageUser = (ImageView) itemView.findViewById(R.id.image_user);
            imvPlay = (ImageView) itemView.findViewById(R.id.imvPlay);
            iamgeWinner = (ImageView) itemView.findViewById(R.id.iamgeWinner);
            tvnTitle = (TextView) itemView.findViewById(R.id.tvnName);
            tvnArtist = (TextView) itemView.findViewById(R.id.tvnArtist);
            tvnView = (TextView) itemView.findViewById(R.id.tvnView);
            tvnTime = (TextView) itemView.findViewById(R.id.tvnTime);
            tvnDate = (TextView) itemView.findViewById(R.id.tvnDate);
        }
    }
}
