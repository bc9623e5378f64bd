/*
 * Attaches FollowingFragment's views, close-button click and two follow icons to the fragment
 * passed in as target, and clears the view fields again in unbind. bind looks up each view by id
 * inside source, casts it to the field's type and stores it on the fragment. A click on the close
 * button is routed to onCLoseFragmnet. The two drawables are read from the resources of the
 * context behind source.
 */
package com.project.melody.fragment.profile;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class FollowingFragment$$ViewBinder<T extends FollowingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups make binding fail with the quoted field description when the layout lacks
    // the id, so every view except the empty text must exist.
    view = finder.findRequiredView(source, R.id.container_user_follow, "field 'containerUserFollow'");
    target.containerUserFollow = finder.castView(view, R.id.container_user_follow, "field 'containerUserFollow'");
    view = finder.findRequiredView(source, R.id.count_friends, "field 'countFriends'");
    target.countFriends = finder.castView(view, R.id.count_friends, "field 'countFriends'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // The empty text is looked up as optional, so a layout without it leaves emptyText null, and
    // the fragment checks for null before each use.
    view = finder.findOptionalView(source, R.id.empty_text, null);
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.close_button, "method 'onCLoseFragmnet'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // closes the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCLoseFragmnet();
      }
    });
    Resources res = finder.getContext(source).getResources();
    target.unFollow = res.getDrawable(R.drawable.follow_small_on);
    target.followBackIcon = res.getDrawable(R.drawable.follow_small);
  }

  /**
   * Once loadingView is null, the fragment's network callbacks return early instead of touching
   * views that are gone.
   */
  @Override public void unbind(T target) {
    target.containerUserFollow = null;
    target.countFriends = null;
    target.loadingView = null;
    target.emptyText = null;
    target.contentContainer = null;
  }
}
