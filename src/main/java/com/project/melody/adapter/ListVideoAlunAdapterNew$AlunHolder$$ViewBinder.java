/*
 * Fills an AlunHolder's view fields by finding each required id under the source view and casting
 * it to the field's type. It then reads two colors and two drawables from the source's resources
 * into the holder. unbind later clears only the view fields, so the resource values stay on the
 * holder.
 */
package com.project.melody.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;
import com.project.melody.widget.ImageProfileUserSmall;

public class ListVideoAlunAdapterNew$AlunHolder$$ViewBinder<T extends ListVideoAlunAdapterNew.AlunHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * with the quoted field name in the message rather than leaving a null field. castView does the
   * same when the view has a different type from the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail'");
    target.imvThumbnail = finder.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'");
    view = finder.findRequiredView(source, R.id.content_image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.content_image, "field 'contentImage'");
    view = finder.findRequiredView(source, R.id.profil_user_view, "field 'imageUser'");
    target.imageUser = finder.castView(view, R.id.profil_user_view, "field 'imageUser'");
    view = finder.findRequiredView(source, R.id.imvPlay, "field 'imvPlay'");
    target.imvPlay = finder.castView(view, R.id.imvPlay, "field 'imvPlay'");
    view = finder.findRequiredView(source, R.id.tvnDesc, "field 'tvnDesc'");
    target.tvnDesc = finder.castView(view, R.id.tvnDesc, "field 'tvnDesc'");
    view = finder.findRequiredView(source, R.id.tvnTime, "field 'tvnTime'");
    target.tvnTime = finder.castView(view, R.id.tvnTime, "field 'tvnTime'");
    view = finder.findRequiredView(source, R.id.container_commnet, "field 'containerCommnet'");
    target.containerCommnet = finder.castView(view, R.id.container_commnet, "field 'containerCommnet'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'imageBg'");
    target.imageBg = finder.castView(view, R.id.image_bg, "field 'imageBg'");
    // The resources come from the source view's context, so the colors and drawables follow that
    // context's configuration when the holder is bound.
    Resources res = finder.getContext(source).getResources();
    target.whiteColor = res.getColor(R.color.white);
    target.blackColor = res.getColor(R.color.black);
    target.gradientBg = res.getDrawable(R.drawable.gradient_pattern);
    target.yellowBg = res.getDrawable(R.drawable.yellow_pattern_);
  }

  /**
   * Only the view references are nulled. whiteColor, blackColor, gradientBg and yellowBg keep the
   * values that bind gave them.
   */
  @Override public void unbind(T target) {
    target.imvThumbnail = null;
    target.contentImage = null;
    target.imageUser = null;
    target.imvPlay = null;
    target.tvnDesc = null;
    target.tvnTime = null;
    target.containerCommnet = null;
    target.imageBg = null;
  }
}
