/*
 * Binds the twelve views of one My Video list row onto a ListMyVideoAdapter.HolderListCell and
 * later releases them. bind looks up each id in the source with findRequiredView, then castView
 * assigns the view to the matching holder field. unbind clears the same fields. HolderListCell's
 * constructor reaches this class through ButterKnife.bind, but only when its isItem flag is true.
 */
package com.project.melody.fragment.myvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

/**
 * ButterKnife finds this class by the holder's name and uses it for ButterKnife.bind on any
 * HolderListCell subtype T.
 */
public class ListMyVideoAdapter$HolderListCell$$ViewBinder<T extends com.project.melody.fragment.myvideo.ListMyVideoAdapter.HolderListCell> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, a missing id fails in findRequiredView and a wrong view type fails in
   * castView. The quoted string only names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail'");
    target.imvThumbnail = finder.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'");
    view = finder.findRequiredView(source, R.id.imvPlay, "field 'imvPlay'");
    target.imvPlay = finder.castView(view, R.id.imvPlay, "field 'imvPlay'");
    view = finder.findRequiredView(source, R.id.tvnTime, "field 'tvnTime'");
    target.tvnTime = finder.castView(view, R.id.tvnTime, "field 'tvnTime'");
    // The layout id title_text feeds the field tvnTitle, so the id and field names differ here. A
    // rename must keep both the R.id and the field name in step.
    view = finder.findRequiredView(source, R.id.title_text, "field 'tvnTitle'");
    target.tvnTitle = finder.castView(view, R.id.title_text, "field 'tvnTitle'");
    view = finder.findRequiredView(source, R.id.desc_1_text, "field 'desc_1_text'");
    target.desc_1_text = finder.castView(view, R.id.desc_1_text, "field 'desc_1_text'");
    view = finder.findRequiredView(source, R.id.desc_2_text, "field 'desc_2_text'");
    target.desc_2_text = finder.castView(view, R.id.desc_2_text, "field 'desc_2_text'");
    view = finder.findRequiredView(source, R.id.re_upload_button, "field 're_upload_button'");
    target.re_upload_button = finder.castView(view, R.id.re_upload_button, "field 're_upload_button'");
    view = finder.findRequiredView(source, R.id.delete_button, "field 'delete_button'");
    target.delete_button = finder.castView(view, R.id.delete_button, "field 'delete_button'");
    view = finder.findRequiredView(source, R.id.message_error_text, "field 'message_error_text'");
    target.message_error_text = finder.castView(view, R.id.message_error_text, "field 'message_error_text'");
    // container_publish feeds containerPublish, which is another case where the id and field names
    // differ.
    view = finder.findRequiredView(source, R.id.container_publish, "field 'containerPublish'");
    target.containerPublish = finder.castView(view, R.id.container_publish, "field 'containerPublish'");
    view = finder.findRequiredView(source, R.id.container_pending, "field 'container_pending'");
    target.container_pending = finder.castView(view, R.id.container_pending, "field 'container_pending'");
    view = finder.findRequiredView(source, R.id.container_reject, "field 'container_reject'");
    target.container_reject = finder.castView(view, R.id.container_reject, "field 'container_reject'");
  }

  /**
   * Nulls every reference that bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imvThumbnail = null;
    target.imvPlay = null;
    target.tvnTime = null;
    target.tvnTitle = null;
    target.desc_1_text = null;
    target.desc_2_text = null;
    target.re_upload_button = null;
    target.delete_button = null;
    target.message_error_text = null;
    target.containerPublish = null;
    target.container_pending = null;
    target.container_reject = null;
  }
}
