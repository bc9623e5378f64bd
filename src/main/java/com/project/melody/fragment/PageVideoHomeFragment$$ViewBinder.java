/*
 * Fills and clears the list, refresh and loading-indicator fields of the plain video page
 * fragment. bind resolves each id in source and casts it to the field type, and names the field in
 * the error when either step fails. unbind nulls the fields again, so the fragment's null checks
 * can tell when its views are gone.
 */
package com.project.melody.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.project.melody.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PageVideoHomeFragment$$ViewBinder<T extends PageVideoHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (ShimmerRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = (AVLoadingIndicatorView) finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
  }

  /**
   * Answers that arrive after this point see null fields and are dropped by the fragment.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.avloadingIndicatorView = null;
  }
}
