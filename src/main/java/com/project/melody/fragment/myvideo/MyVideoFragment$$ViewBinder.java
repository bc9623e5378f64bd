/*
 * Binds the My Video screen's seven views (tab strip, pager, avatar, name, two count labels and
 * loading view) onto a MyVideoFragment and releases them. bind finds each required id and casts it
 * into the fragment field, and unbind nulls the same fields.
 */
package com.project.melody.fragment.myvideo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.project.melody.R;
import com.project.melody.widget.LoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Used by ButterKnife for MyVideoFragment or any subclass T.
 */
public class MyVideoFragment$$ViewBinder<T extends com.project.melody.fragment.myvideo.MyVideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type fails with an error naming the field given in the string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id viewpagertab feeds viewPagerTab, and loading_view below feeds loadingView.
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.image_user, "field 'image_user'");
    target.image_user = finder.castView(view, R.id.image_user, "field 'image_user'");
    view = finder.findRequiredView(source, R.id.name_user, "field 'name_user'");
    target.name_user = finder.castView(view, R.id.name_user, "field 'name_user'");
    view = finder.findRequiredView(source, R.id.total_video, "field 'total_video'");
    target.total_video = finder.castView(view, R.id.total_video, "field 'total_video'");
    view = finder.findRequiredView(source, R.id.total_item_video, "field 'total_item_video'");
    target.total_item_video = finder.castView(view, R.id.total_item_video, "field 'total_item_video'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Clears each field set in bind.
   */
  @Override public void unbind(T target) {
    target.viewPagerTab = null;
    target.viewPager = null;
    target.image_user = null;
    target.name_user = null;
    target.total_video = null;
    target.total_item_video = null;
    target.loadingView = null;
  }
}
