/*
 * Wires the views of the VideoCoverDetailActivity layout into the activity's fields, routes their
 * clicks to the activity's handler methods and loads two follow icons from resources. bind looks
 * up each view by id through the ButterKnife Finder, casts it to the declared field type and
 * stores it on the target. For views that carry a handler, bind also attaches a
 * DebouncingOnClickListener that calls the matching method. unbind clears the view fields again.
 * bind must run after the layout is in place, because every lookup is a required one and raises an
 * error when the id is absent.
 */
package com.project.melody.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.project.melody.R;
import com.project.melody.widget.ImageProfileUserSmall;
import com.project.melody.widget.ScrollViewCostume;

public class VideoCoverDetailActivity$$ViewBinder<T extends VideoCoverDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder searches source for each id, and getContext(source) later supplies the resources
   * for the icons. The target receives every field and every click callback, so it is captured as
   * final for the anonymous listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument of each lookup is only text for the error the Finder raises when the id
    // is missing or the view has the wrong type. It names the field and any handler tied to that
    // view, so a broken layout reports which binding failed.
    view = (View) finder.findRequiredView(source, R.id.loading_video_cover, "field 'loadingVideoCover'");
    target.loadingVideoCover = (ProgressBar) finder.castView(view, R.id.loading_video_cover, "field 'loadingVideoCover'");
    // image_artist and artist_text both call onViewProfile, so tapping the picture or the name
    // opens the same artist profile.
    view = (View) finder.findRequiredView(source, R.id.image_artist, "field 'imageArtist' and method 'onViewProfile'");
    target.imageArtist = (ImageProfileUserSmall) finder.castView(view, R.id.image_artist, "field 'imageArtist'");
    // DebouncingOnClickListener ignores a click that comes in right after one it has just handled,
    // so a quick double tap reaches the handler once. The View argument is not passed on, because
    // every handler here takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewProfile();
      }
    });
    // title_text and segitiga_button both call onSegitigaClick, which toggles the description, so
    // the two views act alike.
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onSegitigaClick'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSegitigaClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.artist_text, "field 'artistText' and method 'onViewProfile'");
    target.artistText = (TextView) finder.castView(view, R.id.artist_text, "field 'artistText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewProfile();
      }
    });
    // Views without a handler are only found, cast and stored. A mismatch between the layout's
    // view class and the field type fails in castView with the field name in the message.
    view = (View) finder.findRequiredView(source, R.id.date_video_text, "field 'dateVideoText'");
    target.dateVideoText = (TextView) finder.castView(view, R.id.date_video_text, "field 'dateVideoText'");
    view = (View) finder.findRequiredView(source, R.id.description_text, "field 'descriptionText'");
    target.descriptionText = (TextView) finder.castView(view, R.id.description_text, "field 'descriptionText'");
    view = (View) finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = (TextView) finder.castView(view, R.id.like_count, "field 'likeCount'");
    view = (View) finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
    target.commentText = (TextView) finder.castView(view, R.id.comment_text, "field 'commentText'");
    view = (View) finder.findRequiredView(source, R.id.no_comment_text, "field 'noCommentText'");
    target.noCommentText = (TextView) finder.castView(view, R.id.no_comment_text, "field 'noCommentText'");
    view = (View) finder.findRequiredView(source, R.id.follower_text, "field 'followText'");
    target.followText = (TextView) finder.castView(view, R.id.follower_text, "field 'followText'");
    // label_count opens the list of labels through onLabelCount, while label_button, bound next,
    // sends a label request through onLabeled.
    view = (View) finder.findRequiredView(source, R.id.label_count, "field 'labelCount' and method 'onLabelCount'");
    target.labelCount = (TextView) finder.castView(view, R.id.label_count, "field 'labelCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelCount();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.label_button, "field 'labaledButton' and method 'onLabeled'");
    target.labaledButton = (ImageView) finder.castView(view, R.id.label_button, "field 'labaledButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabeled();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.count_commnet_text, "field 'countCommnetText'");
    target.countCommnetText = (TextView) finder.castView(view, R.id.count_commnet_text, "field 'countCommnetText'");
    view = (View) finder.findRequiredView(source, R.id.image_user, "field 'imageUser'");
    target.imageUser = (ImageProfileUserSmall) finder.castView(view, R.id.image_user, "field 'imageUser'");
    view = (View) finder.findRequiredView(source, R.id.image_user2, "field 'imageUser2'");
    target.imageUser2 = (ImageProfileUserSmall) finder.castView(view, R.id.image_user2, "field 'imageUser2'");
    // bg_commnet is both stored and clickable. Its click calls onBgComment, which closes the
    // comment input together with this backdrop.
    view = (View) finder.findRequiredView(source, R.id.bg_commnet, "field 'bgCommnet' and method 'onBgComment'");
    target.bgCommnet = (FrameLayout) finder.castView(view, R.id.bg_commnet, "field 'bgCommnet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgComment();
      }
    });
    // The follow, favorite, share and like buttons each call their own handler. None of these
    // handlers receives the view, so their state lives in the activity's fields.
    view = (View) finder.findRequiredView(source, R.id.follow_button, "field 'followButton' and method 'onFollow'");
    target.followButton = (ImageView) finder.castView(view, R.id.follow_button, "field 'followButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.favorite_button, "field 'favoriteButton' and method 'doFavorite'");
    target.favoriteButton = (ImageView) finder.castView(view, R.id.favorite_button, "field 'favoriteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFavorite();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'doShare'");
    target.shareButton = (ImageView) finder.castView(view, R.id.share_button, "field 'shareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'doLike'");
    target.likeButton = (ImageView) finder.castView(view, R.id.like_button, "field 'likeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLike();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.segitiga_button, "field 'segitigaButton' and method 'onSegitigaClick'");
    target.segitigaButton = (ImageView) finder.castView(view, R.id.segitiga_button, "field 'segitigaButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSegitigaClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.container_commnet_view, "field 'containerCommnetView'");
    target.containerCommnetView = (LinearLayout) finder.castView(view, R.id.container_commnet_view, "field 'containerCommnetView'");
    view = (View) finder.findRequiredView(source, R.id.container_other, "field 'containerOther'");
    target.containerOther = (RelativeLayout) finder.castView(view, R.id.container_other, "field 'containerOther'");
    view = (View) finder.findRequiredView(source, R.id.container_action, "field 'containerAction'");
    target.containerAction = (LinearLayout) finder.castView(view, R.id.container_action, "field 'containerAction'");
    view = (View) finder.findRequiredView(source, R.id.container_video_list, "field 'containerVideoList'");
    target.containerVideoList = (LinearLayout) finder.castView(view, R.id.container_video_list, "field 'containerVideoList'");
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (ProgressBar) finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // rec_button calls onRecClick, which leads to the intro or recorder screen.
    view = (View) finder.findRequiredView(source, R.id.rec_button, "field 'recButton' and method 'onRecClick'");
    target.recButton = (ImageView) finder.castView(view, R.id.rec_button, "field 'recButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick();
      }
    });
    // The scroll view is stored here, but the activity attaches its scroll listener only after the
    // first page of comments has arrived.
    view = (View) finder.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'");
    target.nestedScrollView = (ScrollViewCostume) finder.castView(view, R.id.nested_scroll_view, "field 'nestedScrollView'");
    view = (View) finder.findRequiredView(source, R.id.input_comment_view, "field 'inputCommentView'");
    target.inputCommentView = (LinearLayout) finder.castView(view, R.id.input_comment_view, "field 'inputCommentView'");
    view = (View) finder.findRequiredView(source, R.id.input_comment, "field 'inputComment'");
    target.inputComment = (EditText) finder.castView(view, R.id.input_comment, "field 'inputComment'");
    // The send field keeps its capitalised name SendComment as declared on the activity.
    view = (View) finder.findRequiredView(source, R.id.send_comment, "field 'SendComment' and method 'onSendCommnet'");
    target.SendComment = (ImageView) finder.castView(view, R.id.send_comment, "field 'SendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCommnet();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.header_content, "field 'headerContent'");
    target.headerContent = (LinearLayout) finder.castView(view, R.id.header_content, "field 'headerContent'");
    // imvHeaderBack and add_your_commnet have no field. The looked-up view only gets a click
    // listener, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.imvHeaderBack, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_your_commnet, "method 'onAddComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddComment();
      }
    });
    // The drawables are read from the Context of source. followIcon gets follow_off and
    // unFollowIcon gets follow_on, and the activity shows unFollowIcon when the viewer already
    // follows the owner.
    Resources res = finder.getContext(source).getResources();
    target.followIcon = res.getDrawable(R.drawable.follow_off);
    target.unFollowIcon = res.getDrawable(R.drawable.follow_on);
  }

  /**
   * Nulls every view field that bind filled, in the same order. The click listeners stay attached
   * to the views themselves, and followIcon and unFollowIcon stay set because only view fields are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.loadingVideoCover = null;
    target.imageArtist = null;
    target.titleText = null;
    target.artistText = null;
    target.dateVideoText = null;
    target.descriptionText = null;
    target.likeCount = null;
    target.commentText = null;
    target.noCommentText = null;
    target.followText = null;
    target.labelCount = null;
    target.labaledButton = null;
    target.countCommnetText = null;
    target.imageUser = null;
    target.imageUser2 = null;
    target.bgCommnet = null;
    target.followButton = null;
    target.favoriteButton = null;
    target.shareButton = null;
    target.likeButton = null;
    target.segitigaButton = null;
    target.containerCommnetView = null;
    target.containerOther = null;
    target.containerAction = null;
    target.containerVideoList = null;
    target.loadingView = null;
    target.recButton = null;
    target.nestedScrollView = null;
    target.inputCommentView = null;
    target.inputComment = null;
    target.SendComment = null;
    target.headerContent = null;
  }
}
