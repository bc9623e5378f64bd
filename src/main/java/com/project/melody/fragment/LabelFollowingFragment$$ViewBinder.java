/*
 * Connects the views and two follow-state drawables of a LabelFollowingFragment layout to its
 * fields. bind finds and casts five views, marking empty_text as optional, and then loads both
 * drawables from the source's resources. unbind nulls only the five view fields.
 */
package com.project.melody.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

public class LabelFollowingFragment$$ViewBinder<T extends LabelFollowingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.project.melody.R.id.container_user_follow, "field 'containerUserFollow'");
    target.containerUserFollow = finder.castView(view, com.project.melody.R.id.container_user_follow, "field 'containerUserFollow'");
    view = finder.findRequiredView(source, com.project.melody.R.id.count_friends, "field 'countFriends'");
    target.countFriends = finder.castView(view, com.project.melody.R.id.count_friends, "field 'countFriends'");
    view = finder.findRequiredView(source, com.project.melody.R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, com.project.melody.R.id.loading_view, "field 'loadingView'");
    // Optional lookup: emptyText may be null, and the fragment guards each use of it.
    view = finder.findOptionalView(source, com.project.melody.R.id.empty_text, null);
    target.emptyText = finder.castView(view, com.project.melody.R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, com.project.melody.R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, com.project.melody.R.id.content_container, "field 'contentContainer'");
    // The drawables come from the resources of the context behind source, so they are bound
    // together with the views.
    Resources res = finder.getContext(source).getResources();
    target.unFollow = res.getDrawable(com.project.melody.R.drawable.follow_small_on);
    target.followBackIcon = res.getDrawable(com.project.melody.R.drawable.follow_small);
  }

  /**
   * The two drawable fields are left as they are; only the view references are dropped.
   */
  @Override public void unbind(T target) {
    target.containerUserFollow = null;
    target.countFriends = null;
    target.loadingView = null;
    target.emptyText = null;
    target.contentContainer = null;
  }
}
