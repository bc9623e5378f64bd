/*
 * Wires an ItemRateSkill to its layout. Four required views are looked up by id and cast into the
 * target's fields. The more and submit buttons get click listeners that call onMoreClick and
 * submitButton. unbind nulls only the four fields, and the button listeners stay on their views.
 */
package com.project.melody.widget;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemRateSkill$$ViewBinder<T extends ItemRateSkill> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skill_name, "field 'skillName'");
    target.skillName = finder.castView(view, R.id.skill_name, "field 'skillName'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.text_rating_desc, "field 'textRatingDesc'");
    target.textRatingDesc = finder.castView(view, R.id.text_rating_desc, "field 'textRatingDesc'");
    view = finder.findRequiredView(source, R.id.image_user, "field 'imageUser'");
    target.imageUser = finder.castView(view, R.id.image_user, "field 'imageUser'");
    view = finder.findRequiredView(source, R.id.more_button, "method 'onMoreClick'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a rapid double tap calls onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    // Only a listener is attached here; the submit button is kept in no field.
    view = finder.findRequiredView(source, R.id.submit_buton, "method 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.skillName = null;
    target.rating = null;
    target.textRatingDesc = null;
    target.imageUser = null;
  }
}
