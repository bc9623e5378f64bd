/*
 * Attaches SkillDetailFragment's skill name, rating text, rating bar, endorsement text and
 * endorsement container to the fragment by id, and routes close-button clicks to onCLoseFragmnet.
 * unbind clears those five view fields. Each lookup is required, so a layout lacking any of these
 * ids makes binding fail with the quoted field or method name.
 */
package com.project.melody.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class SkillDetailFragment$$ViewBinder<T extends SkillDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skill_name, "field 'skillName'");
    target.skillName = finder.castView(view, R.id.skill_name, "field 'skillName'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.rating_text, "field 'ratingText'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.endorsment_text, "field 'endorsmentText'");
    target.endorsmentText = finder.castView(view, R.id.endorsment_text, "field 'endorsmentText'");
    view = finder.findRequiredView(source, R.id.container_user_endorsment, "field 'containerUserEndorsment'");
    target.containerUserEndorsment = finder.castView(view, R.id.container_user_endorsment, "field 'containerUserEndorsment'");
    // The close button is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close_button, "method 'onCLoseFragmnet'");
    // Rapid repeated taps are collapsed into one call to onCLoseFragmnet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCLoseFragmnet();
      }
    });
  }

  @Override public void unbind(T target) {
    target.skillName = null;
    target.ratingText = null;
    target.rating = null;
    target.endorsmentText = null;
    target.containerUserEndorsment = null;
  }
}
