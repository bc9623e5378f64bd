/*
 * ButterKnife binder for InformationDialog: it finds the required slider view, casts it into
 * sliderButton, and sets the field to null on unbind.
 */
package com.project.melody.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.project.melody.R;

public class InformationDialog$$ViewBinder<T extends com.project.melody.fragment.InformationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_button, "field 'sliderButton'");
    target.sliderButton = finder.castView(view, R.id.slider_button, "field 'sliderButton'");
  }

  @Override
  public void unbind(T target) {
    target.sliderButton = null;
  }
}
