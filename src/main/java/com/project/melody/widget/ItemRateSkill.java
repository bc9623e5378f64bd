/*
 * A FrameLayout row for rating a skill, holding a skill name, a RatingBar, a description text and
 * a circular user image. The constructor inflates item_rate_skill into itself and then binds those
 * views and the more and submit click handlers, so the fields are usable only after construction.
 */
package com.project.melody.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemRateSkill extends FrameLayout {
    @Bind(R.id.skill_name)
    TextView skillName;
    @Bind(R.id.rating)
    RatingBar rating;
    @Bind(R.id.text_rating_desc)
    TextView textRatingDesc;
    @Bind(R.id.image_user)
    CircleImageView imageUser;

    public ItemRateSkill(@NonNull Context context) {
        this(context, null);
    }

    public ItemRateSkill(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, since bind looks the ids up among this view's children.
        inflate(context, R.layout.item_rate_skill, this);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.submit_buton)
    public void submitButton(){}

    @OnClick(R.id.more_button)
    public void onMoreClick(){}
}
