/*
 * Wires the hot-song screen's views into a HotSongActivity. bind looks up the list, refresh and
 * empty-text views by id, stores them in the target's fields, and sends debounced clicks on the
 * header back image to onBack. unbind nulls the three view fields but leaves the click listener on
 * its view.
 */
package com.project.melody.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class HotSongActivity$$ViewBinder<T extends HotSongActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout.
    // castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first one's dispatch
    // has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.emptyText = null;
  }
}
