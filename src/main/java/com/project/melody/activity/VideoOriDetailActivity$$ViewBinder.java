/*
 * Connects ButterKnife to the views and click handlers of a VideoOriDetailActivity. bind looks up
 * each required view by id, casts it into the matching target field, and attaches debounced click
 * listeners that call the activity's onCover and doBack methods. unbind clears the nine view
 * fields but leaves the listeners on the views.
 */
package com.project.melody.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

/**
 * The generic bound lets the same binder serve subclasses of VideoOriDetailActivity, because the
 * fields are reached through T.
 */
public class VideoOriDetailActivity$$ViewBinder<T extends com.project.melody.activity.VideoOriDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions,UnusedDeclaration")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the member in the error that findRequiredView raises when the
    // id is absent from the source.
    view = finder.findRequiredView(source, R.id.loading_video_cover, "field 'loadingVideoCover'");
    // castView casts to the declared type of the field being assigned, so a layout view of another
    // type fails here rather than later.
    target.loadingVideoCover = finder.castView(view, R.id.loading_video_cover, "field 'loadingVideoCover'");
    view = finder.findRequiredView(source, R.id.image_artist, "field 'imageArtist'");
    target.imageArtist = finder.castView(view, R.id.image_artist, "field 'imageArtist'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.artist_text, "field 'artistText'");
    target.artistText = finder.castView(view, R.id.artist_text, "field 'artistText'");
    view = finder.findRequiredView(source, R.id.date_video_text, "field 'dateVideoText'");
    target.dateVideoText = finder.castView(view, R.id.date_video_text, "field 'dateVideoText'");
    view = finder.findRequiredView(source, R.id.count_view_text, "field 'countViewText'");
    target.countViewText = finder.castView(view, R.id.count_view_text, "field 'countViewText'");
    view = finder.findRequiredView(source, R.id.header_content, "field 'headerContent'");
    target.headerContent = finder.castView(view, R.id.header_content, "field 'headerContent'");
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.container_other, "field 'containerOther'");
    target.containerOther = finder.castView(view, R.id.container_other, "field 'containerOther'");
    // The view variable is reused here only to attach a listener, so no field keeps a reference to
    // this button.
    view = finder.findRequiredView(source, R.id.cover_button, "method 'onCover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCover();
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
   * Only the fields are cleared. The click listeners stay on their views and still point at
   * target.
   */
  @Override
  public void unbind(T target) {
    target.loadingVideoCover = null;
    target.imageArtist = null;
    target.titleText = null;
    target.artistText = null;
    target.dateVideoText = null;
    target.countViewText = null;
    target.headerContent = null;
    target.ultimateRecyclerView = null;
    target.containerOther = null;
  }
}
