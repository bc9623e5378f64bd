/*
 * Feeds a RecyclerView list of the user's videos in one of three modes fixed at construction:
 * "publish", "pending" or "reject". Items are held untyped in mItems. add appends server
 * VideoOriInfo entries and addVD appends locally stored VideoDatabase rows. onBindViewHolder picks
 * the item's type with instanceof and fills the row for the mode, making that mode's container
 * visible. Row taps, delete and re-upload go to the listener set through setAdapterActionListener;
 * while none is set, these taps do nothing.
 */
package com.project.melody.fragment.myvideo;

import android.net.Uri;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.database.VideoDatabase;
import com.project.melody.listener.AdapterMyVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListMyVideoAdapter extends UltimateViewAdapter<ListMyVideoAdapter.HolderListCell> {

    /**
     * Mixed list: publish and reject modes read VideoOriInfo items and pending reads VideoDatabase
     * rows, so the items added must match the mode.
     */
    private List<Object> mItems;
    AdapterMyVideoActionListener listener;
    /**
     * Compared case-insensitively with the three mode strings. Any other value binds nothing in
     * onBindViewHolder.
     */
    private String type;

    public ListMyVideoAdapter(String type) {
        super();
        this.type=type;
        mItems = new ArrayList<>();
    }

    public void setAdapterActionListener(AdapterMyVideoActionListener listener){
        this.listener = listener;
    }

    @Override
    public HolderListCell onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_my_video, parent, false);
        // isItem true makes the holder constructor run ButterKnife.bind, which fills its view
        // fields.
        HolderListCell vh = new HolderListCell(v, true);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data items only; getItem shifts positions when a custom header is present.
        return mItems.size();
    }

    @Override
    public HolderListCell newFooterHolder(View view) {
        // No footer holder is built here, and no header holder either below.
        return null;
    }

    @Override
    public HolderListCell newHeaderHolder(View view) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(HolderListCell holder, final int position) {
        // Only one of model or videoDatabase gets set, chosen by the item's runtime type; the
        // other stays null.
        VideoOriInfo model =null;
        VideoDatabase videoDatabase = null;
        if(getItem(position) instanceof VideoOriInfo){
            model = (VideoOriInfo) getItem(position);
        }else {
            videoDatabase=(VideoDatabase) getItem(position);
        }

        // Final copies are needed because the anonymous listeners capture them. position is
        // likewise frozen at bind time.
        final VideoOriInfo finalModel = model;

        // Only the current mode's container is set VISIBLE; the other two containers are not
        // touched here.
        if(type.equalsIgnoreCase("publish")){
            holder.containerPublish.setVisibility(View.VISIBLE);
            // desc_1_text shows the time relative to publish_date. desc_2_text shows the count as
            // text, e.g. 3 becomes "3 comments".
            holder.desc_1_text.setText(TimeUtils.getRelaticeSpanTime(model.video.publish_date));
            holder.desc_2_text.setText(String.valueOf(model.count_comment)+ " comments");
            holder.tvnTitle.setText(model.video.title);
            holder.tvnTime.setText(model.video.duration);
            // A blank duration hides the time badge instead of showing an empty one.
            holder.tvnTime.setVisibility(StringUtils.isBlank(model.video.duration) ? View.GONE : View.VISIBLE);
            // Publish rows load with getDisplayImageVideo options, while pending and reject rows
            // use getDisplayImageProfile.
            ImageLoader.getInstance().displayImage(model.video.image_view, holder.imvThumbnail,
                    AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemClickListener(position, finalModel);
                    }
                }
            });
        }else if(type.equalsIgnoreCase("pending")){
            holder.container_pending.setVisibility(View.VISIBLE);

            holder.tvnTitle.setText(videoDatabase.getNamaFile());
            holder.tvnTime.setText(videoDatabase.getDuration());
            holder.tvnTime.setVisibility(StringUtils.isBlank(videoDatabase.getDuration()) ? View.GONE : View.VISIBLE);

            // Captured by both button listeners below.
            final VideoDatabase finalVideoDatabase = videoDatabase;
            holder.delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // Delete passes only the row id, whereas re-upload passes the whole
                        // VideoDatabase row.
                        listener.onDeleteClickListener(position,finalVideoDatabase.getId());
                    }
                }
            });

            holder.re_upload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onReUploadClickListener(position,finalVideoDatabase);
                    }
                }
            });
            // a recording too short for a frame has no thumbnail: the list's empty image shows
            ImageLoader.getInstance().displayImage(videoDatabase.getImageThumb() == null ? null
                    : Uri.fromFile(new File(videoDatabase.getImageThumb())).toString(), holder.imvThumbnail,
                    AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
        }else if(type.equalsIgnoreCase("reject")){
            // Reject rows show the server's message_error and hide the play icon.
            holder.container_reject.setVisibility(View.VISIBLE);
            holder.message_error_text.setText(model.message_error);
            holder.imvPlay.setVisibility(View.GONE);
            holder.tvnTitle.setText(model.video.title);
            holder.tvnTime.setText(model.video.duration);
            holder.tvnTime.setVisibility(StringUtils.isBlank(model.video.duration) ? View.GONE : View.VISIBLE);
            ImageLoader.getInstance().displayImage(model.video.image_view, holder.imvThumbnail,
                    AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemClickListener(position, finalModel);
                    }
                }
            });
        }
    }

    /**
     * Appends rather than replaces, so call clear first to show a fresh list. notifyDataSetChanged
     * redraws every row.
     */
    public void addVD(List<VideoDatabase> listData) {
        mItems.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Same as addVD, but for server entries.
     */
    public void add(List<VideoOriInfo> listData) {
        mItems.addAll(listData);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to mItems, stepping back one when customHeaderView is set. For
     * example, with a header, position 1 gives index 0. A position at or past mItems.size()
     * returns null.
     */
    public Object getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < mItems.size() ? mItems.get(position) : null;
    }

    /**
     * One list row: the three containers hold the mode-specific parts of item_list_my_video.
     */
    public class HolderListCell extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.imvThumbnail)
        ImageView imvThumbnail;
        @Bind(R.id.imvPlay)
        ImageView imvPlay;
        @Bind(R.id.tvnTime)
        TextView tvnTime;
        @Bind(R.id.title_text)
        TextView tvnTitle;
        @Bind(R.id.desc_1_text)
        TextView desc_1_text;
        @Bind(R.id.desc_2_text)
        TextView desc_2_text;
        @Bind(R.id.re_upload_button)
        TextView re_upload_button;
        @Bind(R.id.delete_button)
        TextView delete_button;
        @Bind(R.id.message_error_text)
        TextView message_error_text;

        @Bind(R.id.container_publish)
        LinearLayout containerPublish;
        @Bind(R.id.container_pending)
        LinearLayout container_pending;
        @Bind(R.id.container_reject)
        LinearLayout container_reject;

        public HolderListCell(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }


    }
}
