/*
 * Shows a user's skill tab, with talent and activity level badges, a list of skill endorsements
 * and a rating carousel. newInstance stores the user id and the two level keys. onInitView reads
 * them, hides the carousel on the viewer's own profile, builds the endorsement list, then maps the
 * keys to badge images and labels through setTalentUser. Tapping a level badge opens the matching
 * explanation dialog, and tapping an endorsement row asks the host ViewProfileActivity to open the
 * skill detail tab.
 */
package com.project.melody.fragment.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.activity.ViewProfileActivity;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.widget.ActivityLevelDialog;
import com.project.melody.widget.CarouselView;
import com.project.melody.widget.ImageListener;
import com.project.melody.widget.ItemRateSkill;
import com.project.melody.widget.ItemSkillEndorsment;
import com.project.melody.widget.TallenLevelDialog;

public class SkillFragment extends BaseMainFragment {

    public static final String TAG = SkillFragment.class.getSimpleName();

    /**
     * The id is stored as an int here, while the two level keys are stored as strings.
     */
    public static final String ARG_ID = "id";
    public static final String ARG_ACTIVITY = "activity";
    public static final String ARG_TALENT = "talent";

    /**
     * The first six drawables are activity-level badges and the rest are talent-level badges;
     * setTalentUser picks one of each.
     */
    @BindDrawable(R.drawable.circle_beginner)
    Drawable new_user;
    @BindDrawable(R.drawable.circle_kepoers)
    Drawable kepoers;
    @BindDrawable(R.drawable.circle_music_lovers)
    Drawable music_lovers;
    @BindDrawable(R.drawable.circle_analyst)
    Drawable analyst;
    @BindDrawable(R.drawable.circle_analyst)
    Drawable professional;
    @BindDrawable(R.drawable.circle_profession_judge)
    Drawable professional_judge;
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


    @Bind(R.id.activity_level_image)
    ImageView activityLevelImage;
    @Bind(R.id.tallen_level_image)
    ImageView tallenLevelImage;
    @Bind(R.id.activity_level_text)
    TextView activityLevelText;
    @Bind(R.id.tallen_level_text)
    TextView tallenLevelText;
    @Bind(R.id.list_skill_endorsment)
    LinearLayout listSkillEndorsment;
    @Bind(R.id.rate_view)
    CarouselView rateView;


    /**
     * Profile owner's id, read from ARG_ID with 0 as the default when the key is absent.
     */
    private int idUser;


    /**
     * talent comes before activity in the parameters, and each goes under its own key, so swapping
     * them here would show the wrong badges.
     */
    public static SkillFragment newInstance(int idUser, String talent, String activity) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, idUser);
        args.putString(ARG_ACTIVITY, activity);
        args.putString(ARG_TALENT, talent);
        SkillFragment fragment = new SkillFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Two independent switches map each key to a drawable and a label. A key matching no case
     * leaves that badge as the layout had it. A null key throws NullPointerException, because
     * switching on a null String does, so both keys must be non-null.
     */
    public void setTalentUser(String talent, String activity) {
        switch (talent) {
            case "none":
                tallenLevelImage.setImageDrawable(beginner);
                tallenLevelText.setText("Beginner");
                break;
            case "new_corner":
                tallenLevelImage.setImageDrawable(new_cormer);
                tallenLevelText.setText("New Comer");
                break;
            case "idol":
                tallenLevelImage.setImageDrawable(idol);
                tallenLevelText.setText("Idol");
                break;
            case "super_idol":
                tallenLevelImage.setImageDrawable(super_idol);
                tallenLevelText.setText("Super Idol");
                break;
            case "star":
                tallenLevelImage.setImageDrawable(star);
                tallenLevelText.setText("Star");
                break;
            case "super_star":
                tallenLevelImage.setImageDrawable(super_star);
                tallenLevelText.setText("SuperStar");
                break;
            case "artist":
                tallenLevelImage.setImageDrawable(artist);
                tallenLevelText.setText("Artist");
                break;
        }

        // For example, "music_lovers" sets the music_lovers drawable and the label "Music Lovers",
        // while "kepo" gives the kepoers drawable and "Kepo".
        switch (activity) {
            case "none":
                activityLevelImage.setImageDrawable(new_user);
                activityLevelText.setText("New User");
                break;
            case "kepo":
                activityLevelImage.setImageDrawable(kepoers);
                activityLevelText.setText("Kepo");
                break;
            case "music_lovers":
                activityLevelImage.setImageDrawable(music_lovers);
                activityLevelText.setText("Music Lovers");
                break;
            case "analyst":
                activityLevelImage.setImageDrawable(analyst);
                activityLevelText.setText("Analyst");
                break;
            case "professional":
                activityLevelImage.setImageDrawable(professional);
                activityLevelText.setText("Professional");
                break;
            case "professional_judge":
                activityLevelImage.setImageDrawable(professional_judge);
                activityLevelText.setText("Professional Judge");
                break;
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_skill;
    }


    @Override
    public void onInitView() {
        //set data activity and tallen level
        idUser = getArguments().getInt(ARG_ID, 0);
        // The carousel is hidden on the viewer's own profile, for example idUser 7 viewed by
        // customer 7. getCustomerModel() is read without a null check, so a logged-in customer is
        // required here.
        if (idUser == mAccountDataManager.getCustomerModel().id) {
            rateView.setVisibility(View.GONE);

        }
        populateDataSkillUser();

        // getString returns null for a missing key, and setTalentUser would then throw, so both
        // keys must have been set through newInstance.
        String talent = getArguments().getString(ARG_TALENT);
        String activity = getArguments().getString(ARG_ACTIVITY);
        setTalentUser(talent, activity);
    }


    /**
     * Clears the list, adds ten ItemSkillEndorsment rows, then gives the carousel a listener that
     * sets nothing and ten pages.
     */
    private void populateDataSkillUser() {
        listSkillEndorsment.removeAllViews();
        // Always ten rows, and tapping any of them asks the host ViewProfileActivity to open the
        // skill detail tab.
        for (int i = 0; i < 10; i++) {
            final ItemSkillEndorsment view = new ItemSkillEndorsment(getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        ((ViewProfileActivity) getActivity()).loadTabContent(ViewProfileActivity.SKILL_DETAIL_POSITION);
                    }

                }
            });
            listSkillEndorsment.addView(view);
        }
        // Carousel items are ItemRateSkill views; this listener leaves each one as it was created.
        rateView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ItemRateSkill item) {

            }
        });
        rateView.setPageCount(10);
    }


    @Override
    public String getTagText() {
        return TAG;
    }

    /**
     * Shows ActivityLevelDialog through the activity's framework FragmentManager, tagged
     * "ActivityLevelDialog". getActivity() is used directly, so the fragment must be attached.
     */
    @OnClick(R.id.container_activty_level)
    public void onActivityLevelClick() {
        ActivityLevelDialog dialog = new ActivityLevelDialog();
        dialog.show(getActivity().getFragmentManager(), "ActivityLevelDialog");
    }


    /**
     * Same pattern for the talent badge: TallenLevelDialog under the tag "TallenLevelDialog",
     * which needs an attached fragment.
     */
    @OnClick(R.id.container_tallen_level)
    public void onTallentClick() {
        TallenLevelDialog dialog = new TallenLevelDialog();
        dialog.show(getActivity().getFragmentManager(), "TallenLevelDialog");
    }

}
