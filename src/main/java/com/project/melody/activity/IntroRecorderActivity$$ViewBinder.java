/*
 * Wires the recorder-intro screen's title field, progress bar and start button into an
 * IntroRecorderActivity, and loads the two button background drawables. Debounced clicks on the
 * start button go to onMulai. unbind nulls the three view fields; the drawable fields and the
 * click listener stay as they are.
 */
package com.project.melody.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class IntroRecorderActivity$$ViewBinder<T extends IntroRecorderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eVideoName, "field 'videoNameText'");
    target.videoNameText = finder.castView(view, R.id.eVideoName, "field 'videoNameText'");
    view = finder.findRequiredView(source, R.id.number_progress_bar, "field 'numberProgressBar'");
    target.numberProgressBar = finder.castView(view, R.id.number_progress_bar, "field 'numberProgressBar'");
    // One lookup serves both the bMulai field and its click listener.
    view = finder.findRequiredView(source, R.id.bMulai, "field 'bMulai' and method 'onMulai'");
    target.bMulai = finder.castView(view, R.id.bMulai, "field 'bMulai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMulai();
      }
    });
    // The drawables come from the resources of the source's context. They are loaded at bind time,
    // before onCreate can use them to switch the button's look.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.bgDrakGray = res.getDrawable(R.drawable.bg_drak_gray);
    target.bgAccent = res.getDrawable(R.drawable.bg_accent);
  }

  @Override public void unbind(T target) {
    target.videoNameText = null;
    target.numberProgressBar = null;
    target.bMulai = null;
  }
}
