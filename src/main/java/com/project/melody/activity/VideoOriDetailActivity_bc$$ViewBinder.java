/*
 * Binds the views of VideoOriDetailActivity_bc's layout to its fields and attaches its click
 * handlers, so the activity can use the fields and receive taps. bind looks up each id under
 * source through the Finder, casts the view to the field's type and stores it on target; for the
 * tappable ids it also sets a debounced listener that calls the matching target method. unbind
 * reverses only the field part by setting each stored field back to null. bind has to run after
 * the layout is inflated, which is why the activity calls ButterKnife.bind(this) right after
 * setContentView.
 */
package com.project.melody.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;
import com.project.melody.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the same binder fill the activity or a subclass of it, since every field and handler is
 * reached through target.
 */
public class VideoOriDetailActivity_bc$$ViewBinder<T extends VideoOriDetailActivity_bc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup; only the cast result is kept on target.
    View view;
    // findRequiredView fails instead of returning null when the id is absent under source; the
    // quoted text names the field so that failure says which binding broke.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    // castView checks the view against the field's class and uses the same description in its
    // error if the layout holds a different view type.
    target.videoView = (MyVideoView) finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.loading_video_cover, "field 'loadingVideoCover'");
    target.loadingVideoCover = (ProgressBar) finder.castView(view, R.id.loading_video_cover, "field 'loadingVideoCover'");
    view = finder.findRequiredView(source, R.id.subtitle_view, "field 'mSubtitleView'");
    target.mSubtitleView = (TextView) finder.castView(view, R.id.subtitle_view, "field 'mSubtitleView'");
    view = finder.findRequiredView(source, R.id.image_artist, "field 'imageArtist'");
    target.imageArtist = (CircleImageView) finder.castView(view, R.id.image_artist, "field 'imageArtist'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.artist_text, "field 'artistText'");
    target.artistText = (TextView) finder.castView(view, R.id.artist_text, "field 'artistText'");
    view = finder.findRequiredView(source, R.id.date_video_text, "field 'dateVideoText'");
    target.dateVideoText = (TextView) finder.castView(view, R.id.date_video_text, "field 'dateVideoText'");
    view = finder.findRequiredView(source, R.id.count_covered_text, "field 'countCoveredText'");
    target.countCoveredText = (TextView) finder.castView(view, R.id.count_covered_text, "field 'countCoveredText'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'descriptionText'");
    target.descriptionText = (TextView) finder.castView(view, R.id.description_text, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = (TextView) finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tvLength, "field 'tvLength'");
    target.tvLength = (TextView) finder.castView(view, R.id.tvLength, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.header_content, "field 'headerContent'");
    target.headerContent = (LinearLayout) finder.castView(view, R.id.header_content, "field 'headerContent'");
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = (RecyclerView) finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.seekBar1, "field 'seekBarProgress'");
    target.seekBarProgress = (SeekBar) finder.castView(view, R.id.seekBar1, "field 'seekBarProgress'");
    // This description names both a field and a method because the play button is stored on target
    // and also wired to doPlay.
    view = finder.findRequiredView(source, R.id.play_button, "field 'playBUtton' and method 'doPlay'");
    target.playBUtton = (ImageView) finder.castView(view, R.id.play_button, "field 'playBUtton'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the current click has been handled, so a quick double tap calls doPlay once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view p0 is not used; the handler always acts on target.
        @Override
        public void doClick(
          View p0
        ) {
          target.doPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.media_controller_view, "field 'mediaControllerView'");
    target.mediaControllerView = (LinearLayout) finder.castView(view, R.id.media_controller_view, "field 'mediaControllerView'");
    view = finder.findRequiredView(source, R.id.container_other, "field 'containerOther'");
    target.containerOther = (RelativeLayout) finder.castView(view, R.id.container_other, "field 'containerOther'");
    view = finder.findRequiredView(source, R.id.quality_video_container, "field 'qualityVideoContainer'");
    target.qualityVideoContainer = (LinearLayout) finder.castView(view, R.id.quality_video_container, "field 'qualityVideoContainer'");
    // The small and high quality labels are each stored and also wired to a handler, the same way
    // as the play button.
    view = finder.findRequiredView(source, R.id.small_quality, "field 'smallQualityText' and method 'onSmallQuality'");
    target.smallQualityText = (TextView) finder.castView(view, R.id.small_quality, "field 'smallQualityText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSmallQuality();
        }
      });
    view = finder.findRequiredView(source, R.id.high_quality, "field 'highQualityText' and method 'onHigQuality'");
    target.highQualityText = (TextView) finder.castView(view, R.id.high_quality, "field 'highQualityText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onHigQuality();
        }
      });
    // full_screen, cover_button and imvHeaderBack only get click handlers, so nothing is stored
    // for them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.full_screen, "method 'onFullScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onFullScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.cover_button, "method 'onCover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCover();
        }
      });
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'doBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.doBack();
        }
      });
  }

  /**
   * Only the fields set in bind are cleared here; the listeners stay on their views and keep their
   * reference to target.
   */
  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.progressBar = null;
    target.loadingVideoCover = null;
    target.mSubtitleView = null;
    target.imageArtist = null;
    target.titleText = null;
    target.artistText = null;
    target.dateVideoText = null;
    target.countCoveredText = null;
    target.descriptionText = null;
    target.tvDuration = null;
    target.tvLength = null;
    target.headerContent = null;
    target.ultimateRecyclerView = null;
    target.seekBarProgress = null;
    target.playBUtton = null;
    target.mediaControllerView = null;
    target.containerOther = null;
    target.qualityVideoContainer = null;
    target.smallQualityText = null;
    target.highQualityText = null;
  }
}
