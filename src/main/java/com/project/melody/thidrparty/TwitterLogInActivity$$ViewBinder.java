/*
 * ButterKnife binder that looks up the required web_view, assigns it to the target's webView
 * field, and clears that field again on unbind.
 */
package com.project.melody.thidrparty;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.project.melody.R;

public class TwitterLogInActivity$$ViewBinder<T extends TwitterLogInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
