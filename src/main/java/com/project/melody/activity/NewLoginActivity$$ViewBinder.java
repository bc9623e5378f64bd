/*
 * Wires the login screen's views, click handlers and resources into a NewLoginActivity, matching
 * the @Bind, @OnClick, @BindColor and @BindString annotations on that class. bind looks up each
 * required view in source, stores the slider and join button in target fields, and gives every
 * button a DebouncingOnClickListener that forwards clicks to the matching target method. It then
 * reads one color and one string from resources, and unbind later clears the two view fields.
 */
package com.project.melody.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.project.melody.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.joint_button, "field 'joint_button' and method 'onDaftar'");
    target.joint_button = finder.castView(view, R.id.joint_button, "field 'joint_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDaftar();
      }
    });
    // The sign-in, Facebook, Google and phone buttons are only wired for clicks; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.singin_button, "method 'onSingin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSingin();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_login, "method 'onFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.google_login, "method 'onGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoogle();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_kit_login, "method 'onFacebookKit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Only this handler passes the clicked view on, because onFacebookKit is the one target
        // method that takes a View parameter.
        target.onFacebookKit(p0);
      }
    });
    // Resources come from the context of source, so colorAccent and authMessage are read once per
    // bind.
    Resources res = finder.getContext(source).getResources();
    target.colorAccent = res.getColor(R.color.colorAccent);
    target.authMessage = res.getString(R.string.msg_authentic_loading);
  }

  @Override public void unbind(T target) {
    target.slider = null;
    target.joint_button = null;
  }
}
