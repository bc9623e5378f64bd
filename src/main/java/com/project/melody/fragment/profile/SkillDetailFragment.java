/*
 * Shows the detail page for one skill, with its name, rating and a list of endorsing users, and a
 * close button back to the skill tab. onInitView fills the endorsement container through
 * createViewUserFollow, which adds ten ItemUserFollow rows whose listeners do nothing.
 */
package com.project.melody.fragment.profile;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.activity.ViewProfileActivity;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.widget.ItemUserFollow;

/**
 * The skill name, rating and endorsement text views are bound but are not written anywhere in this
 * class.
 */
public class SkillDetailFragment extends BaseMainFragment {
    public static final String TAG = SkillDetailFragment.class.getSimpleName();

    @Bind(R.id.skill_name)
    TextView skillName;
    @Bind(R.id.rating_text)
    TextView ratingText;
    @Bind(R.id.rating)
    RatingBar rating;
    @Bind(R.id.endorsment_text)
    TextView endorsmentText;
    @Bind(R.id.container_user_endorsment)
    LinearLayout containerUserEndorsment;

    @Override
    public int getLayout() {
        return R.layout.item_detail_endorsment;
    }

    @Override
    public void onInitView() {
        createViewUserFollow();
    }


    /**
     * Clearing first stops a repeated call from stacking rows. The count is fixed at ten, and no
     * data is set on the rows.
     */
    private void createViewUserFollow() {
        containerUserEndorsment.removeAllViews();
        for (int i = 0; i < 10; i++) {
            final ItemUserFollow view = new ItemUserFollow(getContext());
            view.setListener(new ItemUserFollow.Listener() {
                @Override
                public void onFollowClick(int idUser) {

                }

                @Override
                public void userClick(int idUser) {
                }
            });
            containerUserEndorsment.addView(view);
        }
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @OnClick(R.id.close_button)
    public void onCLoseFragmnet() {
        // The host must be a ViewProfileActivity; the close button returns to the skill tab.
        if (getActivity() != null) {
            ((ViewProfileActivity) getActivity()).loadTabContent(ViewProfileActivity.SKILL_POSITION);
        }
    }
}
