/*
 * Connects an EditAccountFragment to its layout. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target, and wires the date text and submit
 * button to the fragment's handlers. unbind clears the same view fields, so bind must run before
 * the fields are read and unbind once the views are gone.
 */
package com.project.melody.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;

public class EditAccountFragment$$ViewBinder<T extends EditAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given description, if the id is absent, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.edtFirstName, "field 'edtFirstName'");
    target.edtFirstName = finder.castView(view, R.id.edtFirstName, "field 'edtFirstName'");
    view = finder.findRequiredView(source, R.id.edtLastName, "field 'edtLastName'");
    target.edtLastName = finder.castView(view, R.id.edtLastName, "field 'edtLastName'");
    view = finder.findRequiredView(source, R.id.edtEmail, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edtEmail, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edtAddress, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edtAddress, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.dobText, "field 'dobText' and method 'onDOBClick'");
    target.dobText = finder.castView(view, R.id.dobText, "field 'dobText'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a double tap opens one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDOBClick();
      }
    });
    view = finder.findRequiredView(source, R.id.groupRadio, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.groupRadio, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.male, "field 'radioMale'");
    target.radioMale = finder.castView(view, R.id.male, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.female, "field 'radioFemale'");
    target.radioFemale = finder.castView(view, R.id.female, "field 'radioFemale'");
    // The submit button only gets a listener and no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'doSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSubmit();
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmail = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.dobText = null;
    target.radioGroup = null;
    target.radioMale = null;
    target.radioFemale = null;
  }
}
