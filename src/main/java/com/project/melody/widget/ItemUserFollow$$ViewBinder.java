/*
 * Connects an ItemUserFollow to its layout. The image, name, follower count and follow icon views
 * are looked up by id and cast into the target's fields. The image and follow icon also get click
 * listeners that call onUserClic and onFollowUser. unbind clears the four fields but leaves those
 * listeners set.
 */
package com.project.melody.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class ItemUserFollow$$ViewBinder<T extends ItemUserFollow> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_user, "field 'imageUser' and method 'onUserClic'");
    target.imageUser = finder.castView(view, R.id.image_user, "field 'imageUser'");
    // Debounced, so rapid repeated taps on the user image call onUserClic once until the main
    // thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClic();
      }
    });
    view = finder.findRequiredView(source, R.id.name_user, "field 'nameUser'");
    target.nameUser = finder.castView(view, R.id.name_user, "field 'nameUser'");
    view = finder.findRequiredView(source, R.id.follow_user, "field 'followUser'");
    target.followUser = finder.castView(view, R.id.follow_user, "field 'followUser'");
    view = finder.findRequiredView(source, R.id.follow_image, "field 'followImage' and method 'onFollowUser'");
    target.followImage = finder.castView(view, R.id.follow_image, "field 'followImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageUser = null;
    target.nameUser = null;
    target.followUser = null;
    target.followImage = null;
  }
}
