/*
 * Copies a label row holder's title and container views from its inflated layout into its fields,
 * and clears them again. bind finds each id as a required view and casts it to the field's type,
 * so a layout that lacks either id fails with the quoted field name. unbind sets both fields to
 * null.
 */
package com.project.melody.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class ListVideoOriNewAdapter$LabelUserHolder$$ViewBinder<T extends ListVideoOriNewAdapter.LabelUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.containerContent = finder.castView(view, R.id.container_content, "field 'containerContent'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.containerContent = null;
  }
}
