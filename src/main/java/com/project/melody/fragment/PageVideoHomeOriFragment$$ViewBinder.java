/*
 * Binds the fragment's list, pull-to-refresh and loading-indicator views by id into its fields,
 * and sets those fields back to null on unbind.
 */
package com.project.melody.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.project.melody.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PageVideoHomeOriFragment$$ViewBinder<T extends PageVideoHomeOriFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to its field's type; findRequiredView throws when
   * the id is absent, naming the field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
  }

  /**
   * Nulling the fields is what lets the fragment's later null checks on refreshView and
   * avloadingIndicatorView tell that its views are gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.avloadingIndicatorView = null;
  }
}
