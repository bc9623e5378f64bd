/*
 * Feeds a RecyclerView with a mixed list made of video items followed by one plain Object that
 * acts as a loading footer. positionLoading records the footer's index. getItemViewType picks the
 * holder type by checking whether an item is a VideoOriInfo, and each holder renders its own item
 * through bind. addMoreData swaps the footer for the next page and adds a new footer only when
 * that page has items.
 */
package com.project.melody.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.project.melody.R;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ListHotSongAdapter extends RecyclerView.Adapter<ListHotSongAdapter.Holder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * Holds VideoOriInfo entries plus the footer Object, so the list is typed as Object.
     */
    private List<Object> data;
    private int positionLoading = 0;
    AdapterVideoActionListener listener;
    View.OnClickListener imageWinnerClick;
    /**
     * videoInfos must be non-null because addAll is called on it directly. For example, with 3
     * videos positionLoading becomes 3 and the list size becomes 4.
     */
    public ListHotSongAdapter(List<VideoOriInfo> videoInfos, AdapterVideoActionListener listener, View.OnClickListener imageWinnerClick) {
        this.listener=listener;
        this.imageWinnerClick=imageWinnerClick;
        data = new ArrayList<>();
        data.addAll(videoInfos);
        // trailing placeholder item that shows the loading view
        positionLoading=data.size();
        data.add(new Object());
    }

    /**
     * The footer is removed first so that new videos follow the old ones. For example, with the
     * footer at 3 and a page of 2 videos, the list grows to index 4, positionLoading becomes 5 and
     * a new footer goes at 5. For a null or empty page, no footer is re-added and positionLoading
     * keeps its old value, which then equals the list size.
     */
    public void addMoreData(List<VideoOriInfo> data){
        this.data.remove(positionLoading);
        if(data != null && data.size() >0) {
            this.data.addAll(data);
            this.positionLoading=this.data.size();
            this.data.add(new Object());
        }
        notifyDataSetChanged();
    }

    /**
     * The number of videos, without the loading footer: the cursor of the next page.
     */
    public int getCountVideo() {
        return positionLoading;
    }

    @Override
    public ListHotSongAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_VIDEO gets a LoadHolder.
        return  viewType == TYPE_VIDEO ? new VideoHolder(parent) : new LoadHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the only entry that is not a VideoOriInfo, so it alone maps to
        // TYPE_LOADING.
        return data.get(position) instanceof VideoOriInfo ? TYPE_VIDEO : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The holder's type matches the item because both come from getItemViewType for the same
        // position.
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holder is an inner class, so VideoHolder can reach the adapter's listener and
     * imageWinnerClick.
     */
    public abstract class Holder extends RecyclerView.ViewHolder{

        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object data);

    }

    public class VideoHolder extends Holder{
        @Bind(R.id.title_video)
        TextView titlevideo;
        @Bind(R.id.artist_name)
        TextView artistName;
        @Bind(R.id.desc_video)
        TextView descVideo;
        @Bind(R.id.imageWinner)
        ImageView imageWinner;

        public VideoHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_list_hot_song, viewGroup,false));
            // Fills the @Bind fields from the inflated item view.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(Object data) {
            final VideoOriInfo model= (VideoOriInfo) data;
            if(model != null){
                titlevideo.setText(model.video.title);
                artistName.setText(model.video.artist);
                String date=TimeUtils.getRelaticeSpanTime(model.video.publish_date);
                descVideo.setText(String.format(itemView.getContext().getString(R.string.list_hot_song_format),date,String.valueOf(model.video.count_covereds)));
                // The click handler is set on every bind because recycled holders show different
                // items. It reports 0 along with the bound model.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onItemClickListener(0,model);
                    }
                });

                // The image is hidden first because a recycled holder may still show it from an
                // earlier item. The tag carries the video to the shared imageWinnerClick, which
                // receives only the clicked view.
                imageWinner.setVisibility(View.GONE);
                imageWinner.setTag(model.video);
                // The image is shown and made clickable only when ribbon is 1.
                if(model.video.ribbon==1) {
                    imageWinner.setVisibility(View.VISIBLE);
                    imageWinner.setOnClickListener(imageWinnerClick);
                }


            }
        }
    }

    public class LoadHolder extends Holder {

        public LoadHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.load_more_view,viewGroup,false));
        }

        /**
         * The loading view has no data to show.
         */
        @Override
        public void bind(Object data) {

        }
    }
}
