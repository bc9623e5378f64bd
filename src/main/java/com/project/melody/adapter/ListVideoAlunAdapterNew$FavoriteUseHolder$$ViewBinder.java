/*
 * Binds a FavoriteUseHolder's title text and content container by id from the source view, failing
 * on a missing or mistyped view, and nulls both fields on unbind.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ListVideoAlunAdapterNew$FavoriteUseHolder$$ViewBinder<T extends ListVideoAlunAdapterNew.FavoriteUseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.containerContent = finder.castView(view, R.id.container_content, "field 'containerContent'");
  }

  /**
   * Once this runs, the holder's own bind would hit null fields, because it writes to both
   * titleText and containerContent.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.containerContent = null;
  }
}
