/*
 * Wires the popular-cover screen's views into its fields when bind runs, and clears them in
 * unbind. Each view is looked up as required, so a layout missing one of these ids fails during
 * binding rather than at first use. The back image gets a click listener that calls onBack.
 */
package com.project.melody.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.project.melody.R;

public class PopularCoverActvity$$ViewBinder<T extends com.project.melody.activity.PopularCoverActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBack'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the back image does
    // not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBack();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listener set in bind stays on the back view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.emptyText = null;
  }
}
