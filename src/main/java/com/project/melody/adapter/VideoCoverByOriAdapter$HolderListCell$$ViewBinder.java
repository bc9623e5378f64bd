/*
 * Looks up each required child view of a video list cell by its resource id, casts it to the type
 * of the matching holder field and stores it there, and on unbind clears those same nine fields.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class VideoCoverByOriAdapter$HolderListCell$$ViewBinder<T extends VideoCoverByOriAdapter.HolderListCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // the source view, so a layout missing any of these nine ids fails here rather than later with
    // a null field.
    view = finder.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail'");
    // castView converts the found view to the field's declared type, such as ImageView or
    // LinearLayout, and reports a mismatch using the same id and description.
    target.imvThumbnail = finder.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'");
    view = finder.findRequiredView(source, R.id.imvPlay, "field 'imvPlay'");
    target.imvPlay = finder.castView(view, R.id.imvPlay, "field 'imvPlay'");
    view = finder.findRequiredView(source, R.id.tvnTime, "field 'tvnTime'");
    target.tvnTime = finder.castView(view, R.id.tvnTime, "field 'tvnTime'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.more_button, "field 'moreButton'");
    target.moreButton = finder.castView(view, R.id.more_button, "field 'moreButton'");
    view = finder.findRequiredView(source, R.id.menu_more, "field 'menu_more'");
    target.menu_more = finder.castView(view, R.id.menu_more, "field 'menu_more'");
    view = finder.findRequiredView(source, R.id.add_favorite_button, "field 'favoriteButton'");
    target.favoriteButton = finder.castView(view, R.id.add_favorite_button, "field 'favoriteButton'");
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareeButton'");
    target.shareeButton = finder.castView(view, R.id.share_button, "field 'shareeButton'");
  }

  /**
   * Dropping every bound view reference lets the cell's views be released even if the holder
   * itself is still reachable.
   */
  @Override public void unbind(T target) {
    target.imvThumbnail = null;
    target.imvPlay = null;
    target.tvnTime = null;
    target.titleText = null;
    target.dateText = null;
    target.moreButton = null;
    target.menu_more = null;
    target.favoriteButton = null;
    target.shareeButton = null;
  }
}
