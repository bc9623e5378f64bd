/*
 * A FrameLayout row for one user in a follow list, showing a profile image, first name, follower
 * count and follow icon. setData stores the user's id and fills the views. Taps on the image or
 * icon pass that stored id to the Listener, so setData must run before a tap for the id to match
 * the shown user. The icon's drawable and visibility are set from outside through setImageFollow,
 * hideFollowImage and showFollowImage.
 */
package com.project.melody.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.model.CustomerModel;

public class ItemUserFollow extends FrameLayout {
    @Bind(R.id.image_user)
    ImageProfileUserSmall imageUser;
    @Bind(R.id.name_user)
    TextView nameUser;
    @Bind(R.id.follow_user)
    TextView followUser;
    @Bind(R.id.follow_image)
    ImageView followImage;
    Listener listener;
    /**
     * Stays 0 until setData runs, and clicks report whatever value is stored here.
     */
    private int idUser;

    public ItemUserFollow(@NonNull Context context) {
        this(context, null);
    }

    public ItemUserFollow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_user_follow, this);
        ButterKnife.bind(this);
    }

    public void setImageFollow(Drawable image){
        followImage.setImageDrawable(image);
    }

    public void setData(CustomerModel model, int jumlahFollow) {
        this.idUser = model.id;
        nameUser.setText(model.firstName);
        // Builds the count label; for example, 12 becomes 12 Followers.
        followUser.setText(String.valueOf(jumlahFollow) + " Followers");
        imageUser.setData(model);
    }

    public void hideFollowImage(){
        followImage.setVisibility(GONE);
    }

    @OnClick(R.id.follow_image)
    public void onFollowUser(){
        if(listener != null){
            listener.onFollowClick(idUser);
        }
    }

    @OnClick(R.id.image_user)
    public void onUserClic(){
        if(listener != null){
            listener.userClick(idUser);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showFollowImage() {
        followImage.setVisibility(VISIBLE);
    }

    public interface Listener {
        void onFollowClick(int idUser);
        void userClick(int idUser);
    }
}
