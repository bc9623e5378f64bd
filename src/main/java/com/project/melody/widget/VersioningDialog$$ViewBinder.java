/*
 * Binds a VersioningDialog's content text and close button to its fields and attaches click
 * listeners. The close button calls onCloseClick. The download button, which is kept in no field,
 * calls onDownloadClick. unbind only nulls the two fields.
 */
package com.project.melody.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class VersioningDialog$$ViewBinder<T extends VersioningDialog> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseClick'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // Debouncing stops a fast double tap from calling onCloseClick, and so dismiss, twice before
    // the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.download_button, "method 'onDownloadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.contentText = null;
    target.closeButton = null;
  }
}
