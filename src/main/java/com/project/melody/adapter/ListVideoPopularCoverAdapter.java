/*
 * Feeds a RecyclerView with a list of videos followed by a plain Object that serves as the loading
 * footer. The constructor and addMoreData keep positionLoading on that footer, so it equals the
 * number of videos, which getCountVideo returns. getItemViewType tells videos from the footer by
 * class, and onCreateViewHolder builds the matching holder. Video clicks go to the action listener
 * with the row's position.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ListVideoPopularCoverAdapter extends RecyclerView.Adapter<ListVideoPopularCoverAdapter.Holder> {
    AdapterVideoActionListener listener;
    private static final int TYPE_VIDEO = 0;
    /**
     * Unlike the other adapter, the footer type here is 1, and any entry that is not a video gets
     * it.
     */
    private static final int TYPE_LOADING = 1;

    private List<Object> data;
    private int positionLoading = 0;

    public ListVideoPopularCoverAdapter(List<VideoOriInfo> videoInfos, AdapterVideoActionListener listener) {
        this.listener = listener;
        data = new ArrayList<>();
        // videoInfos must not be null, since addAll throws on null. The footer is appended after
        // the initial items, e.g. 3 items put it at index 3.
        data.addAll(videoInfos);
        positionLoading = data.size();
        data.add(new Object());
    }

    /**
     * Drops the footer if present, then appends the page and a new footer. With 10 videos and the
     * footer at 10, a page of 5 leaves the footer at 15. A null or empty page removes the footer
     * and adds nothing, so later calls find positionLoading equal to the size and remove nothing.
     */
    public void addMoreData(List<VideoOriInfo> dataList) {
        if (positionLoading < data.size()) data.remove(positionLoading);
        if (dataList != null && dataList.size() > 0) {
            data.addAll(dataList);
            positionLoading = data.size();
            data.add(new Object());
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_VIDEO ?
                new VideoHolder(parent) : new LoadHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Choosing by class keeps the cast in each holder's bind in step with the entry it
        // receives.
        return data.get(position) instanceof VideoOriInfo
                ? TYPE_VIDEO : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * The holders are inner classes, so their click handlers can reach the adapter's listener
     * field.
     */
    public abstract class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object object);
    }

    public class VideoHolder extends Holder {
        @Bind(R.id.imvThumbnail)
        ImageView imvThumbnail;
        @Bind(R.id.imvPlay)
        ImageView imvPlay;
        @Bind(R.id.tvnName)
        TextView tvnTitle;
        @Bind(R.id.tvLikes)
        TextView tvLikes;
        @Bind(R.id.tvnTime)
        TextView tvnTime;


        public VideoHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_popular_video, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object object) {
            // The check guards only against a null entry, because the footer is always routed to
            // LoadHolder.
            final VideoOriInfo model = (VideoOriInfo) object;
            if (model != null) {
                tvnTitle.setText(model.video.title);
                tvnTime.setText(model.video.duration);
                tvnTime.setVisibility(StringUtils.isBlank(model.video.duration) ? View.GONE : View.VISIBLE);
                // The like count is followed by the word Applause, so 12 becomes "12 Applause".
                tvLikes.setText(String.valueOf(model.video.count_like) + " Applause");

                // Both the item and the play button report the row's position with the model; the
                // listener is checked at click time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickListener(getAdapterPosition(), model);
                        }
                    }
                });
                imvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickListener(getAdapterPosition(), model);
                        }
                    }
                });
                // Only the thumbnail is loaded here, because this layout's binder has no user
                // image field.
                ImageLoader.getInstance().displayImage(model.video.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
            }
        }
    }

    public class LoadHolder extends Holder {
        public LoadHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_view, parent, false));
        }

        /**
         * Nothing to bind, because the footer layout does not depend on the entry.
         */
        @Override
        public void bind(Object object) {

        }
    }

}
