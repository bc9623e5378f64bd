/*
 * Copies the four views PublishFragment uses from its layout into its fields, and clears them
 * again. Every lookup is a required one, so a layout missing any of these ids fails at bind time,
 * with the field description in the error. unbind nulls the same four fields so the fragment holds
 * no views after its layout goes away.
 */
package com.project.melody.fragment.myvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.project.melody.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PublishFragment$$ViewBinder<T extends PublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_text, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.sub_header_text, "field 'subHeaderText'");
    target.subHeaderText = finder.castView(view, R.id.sub_header_text, "field 'subHeaderText'");
  }

  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.avloadingIndicatorView = null;
    target.headerText = null;
    target.subHeaderText = null;
  }
}
