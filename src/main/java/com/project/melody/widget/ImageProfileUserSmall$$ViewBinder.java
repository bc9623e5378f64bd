/*
 * Binds an ImageProfileUserSmall: the avatar under id imvAvatar and the badge under
 * tallern_user_image are found as required views and cast to their field types, with the field
 * description reported if either is absent or mistyped. Six border colours and seven badge
 * drawables are then resolved from the source context's Resources and stored on the target.
 */
package com.project.melody.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ImageProfileUserSmall$$ViewBinder<T extends ImageProfileUserSmall> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvAvatar, "field 'imvAvatar'");
    target.imvAvatar = finder.castView(view, R.id.imvAvatar, "field 'imvAvatar'");
    view = finder.findRequiredView(source, R.id.tallern_user_image, "field 'tallernUserImage'");
    target.tallernUserImage = finder.castView(view, R.id.tallern_user_image, "field 'tallernUserImage'");
    // Colours and drawables are read once here; the fields do not follow later resource changes
    // until bind runs again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.new_user = res.getColor(R.color.medium_gray);
    target.kepoers = res.getColor(R.color.kepoers);
    target.music_lovers = res.getColor(R.color.music_lovers);
    target.analyst = res.getColor(R.color.analyst);
    target.professional = res.getColor(R.color.professional);
    target.professional_judge = res.getColor(R.color.professional_judge);
    target.beginner = res.getDrawable(R.drawable.new_tallent);
    target.new_cormer = res.getDrawable(R.drawable.new_comer);
    target.idol = res.getDrawable(R.drawable.idol);
    target.super_idol = res.getDrawable(R.drawable.super_idol);
    target.star = res.getDrawable(R.drawable.star);
    target.super_star = res.getDrawable(R.drawable.super_star);
    target.artist = res.getDrawable(R.drawable.artist);
  }

  /**
   * Resource fields stay set; only the two view references are dropped.
   */
  @Override public void unbind(T target) {
    target.imvAvatar = null;
    target.tallernUserImage = null;
  }
}
