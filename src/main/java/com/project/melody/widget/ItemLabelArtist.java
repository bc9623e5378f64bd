/*
 * A FrameLayout that shows an artist's name above a horizontal row of video cards, one card per
 * LabelVideoInfoDetail. The constructor inflates item_label_artist into itself and binds the name
 * and container views. populateData then rebuilds the row, and setListener supplies the callback
 * that card and ribbon taps report to. Each click reads the listener field when it fires, so the
 * listener may be set before or after populateData.
 */
package com.project.melody.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.model.entity.LabelVideoInfoDetail;
import com.project.melody.model.entity.VideoEntity;

import java.util.List;

public class ItemLabelArtist extends FrameLayout {
    @Bind(R.id.container_horizontal)
    LinearLayout containerHorizontal;
    @Bind(R.id.nanme_atist)
    TextView nanme_atist;
    /**
     * Checked at click time, so while it is null, taps are ignored.
     */
    Listener listener;

    public ItemLabelArtist(@NonNull Context context) {
        this(context, null);
    }

    public ItemLabelArtist(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_label_artist, this);
        // Must follow inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    public void populateData(List<LabelVideoInfoDetail> datas, String nameArtist) {
        nanme_atist.setText(nameArtist);
        // Clearing first makes repeated calls replace the row rather than append to it. An empty
        // list leaves only the name shown, and a null list throws on the loop.
        containerHorizontal.removeAllViews();
        for (final LabelVideoInfoDetail data : datas) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_label_artist_video, null, true);
            TextView tvnTime = (TextView) view.findViewById(R.id.tvnTime);
            ImageView imvThumbnail = (ImageView) view.findViewById(R.id.imvThumbnail);
            ImageView imageWinner = (ImageView) view.findViewById(R.id.imageWinner);
            TextView titleVideo = (TextView) view.findViewById(R.id.title_video);
            TextView userName = (TextView) view.findViewById(R.id.user_name);
            ImageLoader.getInstance().displayImage(data.video.image_view, imvThumbnail,
                    AppConstant.getDisplayImageVideo(), AppConstant.getImageLoaderListener());
            tvnTime.setText(data.video.duration);
            titleVideo.setText(data.video.title);
            userName.setText(data.video.artist);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoClick(data);
                    }
                }
            });
            // Reset to GONE on every card so the ribbon shows only when ribbon equals 1; for
            // example, 0 or 2 keeps it hidden.
            imageWinner.setVisibility(GONE);
            if (data.video.ribbon == 1) {
                imageWinner.setVisibility(VISIBLE);
                imageWinner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onVideoWiinerClick(data.video);
                        }
                    }
                });
            }
            containerHorizontal.addView(view);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onVideoWiinerClick(VideoEntity video);

        void onVideoClick(LabelVideoInfoDetail data);
    }
}
