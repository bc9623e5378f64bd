/*
 * Binds views for TestServerActivity through ButterKnife's Finder. et1 is looked up and cast into
 * the target's field; tv1 to tv4 and play_button get debouncing click listeners that forward to
 * the target's handlers. findRequiredView fails when a view is absent from the layout. unbind
 * clears only et1, because the listeners set no field on the target.
 */
package com.project.melody.test;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class TestServerActivity$$ViewBinder<T extends TestServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    // The four text views share one handler, which receives the clicked view so it can read that
    // view's own text.
    view = finder.findRequiredView(source, R.id.tv1, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv4, "method 'onTvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvClick(p0);
      }
    });
    // onPlayButtonClick takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.play_button, "method 'onPlayButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlayButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et1 = null;
  }
}
