/*
 * Ties a popular-video holder's five view fields to views in its inflated layout, and releases
 * them. bind finds each id as a required view and casts it to the field's type, failing with the
 * quoted field name when one is missing. unbind sets all five fields to null.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ListVideoPopularCoverAdapter$VideoHolder$$ViewBinder<T extends ListVideoPopularCoverAdapter.VideoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail'");
    target.imvThumbnail = (ImageView) finder.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'");
    view = finder.findRequiredView(source, R.id.imvPlay, "field 'imvPlay'");
    target.imvPlay = (ImageView) finder.castView(view, R.id.imvPlay, "field 'imvPlay'");
    // The id tvnName fills the field tvnTitle, as in the other video binder.
    view = finder.findRequiredView(source, R.id.tvnName, "field 'tvnTitle'");
    target.tvnTitle = (TextView) finder.castView(view, R.id.tvnName, "field 'tvnTitle'");
    view = finder.findRequiredView(source, R.id.tvLikes, "field 'tvLikes'");
    target.tvLikes = (TextView) finder.castView(view, R.id.tvLikes, "field 'tvLikes'");
    view = finder.findRequiredView(source, R.id.tvnTime, "field 'tvnTime'");
    target.tvnTime = (TextView) finder.castView(view, R.id.tvnTime, "field 'tvnTime'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.imvThumbnail = null;
    target.imvPlay = null;
    target.tvnTitle = null;
    target.tvLikes = null;
    target.tvnTime = null;
  }
}
