/*
 * Connects the registration screen's views to the activity's fields and click handlers, and clears
 * those fields again. bind looks up each view by id in the source and stores it in the matching
 * field. For the two text buttons, the join button and the header back arrow it also attaches a
 * debounced listener that calls the activity method. unbind is meant to follow bind and clears
 * only the six fields; the click listeners stay on the views.
 */
package com.project.melody.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class NewRegisterActivity$$ViewBinder<T extends NewRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, naming the field or method
    // from the description string, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toc_button, "field 'tocButton' and method 'onTOC'");
    target.tocButton = finder.castView(view, R.id.toc_button, "field 'tocButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTOC();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_button, "field 'sign_button' and method 'onSignButton'");
    target.sign_button = finder.castView(view, R.id.sign_button, "field 'sign_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignButton();
      }
    });
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edtPassword, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.edtPassConfirm, "field 'edtPassConfirm'");
    target.edtPassConfirm = finder.castView(view, R.id.edtPassConfirm, "field 'edtPassConfirm'");
    // The join button and back arrow are wired to methods only, so no field holds them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.join_button, "method 'onJoinNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJoinNow();
      }
    });
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tocButton = null;
    target.sign_button = null;
    target.etEmail = null;
    target.etPhoneNumber = null;
    target.edtPassword = null;
    target.edtPassConfirm = null;
  }
}
