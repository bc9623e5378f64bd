/*
 * Binds the two views of an ItemLabelArtist. bind looks up each required view by its id in the
 * source and casts it into the target's field. unbind clears both fields.
 */
package com.project.melody.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.project.melody.R;

public class ItemLabelArtist$$ViewBinder<T extends ItemLabelArtist> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.container_horizontal, "field 'containerHorizontal'");
    target.containerHorizontal = finder.castView(view, R.id.container_horizontal, "field 'containerHorizontal'");
    view = finder.findRequiredView(source, R.id.nanme_atist, "field 'nanme_atist'");
    target.nanme_atist = finder.castView(view, R.id.nanme_atist, "field 'nanme_atist'");
  }

  @Override
  public void unbind(T target) {
    target.containerHorizontal = null;
    target.nanme_atist = null;
  }
}
