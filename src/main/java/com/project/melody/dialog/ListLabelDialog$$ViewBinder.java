/*
 * ButterKnife binder for ListLabelDialog: bind looks up each annotated view in the inflated
 * layout, casts it into the dialog's fields and wires the close button to onClose. unbind clears
 * the fields again.
 */
package com.project.melody.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class ListLabelDialog$$ViewBinder<T extends com.project.melody.dialog.ListLabelDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so every id here must exist in dialog_list_label.
    view = finder.findRequiredView(source, R.id.nama_user, "field 'nama_user'");
    target.nama_user = finder.castView(view, R.id.nama_user, "field 'nama_user'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.no_result = finder.castView(view, R.id.no_result, "field 'no_result'");
    view = finder.findRequiredView(source, R.id.container_item, "field 'container_item'");
    target.container_item = finder.castView(view, R.id.container_item, "field 'container_item'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.close_button, "method 'onClose'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // handled, so a fast double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nama_user = null;
    target.no_result = null;
    target.container_item = null;
    target.loadingView = null;
  }
}
