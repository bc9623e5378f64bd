/*
 * Smaller variant of the profile avatar: a circular picture with an activity-coloured border and a
 * talent badge, built from one customer record. The constructor inflates its own layout and binds
 * views, colours and drawables before anything else runs. setData does all the work inline: badge
 * lookup, a border width of 6, border colour lookup, an id tag, then picture loading. Nothing is
 * touched when talent_level is blank.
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

public class ImageProfileUserSmall extends FrameLayout {

    @Bind(R.id.imvAvatar)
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

    public ImageProfileUserSmall(@NonNull Context context) {
        this(context, null);
    }

    public ImageProfileUserSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_image_profile_user_small, this);
        ButterKnife.bind(this);
    }

    public void setData(CustomerModel customerModel) {
        // A blank talent_level skips every step below, picture included, so a view that already
        // showed another customer keeps that customer's image.
        if (!StringUtils.isBlank(customerModel.talent_level)) {
            tallernUserImage.setVisibility(VISIBLE);
            // Unlisted talent strings leave the badge drawable unchanged.
            switch (customerModel.talent_level) {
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

            // Width 6, against 8 in the larger ImageProfileUser.
            imvAvatar.setBorderWidth(6);

            // activity_level is not checked first: an unlisted value keeps the current border
            // colour, and null throws NullPointerException from the string switch.
            switch (customerModel.activity_level) {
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


            // Stores the customer id as a string in the avatar's tag, for example id 57 becomes
            // "57", so code holding the view can read it back with getTag().
            imvAvatar.setTag(String.valueOf(customerModel.id));

            // Source order: a non-blank avatar URL through ImageLoader with the shared display
            // options and listener, then the Facebook Graph picture for socialId when social
            // equals "facebook" ignoring case, else the app icon.
            if (!StringUtils.isBlank(customerModel.avatar)) {
                ImageLoader.getInstance().displayImage(customerModel.avatar, imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
            } else {
                // customerModel.social must be non-null when the avatar is blank, as
                // equalsIgnoreCase is called on it.
                if (customerModel.social.equalsIgnoreCase("facebook")) {
                    ImageLoader.getInstance().displayImage(String.format("https://graph.facebook.com/%s/picture?type=large",
                            customerModel.socialId), imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
                } else if (StringUtils.isBlank(customerModel.avatar)) {
                    imvAvatar.setImageResource(R.drawable.app_icon);
                } else {
                    ImageLoader.getInstance().displayImage(customerModel.avatar, imvAvatar, AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
                }
            }
        }

    }
}
