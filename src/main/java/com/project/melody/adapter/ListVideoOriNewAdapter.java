/*
 * Feeds a RecyclerView from one mixed list in which video entries, label groups and a plain Object
 * used as the loading footer share index space. addMoreData and addLabel first drop the footer at
 * positionLoading, then append and place a fresh footer last. getItemViewType picks a type from
 * each entry's class, and onCreateViewHolder maps that type back to a holder. Holders are inner
 * classes, so their bind and click code read the adapter's listeners directly.
 */
package com.project.melody.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.LabelEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.response.LabelResponse;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ListVideoOriNewAdapter extends RecyclerView.Adapter<ListVideoOriNewAdapter.Holder> {
    AdapterVideoActionListener listener;
    /**
     * The view type codes are 0 for videos, 1 for label groups and 2 for any other entry, which is
     * the footer.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_LABEL = 1;
    View.OnClickListener videoWinnerListener;
    private List<Object> data;
    /**
     * Index of the loading footer; after each successful add it equals the last index, and once the
     * footer is dropped it equals the list's size.
     */
    private int positionLoading = 0;
    /**
     * Counts videos appended by addMoreData since construction or the last removeAll. Label groups
     * are not counted, and removePosition leaves it unchanged.
     */
    private int countDataVideo = 0;
    View.OnClickListener onLabelClick;
    /**
     * Stores the listener given to each label view. A label row reads it when it binds, so rows
     * bound earlier keep the listener they were given then.
     */
    public void onLabelClick(View.OnClickListener onLabelClick){
        this.onLabelClick = onLabelClick;
    }




    /**
     * Starts with only the footer at index 0, so an empty list shows the loading row until the
     * first page arrives.
     */
    public ListVideoOriNewAdapter(AdapterVideoActionListener listener, View.OnClickListener videoWinnerListener) {
        this.videoWinnerListener = videoWinnerListener;
        this.listener = listener;
        data = new ArrayList<>();
        positionLoading = data.size();
        data.add(new Object());
    }

    public void removeAll(){
        data.clear();
        positionLoading = data.size();
        data.add(new Object());
        countDataVideo= 0;
        notifyDataSetChanged();
    }
    /**
     * Removes any entry and keeps positionLoading on the footer: with the footer at 4, removing
     * index 1 moves it to 3. Removing the footer itself leaves positionLoading equal to the new
     * size, which counts as dropped.
     */
    public void removePosition(int pos){
        data.remove(pos);
        if (pos < positionLoading) positionLoading--;
        notifyDataSetChanged();
    }
    public int getCountVideo() {
        return countDataVideo;
    }

    /**
     * Drops the footer if present, then appends the page and a new footer. From [v0, v1, footer]
     * with positionLoading 2, three videos give [v0, v1, a, b, c, footer], positionLoading 5 and a
     * count raised by 3. A null or empty page leaves no footer, which ends the loading row.
     */
    public void addMoreData(List<VideoOriInfo> dataList) {
        if (positionLoading < data.size()) data.remove(positionLoading);
        if (dataList != null && dataList.size() > 0) {
            data.addAll(dataList);
            positionLoading = data.size();
            data.add(new Object());
            countDataVideo+=dataList.size();
        }
        notifyDataSetChanged();
    }
    /**
     * Handles the footer the same way for one label group; a null response only removes the
     * footer.
     */
    public void addLabel(LabelResponse labelResponse){
        if (positionLoading < data.size()) data.remove(positionLoading);
        if(labelResponse != null){
            data.add(labelResponse);
            positionLoading = data.size();
            data.add(new Object());
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent , int viewType) {
        return viewType == TYPE_VIDEO ?
                new VideoHolder(parent) :  viewType == TYPE_LABEL ? new LabelUserHolder(parent) : new LoadHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Choosing by class keeps the cast in each holder's bind in step with its entry. The plain
        // Object footer falls through to TYPE_LOADING.
        return data.get(position) instanceof VideoOriInfo
                ? TYPE_VIDEO: data.get(position) instanceof LabelResponse ? TYPE_LABEL : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(Holder holder , int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public abstract class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);

        }

        public abstract void bind(Object object);
    }

    public class LabelUserHolder extends Holder{

        @Bind(R.id.container_content)
        LinearLayout containerContent;
        @Bind(R.id.title_text)
        TextView titleText;
        public LabelUserHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_scroll_view,parent,false));
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(Object object) {
            itemView.setVisibility(View.VISIBLE);
            titleText.setText("Label Partner");
            LabelResponse labelResponse = (LabelResponse) object;
            // Clears the views this recycled holder showed before; without this, labels would pile
            // up across binds.
            containerContent.removeAllViews();
            for(LabelEntity label : labelResponse.value){
                // With a null root the inflater returns the view unattached, so it is added to the
                // container by hand below.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_label_user,null,true);
                CircleImageView imageUser = (CircleImageView)view.findViewById(R.id.image_user);
                TextView userName = (TextView) view.findViewById(R.id.nama_user);
                ImageLoader.getInstance().displayImage(label.avatar, imageUser, AppConstant.getDisplayImageProfile(),AppConstant.getImageLoaderListener());
                userName.setText(label.name);
                // The tag holds the user id as a string, and the label click listener receives it
                // with the view.
                view.setTag(""+label.id_user);
                view.setOnClickListener(onLabelClick);
                containerContent.addView(view);
            }
        }
    }
    public class VideoHolder extends Holder {
        @Bind(R.id.imvThumbnail)
        ImageView imvThumbnail;
         @Bind(R.id.image_user)
        CircleImageView imageUser;
        @Bind(R.id.imvPlay)
        ImageView imvPlay;
        @Bind(R.id.iamgeWinner)
        ImageView iamgeWinner;
        @Bind(R.id.tvnName)
        TextView tvnTitle;
        @Bind(R.id.tvnArtist)
        TextView tvnArtist;
        @Bind(R.id.tvnView)
        TextView tvnView;
        @Bind(R.id.tvnTime)
        TextView tvnTime;
        @Bind(R.id.tvnDate)
        TextView tvnDate;


        public VideoHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object object) {
            final VideoOriInfo model = (VideoOriInfo) object;
            if (model != null) {
                tvnTitle.setText(model.video.title);
                tvnTime.setText(model.video.duration);
                tvnTime.setVisibility(StringUtils.isBlank(model.video.duration) ? View.GONE : View.VISIBLE);
                tvnDate.setText(TimeUtils.getRelaticeSpanTime(model.video.publish_date));
                // An "ori" video, in any letter case, shows its cover count and artist. Other
                // types show no count and the uploader's first name.
                if(model.video.type.equalsIgnoreCase("ori")) {
                    tvnView.setText(String.valueOf(model.video.count_covereds) + " Covers");
                    tvnArtist.setText(model.video.artist);
                }
                else{
                    tvnView.setText("");
                    tvnArtist.setText(model.user.firstName);
                }
                // Listeners are set anew on each bind so they capture this model, and the position
                // is read at click time.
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
                // The badge is hidden first because holders are reused, and is shown only when
                // ribbon is 1. The tag is set in both cases.
                iamgeWinner.setVisibility(View.GONE);
                iamgeWinner.setTag(model.video);
                if(model.video.ribbon == 1) {
                    iamgeWinner.setVisibility(View.VISIBLE);
                    iamgeWinner.setOnClickListener(videoWinnerListener);
                }
                ImageLoader.getInstance().displayImage(model.video.image_view, imvThumbnail, AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
                ImageLoader.getInstance().displayImage(model.user.avatar, imageUser, AppConstant.getDisplayImageProfile(),AppConstant.getImageLoaderListener());
            }
        }
    }

    public class LoadHolder extends Holder {
        public LoadHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_view, parent, false));
        }

        /**
         * The footer layout uses nothing from the entry, so there is nothing to bind.
         */
        @Override
        public void bind(Object object) {

        }
    }

}
