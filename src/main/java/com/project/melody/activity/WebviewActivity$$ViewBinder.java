/*
 * Binds WebviewActivity's container and loading view into its fields. It wires both the OK button
 * and the header back image to onBackClick with debounced listeners. unbind clears the two view
 * fields and leaves the listeners in place.
 */
package com.project.melody.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;
import com.project.melody.widget.LoadingView;

public class WebviewActivity$$ViewBinder<T extends WebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webview_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // Two ids lead to the same method, and each view gets its own listener.
    view = finder.findRequiredView(source, R.id.ok_button, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only these two fields are cleared; the click listeners stay attached to the views.
    target.webViewContainer = null;
    target.loadingView = null;
  }
}
