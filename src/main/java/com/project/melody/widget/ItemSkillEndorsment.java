/*
 * A FrameLayout that shows one endorsed skill: its name, a RatingBar with the score, and the same
 * score as text. The constructor inflates item_skill_endorsment and binds the three views, after
 * which setData fills them.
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

import com.project.melody.R;

public class ItemSkillEndorsment extends FrameLayout {
    @Bind(R.id.skill_name)
    TextView skillName;
    @Bind(R.id.rating)
    RatingBar rating;
    @Bind(R.id.rating_text)
    TextView ratingText;

    public ItemSkillEndorsment(@NonNull Context context) {
        this(context, null);
    }

    public ItemSkillEndorsment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_skill_endorsment, this);
        ButterKnife.bind(this);
    }

    public void setData(String nameSkill, float ratingValue){
        rating.setRating(ratingValue);
        skillName.setText(nameSkill);
        // String.valueOf on a float always prints a decimal part, so 4 shows as 4.0 and 3.5 as
        // 3.5.
        ratingText.setText(String.valueOf(ratingValue));
    }
}
