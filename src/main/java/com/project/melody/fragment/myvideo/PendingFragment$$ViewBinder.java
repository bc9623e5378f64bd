/*
 * Copies the views PendingFragment uses from its inflated layout into the fragment's fields, and
 * clears them again. bind finds each view by resource id through the ButterKnife Finder and casts
 * it to the field's type. unbind sets the same seven fields back to null, so the fragment keeps no
 * view references once its layout is gone.
 */
package com.project.melody.fragment.myvideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.project.melody.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PendingFragment$$ViewBinder<T extends PendingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup passes a description of the field, which the Finder puts in its error
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.containerContent = finder.castView(view, R.id.container_content, "field 'containerContent'");
    // empty_videos_texts is looked up with findOptionalView, so a layout without it does not stop
    // binding; PendingFragment checks emptyVideoText for null before every use.
    view = finder.findOptionalView(source, R.id.empty_videos_texts, null);
    target.emptyVideoText = finder.castView(view, R.id.empty_videos_texts, "field 'emptyVideoText'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_text, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.sub_header_text, "field 'subHeaderText'");
    target.subHeaderText = finder.castView(view, R.id.sub_header_text, "field 'subHeaderText'");
  }

  /**
   * Nulls every field that bind set, in the same order, including the optional one.
   */
  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.avloadingIndicatorView = null;
    target.containerContent = null;
    target.emptyVideoText = null;
    target.emptyText = null;
    target.headerText = null;
    target.subHeaderText = null;
  }
}
