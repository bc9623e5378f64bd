/*
 * Binds the activity's views and click handlers after its layout is inflated, and detaches them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it in the target, and for clickable ids attaches a debouncing listener that calls the
 * matching handler on the target. unbind sets to null every field that bind filled. bind must run
 * before the activity touches any bound field, and fields read after unbind are null.
 */
package com.project.melody.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

/**
 * Generic on T, so one binder serves VideoCoverDetailActivity_bc and any subclass of it while
 * writing fields straight into the target instance.
 */
public class VideoCoverDetailActivity_bc$$ViewBinder<T extends VideoCoverDetailActivity_bc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each cast and listener assignment reads it right
    // after its own lookup, before the next lookup overwrites it, so the pairs must stay in this
    // order.
    View view;
    // findRequiredView fails at bind time when the id is missing from source, and the quoted text
    // names the field in the error. A layout without any of these ids stops the screen from
    // binding at all.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    // castView converts the found View to the field's declared type, for example MyVideoView here.
    // An id pointing to a view of another type fails here, with the same description.
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.loading_video_cover, "field 'loadingVideoCover'");
    target.loadingVideoCover = finder.castView(view, R.id.loading_video_cover, "field 'loadingVideoCover'");
    view = finder.findRequiredView(source, R.id.subtitle_view, "field 'mSubtitleView'");
    target.mSubtitleView = finder.castView(view, R.id.subtitle_view, "field 'mSubtitleView'");
    view = finder.findRequiredView(source, R.id.image_artist, "field 'imageArtist'");
    target.imageArtist = finder.castView(view, R.id.image_artist, "field 'imageArtist'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.artist_text, "field 'artistText'");
    target.artistText = finder.castView(view, R.id.artist_text, "field 'artistText'");
    view = finder.findRequiredView(source, R.id.date_video_text, "field 'dateVideoText'");
    target.dateVideoText = finder.castView(view, R.id.date_video_text, "field 'dateVideoText'");
    view = finder.findRequiredView(source, R.id.count_covered_text, "field 'countCoveredText'");
    target.countCoveredText = finder.castView(view, R.id.count_covered_text, "field 'countCoveredText'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.description_text, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
    // One view serves both a field and a click handler, so its description names both in case the
    // lookup fails.
    view = finder.findRequiredView(source, R.id.favorite_button, "field 'favoriteButton' and method 'doFavorite'");
    target.favoriteButton = finder.castView(view, R.id.favorite_button, "field 'favoriteButton'");
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread has run its next posted task, so a fast double tap calls doFavorite only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // target is final and captured, so the handler always acts on the instance passed to
          // this bind call.
          target.doFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'doLike'");
    target.likeButton = finder.castView(view, R.id.like_button, "field 'likeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doLike();
        }
      });
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.container_other, "field 'containerOther'");
    target.containerOther = finder.castView(view, R.id.container_other, "field 'containerOther'");
    view = finder.findRequiredView(source, R.id.quality_video_container, "field 'qualityVideoContainer'");
    target.qualityVideoContainer = finder.castView(view, R.id.quality_video_container, "field 'qualityVideoContainer'");
    // The two quality views each get a field, used to recolour them, and a handler that restarts
    // playback from a different file.
    view = finder.findRequiredView(source, R.id.small_quality, "field 'smallQualityText' and method 'onSmallQuality'");
    target.smallQualityText = finder.castView(view, R.id.small_quality, "field 'smallQualityText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSmallQuality();
        }
      });
    view = finder.findRequiredView(source, R.id.high_quality, "field 'highQualityText' and method 'onHigQuality'");
    target.highQualityText = finder.castView(view, R.id.high_quality, "field 'highQualityText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onHigQuality();
        }
      });
    view = finder.findRequiredView(source, R.id.input_comment_view, "field 'inputCommentView'");
    target.inputCommentView = finder.castView(view, R.id.input_comment_view, "field 'inputCommentView'");
    view = finder.findRequiredView(source, R.id.input_comment, "field 'inputComment'");
    target.inputComment = finder.castView(view, R.id.input_comment, "field 'inputComment'");
    // Sending a comment goes through the same debounce, so a double tap does not post the same
    // comment twice.
    view = finder.findRequiredView(source, R.id.send_comment, "field 'SendComment' and method 'onSendCommnet'");
    target.SendComment = finder.castView(view, R.id.send_comment, "field 'SendComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSendCommnet();
        }
      });
    view = finder.findRequiredView(source, R.id.seekBar1, "field 'seekBarProgress'");
    target.seekBarProgress = finder.castView(view, R.id.seekBar1, "field 'seekBarProgress'");
    // The play toggle is debounced too. Two taps in the same frame would otherwise pause and
    // resume at once.
    view = finder.findRequiredView(source, R.id.play_button, "field 'playBUtton' and method 'doPlay'");
    target.playBUtton = finder.castView(view, R.id.play_button, "field 'playBUtton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.media_controller_view, "field 'mediaControllerView'");
    target.mediaControllerView = finder.castView(view, R.id.media_controller_view, "field 'mediaControllerView'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tvLength, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tvLength, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.header_content, "field 'headerContent'");
    target.headerContent = finder.castView(view, R.id.header_content, "field 'headerContent'");
    // Bound only for its click handler. No field is written, so unbind has nothing to clear for
    // this id, nor for share, comment input or back below.
    view = finder.findRequiredView(source, R.id.full_screen, "method 'onFullScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFullScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.share_button, "method 'doShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doShare();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_input_button, "method 'onCommentInputButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCommentInputButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'doBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doBack();
        }
      });
  }

  /**
   * Nulls exactly the 27 fields that bind assigned, so views are no longer reachable through the
   * target's fields. The click listeners set in bind stay on the views and still refer to the
   * target.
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
    target.likeCount = null;
    target.favoriteButton = null;
    target.likeButton = null;
    target.ultimateRecyclerView = null;
    target.containerOther = null;
    target.qualityVideoContainer = null;
    target.smallQualityText = null;
    target.highQualityText = null;
    target.inputCommentView = null;
    target.inputComment = null;
    target.SendComment = null;
    target.seekBarProgress = null;
    target.playBUtton = null;
    target.mediaControllerView = null;
    target.tvDuration = null;
    target.tvLength = null;
    target.headerContent = null;
  }
}
