/*
 * Binds the skill name text, rating bar and rating text of an ItemSkillEndorsment by looking up
 * each required id in the source and casting it into the target's field. unbind sets the same
 * three fields back to null.
 */
package com.project.melody.widget;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.project.melody.R;

public class ItemSkillEndorsment$$ViewBinder<T extends ItemSkillEndorsment> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup throw, and the message names the field.
    view = finder.findRequiredView(source, R.id.skill_name, "field 'skillName'");
    target.skillName = finder.castView(view, R.id.skill_name, "field 'skillName'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.rating_text, "field 'ratingText'");
  }

  @Override
  public void unbind(T target) {
    target.skillName = null;
    target.rating = null;
    target.ratingText = null;
  }
}
