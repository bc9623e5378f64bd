/*
 * Connects the views of a LabelArtistFragment layout to the fragment's fields and later clears
 * them. bind looks up each id under source and casts the view into the matching field. unbind
 * nulls the same five fields, and the fragment's response callbacks check for that null to drop
 * answers that arrive late.
 */
package com.project.melody.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class LabelArtistFragment$$ViewBinder<T extends LabelArtistFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.project.melody.R.id.container_video_list, "field 'containerVideoList'");
    target.containerVideoList = finder.castView(view, com.project.melody.R.id.container_video_list, "field 'containerVideoList'");
    view = finder.findRequiredView(source, com.project.melody.R.id.count_artist, "field 'countArtist'");
    target.countArtist = finder.castView(view, com.project.melody.R.id.count_artist, "field 'countArtist'");
    view = finder.findRequiredView(source, com.project.melody.R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, com.project.melody.R.id.loading_view, "field 'loadingView'");
    // empty_text is looked up as optional, so it may be absent and emptyText may end up null,
    // which is why the fragment checks it before each use.
    view = finder.findOptionalView(source, com.project.melody.R.id.empty_text, null);
    target.emptyText = finder.castView(view, com.project.melody.R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, com.project.melody.R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, com.project.melody.R.id.content_container, "field 'contentContainer'");
  }

  /**
   * Clears only the view fields bound above; after this, loadingView == null is what tells the
   * fragment's callbacks that its views are gone.
   */
  @Override public void unbind(T target) {
    target.containerVideoList = null;
    target.countArtist = null;
    target.loadingView = null;
    target.emptyText = null;
    target.contentContainer = null;
  }
}
