/*
 * Wires a FormRadioView's group and two buttons by id; each lookup fails with the field
 * description if the id is missing from the layout or the view has the wrong type.
 */
package com.project.melody.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.project.melody.R;

public class FormRadioView$$ViewBinder<T extends FormRadioView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio_1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio_1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio_2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio_2, "field 'radio2'");
  }

  /**
   * Drops all three view references so the target no longer holds them after unbind.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radio1 = null;
    target.radio2 = null;
  }
}
