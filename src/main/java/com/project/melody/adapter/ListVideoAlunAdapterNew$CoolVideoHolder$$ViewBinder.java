/*
 * Binds a CoolVideoHolder's title text, content container and content card by id from the source
 * view, casting each to its field's type and failing on a missing id. unbind nulls the same three
 * fields.
 */
package com.project.melody.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ListVideoAlunAdapterNew$CoolVideoHolder$$ViewBinder<T extends ListVideoAlunAdapterNew.CoolVideoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * contentText is cast to the CardView type declared on the holder, so the view with that id must
   * be a card for the cast to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.containerContent = finder.castView(view, R.id.container_content, "field 'containerContent'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.containerContent = null;
    target.contentText = null;
  }
}
