/*
 * Connects VideoFragment's fields to views in an inflated layout and undoes it. bind looks up each
 * view by id, casts it into its field, and then reads a string resource. unbind clears the view
 * fields again. VideoFragment's network callbacks test loadingView for null to tell whether its
 * views are still bound.
 */
package com.project.melody.fragment.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.project.melody.R;
import com.project.melody.widget.LoadingView;

public class VideoFragment$$ViewBinder<T extends com.project.melody.fragment.profile.VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the exception ButterKnife raises when a required
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_text, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // The text comes from the source's context resources. unbind leaves it set because it holds no
    // view.
    target.commingSong = finder.getContext(source).getResources().getString(R.string.more_feature_soon);
  }

  @Override
  public void unbind(T target) {
    // Clearing the references makes loadingView null, so late network answers reaching
    // VideoFragment are dropped.
    target.recyclerView = null;
    target.refreshView = null;
    target.emptyText = null;
    target.headerTitle = null;
    target.loadingView = null;
  }
}
