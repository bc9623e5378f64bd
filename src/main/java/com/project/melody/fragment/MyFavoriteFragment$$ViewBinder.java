/*
 * Binds the recycler view and the loading indicator of a MyFavoriteFragment layout, both as
 * required views, and nulls them again in unbind so the fragment's request callbacks can see that
 * its views are gone.
 */
package com.project.melody.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class MyFavoriteFragment$$ViewBinder<T extends MyFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.project.melody.R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, com.project.melody.R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, com.project.melody.R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, com.project.melody.R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
  }

  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.avloadingIndicatorView = null;
  }
}
