/*
 * Connects EditProfileActivity to its layout. bind looks up each view by id, casts it into the
 * matching activity field and attaches debounced click listeners that call the activity's
 * handlers. unbind later nulls the fields that bind assigned. The avatar picture and the
 * change-image text share one handler, and the back and submit views are wired only for clicks.
 */
package com.project.melody.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;
import com.project.melody.widget.LoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so a subclass of EditProfileActivity reuses the same bindings through
 * ButterKnife.bind(this).
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from source, so every id
   * used here must exist in the inflated layout; castView converts to the field's declared type
   * and reuses the description in its error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // dobText is both stored in a field and made clickable, and a tap opens the birth-date dialog
    // through onDOBClick.
    view = finder.findRequiredView(source, R.id.dobText, "field 'dobText' and method 'onDOBClick'");
    target.dobText = finder.castView(view, R.id.dobText, "field 'dobText'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDOBClick();
      }
    });
    view = finder.findRequiredView(source, R.id.groupRadio, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.groupRadio, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.male, "field 'radioMale'");
    target.radioMale = finder.castView(view, R.id.male, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.female, "field 'radioFemale'");
    target.radioFemale = finder.castView(view, R.id.female, "field 'radioFemale'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // Tapping the avatar or the change_image_text view further down reaches the same changeImage
    // picker.
    view = finder.findRequiredView(source, R.id.imvAvatar, "field 'imvAvatar' and method 'changeImage'");
    target.imvAvatar = finder.castView(view, R.id.imvAvatar, "field 'imvAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeImage();
      }
    });
    // Back and submit are bound only for their clicks, with no field assigned, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imvHeaderBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'doSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.change_image_text, "method 'changeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeImage();
      }
    });
  }

  /**
   * Nulls exactly the eleven fields bind assigned; the click listeners stay attached to the views.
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
    target.loadingView = null;
    target.imvAvatar = null;
  }
}
