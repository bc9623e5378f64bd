/*
 * Attaches SkillFragment's level images and texts, endorsement list and rating carousel to the
 * fragment. It wires clicks on the two level containers to onTallentClick and
 * onActivityLevelClick, and loads the thirteen level drawables from the context's resources.
 * unbind clears only the six view fields.
 */
package com.project.melody.fragment.profile;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class SkillFragment$$ViewBinder<T extends SkillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a missing id makes binding fail with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.activity_level_image, "field 'activityLevelImage'");
    target.activityLevelImage = finder.castView(view, R.id.activity_level_image, "field 'activityLevelImage'");
    view = finder.findRequiredView(source, R.id.tallen_level_image, "field 'tallenLevelImage'");
    target.tallenLevelImage = finder.castView(view, R.id.tallen_level_image, "field 'tallenLevelImage'");
    view = finder.findRequiredView(source, R.id.activity_level_text, "field 'activityLevelText'");
    target.activityLevelText = finder.castView(view, R.id.activity_level_text, "field 'activityLevelText'");
    view = finder.findRequiredView(source, R.id.tallen_level_text, "field 'tallenLevelText'");
    target.tallenLevelText = finder.castView(view, R.id.tallen_level_text, "field 'tallenLevelText'");
    view = finder.findRequiredView(source, R.id.list_skill_endorsment, "field 'listSkillEndorsment'");
    target.listSkillEndorsment = finder.castView(view, R.id.list_skill_endorsment, "field 'listSkillEndorsment'");
    view = finder.findRequiredView(source, R.id.rate_view, "field 'rateView'");
    target.rateView = finder.castView(view, R.id.rate_view, "field 'rateView'");
    // The talent container only gets a click listener; the container itself is not stored in a
    // field.
    view = finder.findRequiredView(source, R.id.container_tallen_level, "method 'onTallentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTallentClick();
      }
    });
    // The activity container is handled the same way: clicks go to onActivityLevelClick and no
    // field is kept.
    view = finder.findRequiredView(source, R.id.container_activty_level, "method 'onActivityLevelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onActivityLevelClick();
      }
    });
    // These drawables are what setTalentUser later places on the two level images; they are read
    // once per bind.
    Resources res = finder.getContext(source).getResources();
    target.new_user = res.getDrawable(R.drawable.circle_beginner);
    target.kepoers = res.getDrawable(R.drawable.circle_kepoers);
    target.music_lovers = res.getDrawable(R.drawable.circle_music_lovers);
    target.analyst = res.getDrawable(R.drawable.circle_analyst);
    // analyst and professional both load circle_analyst, so those two activity levels show the
    // same image.
    target.professional = res.getDrawable(R.drawable.circle_analyst);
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
   * After this, setTalentUser would find null image and text fields, so it may only run while the
   * views are bound.
   */
  @Override public void unbind(T target) {
    target.activityLevelImage = null;
    target.tallenLevelImage = null;
    target.activityLevelText = null;
    target.tallenLevelText = null;
    target.listSkillEndorsment = null;
    target.rateView = null;
  }
}
