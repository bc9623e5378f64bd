/*
 * Connects a ListHotSongAdapter.VideoHolder to the title, artist, description and winner-image
 * views inside its item view, and clears those fields again in unbind. bind must run before the
 * holder reads any of the four fields.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ListHotSongAdapter$VideoHolder$$ViewBinder<T extends ListHotSongAdapter.VideoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an exception that names the field
   * if the id is absent from source. castView then casts the found view to the field's widget
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_video, "field 'titlevideo'");
    target.titlevideo = (TextView) finder.castView(view, R.id.title_video, "field 'titlevideo'");
    view = (View) finder.findRequiredView(source, R.id.artist_name, "field 'artistName'");
    target.artistName = (TextView) finder.castView(view, R.id.artist_name, "field 'artistName'");
    view = (View) finder.findRequiredView(source, R.id.desc_video, "field 'descVideo'");
    target.descVideo = (TextView) finder.castView(view, R.id.desc_video, "field 'descVideo'");
    view = (View) finder.findRequiredView(source, R.id.imageWinner, "field 'imageWinner'");
    target.imageWinner = (ImageView) finder.castView(view, R.id.imageWinner, "field 'imageWinner'");
  }

  /**
   * Sets all four fields back to null so the holder keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.titlevideo = null;
    target.artistName = null;
    target.descVideo = null;
    target.imageWinner = null;
  }
}
