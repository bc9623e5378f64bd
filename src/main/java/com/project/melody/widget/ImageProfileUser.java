/*
 * Compound avatar view: a circular user picture whose border colour reflects an activity level,
 * plus a badge image chosen by talent level. The constructor inflates its layout into itself and
 * binds views, colours and drawables, so every method can use them afterwards. setData is the
 * entry point and applies badge, border width, border colour and picture in that order through the
 * setters below. Level strings map to resources through fixed switch tables, and unknown values
 * leave the previous image or colour in place.
 */
package com.project.melody.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.app.AppConstant;
import com.project.melody.model.CustomerModel;
import com.project.melody.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageProfileUser extends FrameLayout {

    @Bind(R.id.imvAvatars)
    CircleImageView imvAvatar;
    @Bind(R.id.tallern_user_image)
    ImageView tallernUserImage;

    @BindColor(R.color.medium_gray)
    int new_user;
    @BindColor(R.color.kepoers)
    int kepoers;
    @BindColor(R.color.music_lovers)
    int music_lovers;
    @BindColor(R.color.analyst)
    int analyst;
    @BindColor(R.color.professional)
    int professional;
    @BindColor(R.color.professional_judge)
    int professional_judge;

    @BindDrawable(R.drawable.new_tallent)
    Drawable beginner;
    @BindDrawable(R.drawable.new_comer)
    Drawable new_cormer;
    @BindDrawable(R.drawable.idol)
    Drawable idol;
    @BindDrawable(R.drawable.super_idol)
    Drawable super_idol;

    @BindDrawable(R.drawable.star)
    Drawable star;
    @BindDrawable(R.drawable.super_star)
    Drawable super_star;
    @BindDrawable(R.drawable.artist)
    Drawable artist;

    public ImageProfileUser(@NonNull Context context) {
        this(context, null);
    }

    public ImageProfileUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_image_profile_user, this);
        ButterKnife.bind(this);
    }

    /**
     * Maps a talent level string to a badge drawable; an unlisted string changes nothing, and a
     * null one throws NullPointerException from the string switch.
     */
    public void setTallenLevel(String talentLevel) {
        switch (talentLevel) {
            case "none":
                tallernUserImage.setImageDrawable(beginner);
                break;
            case "new_corner":
                tallernUserImage.setImageDrawable(new_cormer);
                break;
            case "idol":
                tallernUserImage.setImageDrawable(idol);
                break;
            case "super_idol":
                tallernUserImage.setImageDrawable(super_idol);
                break;
            case "star":
                tallernUserImage.setImageDrawable(star);
                break;
            case "super_star":
                tallernUserImage.setImageDrawable(super_star);
                break;
            case "artist":
                tallernUserImage.setImageDrawable(artist);
                break;
        }
    }

    /**
     * Same pattern for the border colour: "none" gets medium_gray, an unlisted level keeps the
     * current colour, and null throws.
     */
    public void setActivityLaven(String activityLevel) {
        switch (activityLevel) {
            case "none":
                imvAvatar.setBorderColor(new_user);
                break;
            case "kepo":
                imvAvatar.setBorderColor(kepoers);
                break;
            case "music_lovers":
                imvAvatar.setBorderColor(music_lovers);
                break;
            case "analyst":
                imvAvatar.setBorderColor(analyst);
                break;
            case "professional":
                imvAvatar.setBorderColor(professional);
                break;
            case "professional_judge":
                imvAvatar.setBorderColor(professional_judge);
                break;
        }
    }

    /**
     * Picks the picture source in priority order: a non-blank avatar URL is loaded through
     * ImageLoader with the shared profile display options and listener; with no avatar, a Facebook
     * account loads the Graph API picture for socialId; otherwise the bundled app icon is shown.
     * For example an empty avatar with social "Facebook" takes the second path.
     */
    public void setImageUser(String avatar, String social, String socialId) {
        if (!StringUtils.isBlank(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
        } else {
            // social must be non-null here, since equalsIgnoreCase is called on it; the match
            // ignores case.
            if (social.equalsIgnoreCase("facebook")) {
                ImageLoader.getInstance().displayImage(String.format("https://graph.facebook.com/%s/picture?type=large",
                        socialId), imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
            } else if (StringUtils.isBlank(avatar)) {
                imvAvatar.setImageResource(R.drawable.app_icon);
            } else {
                ImageLoader.getInstance().displayImage(avatar, imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
            }
        }
    }

    /**
     * Does nothing unless talent_level is non-blank, so a customer without one leaves the badge
     * and picture as they were. activity_level is passed on unchecked and must be non-null.
     */
    public void setData(CustomerModel customerModel) {
        if (!StringUtils.isBlank(customerModel.talent_level)) {
            tallernUserImage.setVisibility(VISIBLE);
            setTallenLevel(customerModel.talent_level);
            // Border width 8 here, against 6 in ImageProfileUserSmall.
            imvAvatar.setBorderWidth(8);
            setActivityLaven(customerModel.activity_level);
            setImageUser(customerModel.avatar, customerModel.social, customerModel.socialId);
        }
    }
}
