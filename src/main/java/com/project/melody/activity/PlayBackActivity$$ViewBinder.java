/*
 * Attaches the playback screen's title and description views to the activity's fields, and wires
 * the header back arrow and the upload button to onBack and onUpdload through debounced click
 * listeners. A missing id makes findRequiredView fail with the given description. unbind clears
 * only the two fields.
 */
package com.project.melody.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class PlayBackActivity$$ViewBinder<T extends PlayBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.desc_video, "field 'descText'");
    target.descText = finder.castView(view, R.id.desc_video, "field 'descText'");
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    // The upload button is wired by method only, so no field keeps it.
    view = finder.findRequiredView(source, R.id.buttonUpload, "method 'onUpdload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpdload();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.descText = null;
  }
}
