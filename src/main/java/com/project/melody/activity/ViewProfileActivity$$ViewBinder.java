/*
 * Binds the views and drawables of a ViewProfileActivity instance. bind looks up each required
 * view by id under source, casts it into the matching target field, and attaches click listeners
 * that forward to target methods. It then loads drawables from the resources of source's context
 * into the target's drawable fields. unbind clears only the view fields; drawables and listeners
 * stay as they were. A missing id fails inside findRequiredView, and the description string passed
 * with each lookup names the field or method that needed it.
 */
package com.project.melody.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;
import com.project.melody.widget.ImageProfileUser;
import com.project.melody.widget.LoadingView;

public class ViewProfileActivity$$ViewBinder<T extends ViewProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next one reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.tvnHeaderTitle, "field 'tvnHeaderTitle'");
    target.tvnHeaderTitle = finder.castView(view, R.id.tvnHeaderTitle, "field 'tvnHeaderTitle'");
    // A single lookup serves both the field and the click method, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.profil_user_view, "field 'profilUserView' and method 'onClickUser'");
    target.profilUserView = finder.castView(view, R.id.profil_user_view, "field 'profilUserView'");
    // ButterKnife's debouncing listener drops repeat taps that arrive before it resets, so a fast
    // double tap calls onClickUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUser();
      }
    });
    // Layout changes must keep every one of these ids, because each lookup here is required, not
    // optional.
    view = finder.findRequiredView(source, R.id.bLogout, "field 'bLogout' and method 'onLogout'");
    target.bLogout = finder.castView(view, R.id.bLogout, "field 'bLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.total_following, "field 'totalFollowing'");
    target.totalFollowing = finder.castView(view, R.id.total_following, "field 'totalFollowing'");
    view = finder.findRequiredView(source, R.id.total_followers, "field 'totalFollowers'");
    target.totalFollowers = finder.castView(view, R.id.total_followers, "field 'totalFollowers'");
    view = finder.findRequiredView(source, R.id.total_applause, "field 'totalApplause'");
    target.totalApplause = finder.castView(view, R.id.total_applause, "field 'totalApplause'");
    view = finder.findRequiredView(source, R.id.edi_profile_button, "field 'ediProfileButton' and method 'onEditProfileButton'");
    target.ediProfileButton = finder.castView(view, R.id.edi_profile_button, "field 'ediProfileButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileButton();
      }
    });
    view = finder.findRequiredView(source, R.id.image_follow, "field 'imageFollow' and method 'onFollow'");
    target.imageFollow = finder.castView(view, R.id.image_follow, "field 'imageFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    // These views are bound only as fields, with no click handler.
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.activity_level_image, "field 'activityLevelImage'");
    target.activityLevelImage = finder.castView(view, R.id.activity_level_image, "field 'activityLevelImage'");
    view = finder.findRequiredView(source, R.id.tallen_level_image, "field 'tallenLevelImage'");
    target.tallenLevelImage = finder.castView(view, R.id.tallen_level_image, "field 'tallenLevelImage'");
    view = finder.findRequiredView(source, R.id.activity_level_text, "field 'activityLevelText'");
    target.activityLevelText = finder.castView(view, R.id.activity_level_text, "field 'activityLevelText'");
    view = finder.findRequiredView(source, R.id.tallen_level_text, "field 'tallenLevelText'");
    target.tallenLevelText = finder.castView(view, R.id.tallen_level_text, "field 'tallenLevelText'");
    // From here on, views are looked up only to attach click handlers and are stored in no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.container_followers, "method 'onFollower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollower();
      }
    });
    view = finder.findRequiredView(source, R.id.container_following, "method 'onFollowing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowing();
      }
    });
    // Both level containers open dialogs on the target, not tabs.
    view = finder.findRequiredView(source, R.id.container_tallen_level, "method 'onTallentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTallentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.container_activty_level, "method 'onActivityLevelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityLevelClick();
      }
    });
    // The context comes from source, so for an activity the drawables load from that activity's
    // resources and theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resources.getDrawable with only an id is used here, so each field gets its own drawable
    // object from the resources.
    target.playVideoProfileIcon = res.getDrawable(R.drawable.play_video_profile);
    target.uploadVideoProfileIcon = res.getDrawable(R.drawable.upload_video_profile);
    target.unFollowIcon = res.getDrawable(R.drawable.following_);
    target.followIcon = res.getDrawable(R.drawable.follow_profile);
    // The circle drawables serve the activity level, and the drawables below serve the talent
    // level, in setTalentUser.
    target.new_user = res.getDrawable(R.drawable.circle_beginner);
    target.kepoers = res.getDrawable(R.drawable.circle_kepoers);
    target.music_lovers = res.getDrawable(R.drawable.circle_music_lovers);
    target.analyst = res.getDrawable(R.drawable.circle_analyst);
    target.professional = res.getDrawable(R.drawable.circle_professional);
    target.professional_judge = res.getDrawable(R.drawable.circle_profession_judge);
    target.beginner = res.getDrawable(R.drawable.new_tallent);
    target.new_cormer = res.getDrawable(R.drawable.new_comer);
    target.idol = res.getDrawable(R.drawable.idol);
    target.super_idol = res.getDrawable(R.drawable.super_idol);
    target.star = res.getDrawable(R.drawable.star);
    target.super_star = res.getDrawable(R.drawable.super_star);
    target.artist = res.getDrawable(R.drawable.artist);
  }

  /**
   * Nulls the thirteen view fields set in bind; the drawable fields and the listeners on the views
   * are left in place.
   */
  @Override
  public void unbind(T target) {
    target.tvnHeaderTitle = null;
    target.profilUserView = null;
    target.bLogout = null;
    target.totalFollowing = null;
    target.totalFollowers = null;
    target.totalApplause = null;
    target.ediProfileButton = null;
    target.imageFollow = null;
    target.loadingView = null;
    target.activityLevelImage = null;
    target.tallenLevelImage = null;
    target.activityLevelText = null;
    target.tallenLevelText = null;
  }
}
