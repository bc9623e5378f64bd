/*
 * Ties a video row holder's nine view fields to views in its inflated layout, and releases them.
 * bind runs one find-then-cast pair per field, reuses a single local, and stores each result on
 * the target. The description string labels the failure when an id is missing or a view has the
 * wrong type. unbind sets every field back to null, so the holder's views cannot be used until
 * bind runs again.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListVideoOriNewAdapter$VideoHolder$$ViewBinder<T extends ListVideoOriNewAdapter.VideoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail'");
    target.imvThumbnail = (ImageView) finder.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'");
    view = finder.findRequiredView(source, R.id.image_user, "field 'imageUser'");
    target.imageUser = (CircleImageView) finder.castView(view, R.id.image_user, "field 'imageUser'");
    view = finder.findRequiredView(source, R.id.imvPlay, "field 'imvPlay'");
    target.imvPlay = (ImageView) finder.castView(view, R.id.imvPlay, "field 'imvPlay'");
    view = finder.findRequiredView(source, R.id.iamgeWinner, "field 'iamgeWinner'");
    target.iamgeWinner = (ImageView) finder.castView(view, R.id.iamgeWinner, "field 'iamgeWinner'");
    // The layout id tvnName fills the field tvnTitle, so this pair's failure message names
    // tvnTitle while the lookup uses tvnName.
    view = finder.findRequiredView(source, R.id.tvnName, "field 'tvnTitle'");
    target.tvnTitle = (TextView) finder.castView(view, R.id.tvnName, "field 'tvnTitle'");
    view = finder.findRequiredView(source, R.id.tvnArtist, "field 'tvnArtist'");
    target.tvnArtist = (TextView) finder.castView(view, R.id.tvnArtist, "field 'tvnArtist'");
    view = finder.findRequiredView(source, R.id.tvnView, "field 'tvnView'");
    target.tvnView = (TextView) finder.castView(view, R.id.tvnView, "field 'tvnView'");
    view = finder.findRequiredView(source, R.id.tvnTime, "field 'tvnTime'");
    target.tvnTime = (TextView) finder.castView(view, R.id.tvnTime, "field 'tvnTime'");
    view = finder.findRequiredView(source, R.id.tvnDate, "field 'tvnDate'");
    target.tvnDate = (TextView) finder.castView(view, R.id.tvnDate, "field 'tvnDate'");
  }

  @Override
  public void unbind(T target) {
    target.imvThumbnail = null;
    target.imageUser = null;
    target.imvPlay = null;
    target.iamgeWinner = null;
    target.tvnTitle = null;
    target.tvnArtist = null;
    target.tvnView = null;
    target.tvnTime = null;
    target.tvnDate = null;
  }
}
