/*
 * Shows one user's profile, chosen by the numeric id string passed in EXTRA_ID. onCreate binds
 * views and decides which of the logout, edit and follow controls show, by comparing the signed-in
 * user from AccountDataManager with that id. Each onResume fetches the profile through RPC with
 * cursor 0, fills the header, level badges, counts and follow icon, and then swaps one tab
 * fragment into R.id.container. A follow tap posts to an add or remove endpoint chosen by isFollow
 * and refetches on success. customerModelUser is set only by a successful fetch, and the skill tab
 * reads it.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.fragment.profile.FollowerFragment;
import com.project.melody.fragment.profile.FollowingFragment;
import com.project.melody.fragment.profile.SkillDetailFragment;
import com.project.melody.fragment.profile.SkillFragment;
import com.project.melody.fragment.profile.VideoFragment;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.entity.ProfileInfo;
import com.project.melody.model.request.FolowerBody;
import com.project.melody.service.AccountDataManager;
import com.project.melody.widget.ActivityLevelDialog;
import com.project.melody.widget.ImageProfileUser;
import com.project.melody.widget.LoadingView;
import com.project.melody.widget.TallenLevelDialog;

import org.litepal.LitePalApplication;

public class ViewProfileActivity extends BaseActivity {

    /**
     * Tab codes read by loadTabContent; any value other than these five falls through to the skill
     * tab.
     */
    public static final int FOLLOWER_POSITION = 0;
    public static final int SKILL_POSITION = 1;
    public static final int FOLLOWING_POSITION = 2;
    public static final int SKILL_DETAIL_POSITION = 3;
    public static final int VIDEO_POSITION = 4;
    /**
     * The value must be a numeric string, since it is passed to Integer.parseInt in several
     * places; a non-numeric id throws NumberFormatException.
     */
    public static final String EXTRA_ID = "extra_id";
    @Bind(R.id.tvnHeaderTitle)
    TextView tvnHeaderTitle;
    @Bind(R.id.profil_user_view)
    ImageProfileUser profilUserView;
    @Bind(R.id.bLogout)
    TextView bLogout;
    @Bind(R.id.total_following)
    TextView totalFollowing;
    @Bind(R.id.total_followers)
    TextView totalFollowers;
    @Bind(R.id.total_applause)
    TextView totalApplause;
    @Bind(R.id.edi_profile_button)
    ImageView ediProfileButton;
    @Bind(R.id.image_follow)
    ImageView imageFollow;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.activity_level_image)
    ImageView activityLevelImage;
    @Bind(R.id.tallen_level_image)
    ImageView tallenLevelImage;
    @Bind(R.id.activity_level_text)
    TextView activityLevelText;
    @Bind(R.id.tallen_level_text)
    TextView tallenLevelText;
    @BindDrawable(R.drawable.play_video_profile)
    Drawable playVideoProfileIcon;
    @BindDrawable(R.drawable.upload_video_profile)
    Drawable uploadVideoProfileIcon;
    /**
     * Shown on the follow button when the viewer already follows this user, so a tap then removes
     * the follow.
     */
    @BindDrawable(R.drawable.following_)
    Drawable unFollowIcon;
    @BindDrawable(R.drawable.follow_profile)
    Drawable followIcon;
    /**
     * Activity level badges, picked by setTalentUser from the activity_level code.
     */
    @BindDrawable(R.drawable.circle_beginner)
    Drawable new_user;
    @BindDrawable(R.drawable.circle_kepoers)
    Drawable kepoers;
    @BindDrawable(R.drawable.circle_music_lovers)
    Drawable music_lovers;
    @BindDrawable(R.drawable.circle_analyst)
    Drawable analyst;
    @BindDrawable(R.drawable.circle_professional)
    Drawable professional;
    @BindDrawable(R.drawable.circle_profession_judge)
    Drawable professional_judge;
    /**
     * Talent level badges, picked by setTalentUser from the talent_level code.
     */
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
    /**
     * Holds the signed-in user; a null customer model means nobody is signed in.
     */
    protected AccountDataManager mAccountDataManager;
    /**
     * Profile of the viewed user from the last successful fetch; null before the first fetch
     * returns.
     */
    private CustomerModel customerModelUser;
    private String id;
    /**
     * Copy of isFollowing from the last fetch; pushFollow uses it to choose between adding and
     * removing the follow.
     */
    private boolean isFollow = false;

    /**
     * Returns the id of the view that hosts the tab fragments, the same container that
     * loadTabContent replaces into.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_view_profile);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        mAccountDataManager = AccountDataManager.getInstance();
        sendScreen("View Profile Screen");
        setupToolbar();
        // The launching intent must carry extras with EXTRA_ID; if it has no extras, getExtras()
        // returns null and this line throws.
        id = getIntent().getExtras().getString(EXTRA_ID);
        // There are three cases: no one is signed in; someone else's profile, where follow is left
        // for populateDataCount to show; or the viewer's own profile, where edit shows and follow
        // hides. Logout stays hidden in all three.
        if (mAccountDataManager.getCustomerModel() == null) {
            bLogout.setVisibility(View.GONE);
            ediProfileButton.setVisibility(View.GONE);
        } else {
            // For example, a signed-in id of 7 and an extra of "12" differ, so this is another
            // user's profile and edit stays hidden.
            if (mAccountDataManager.getCustomerModel().id != Integer.parseInt(id)) {
                bLogout.setVisibility(View.GONE);
                ediProfileButton.setVisibility(View.GONE);

            } else {
                bLogout.setVisibility(View.GONE);
                imageFollow.setVisibility(View.GONE);
                ediProfileButton.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume so counts and follow state are current after returning from
        // other screens; each time it lands on the video tab.
        requestGetData(0, id, VIDEO_POSITION);
    }

    /**
     * Public entry point for reloading the profile and opening a chosen tab, such as
     * FOLLOWER_POSITION.
     */
    public void resetRequestData(int tabPosition) {
        requestGetData(0, id, tabPosition);

    }

    /**
     * Only cursor 0 shows the loading view and fills the screen; any other cursor runs the request
     * but ignores the reply.
     */
    private void requestGetData(final int cursor, String id, final int position) {
        if (cursor == 0) {
            loadingView.show();
        }
        RPC.requestGetUserProfile(id, cursor, new APIResponseListener() {
            @Override
            public void onError(String message) {
                // On failure only the spinner is hidden; whatever was shown before stays on
                // screen.
                loadingView.hide();
            }

            @Override
            public void onSuccess(Object results) {
                loadingView.hide();
                ProfileInfo profileInfo = (ProfileInfo) results;
                if (cursor == 0) {
                    // populateData stores the user and opens the tab; the counts and follow state
                    // are filled in after it.
                    populateData(profileInfo.user, position);
                    populateDataCount(String.valueOf(profileInfo.totalFollowing), String.valueOf(profileInfo.totalFollower), String.valueOf(profileInfo.countLikes), profileInfo.isFollowing);
                }
            }
        });
    }

    private void populateData(CustomerModel customerModel, int position) {
        customerModelUser = customerModel;
        // customerModelUser is assigned before loadTabContent runs, because the skill tab reads
        // its level fields.
        setTalentUser(customerModelUser.talent_level, customerModelUser.activity_level);
        profilUserView.setData(customerModel);
        // An empty first name keeps the previous title instead of blanking it.
        if (!TextUtils.isEmpty(customerModel.firstName))
            tvnHeaderTitle.setText(customerModel.firstName);
        loadTabContent(position);

    }

    private void populateDataCount(String totalFollowing, String totalFollowers, String totalApplouse, boolean folllowing) {
        this.totalFollowing.setText(totalFollowing);
        this.totalFollowers.setText(totalFollowers);
        this.totalApplause.setText(totalApplouse);
        // The follow button is revealed only for a signed-in viewer on someone else's profile;
        // nothing here hides it, so visibility from onCreate or pushFollow carries over otherwise.
        if (mAccountDataManager.getCustomerModel() != null
                && mAccountDataManager.getCustomerModel().id != Integer.parseInt(id)) {
            imageFollow.setVisibility(View.VISIBLE);

        }
        // For example, a reply with isFollowing true sets isFollow, shows unFollowIcon, and makes
        // the next tap call the remove endpoint.
        isFollow = folllowing;
        if (folllowing) {
            imageFollow.setImageDrawable(unFollowIcon);
        } else {
            imageFollow.setImageDrawable(followIcon);
        }
    }

    @OnClick(R.id.edi_profile_button)
    public void onEditProfileButton() {
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    @OnClick(R.id.bLogout)
    public void onLogout() {
        // Hands RESULT_OK to the caller before closing; the caller decides what it means.
        setResult(RESULT_OK);
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own up arrow and title, since the layout supplies tvnHeaderTitle
        // and the imvHeaderBack image instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.imvHeaderBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.profil_user_view)
    public void onClickUser() {
        // Switches back to the video tab without refetching the profile.
        loadTabContent(VIDEO_POSITION);
    }


    @OnClick(R.id.container_followers)
    public void onFollower() {
        loadTabContent(FOLLOWER_POSITION);
    }

    @OnClick(R.id.container_following)
    public void onFollowing() {
        loadTabContent(FOLLOWING_POSITION);
    }

    /**
     * Builds a new fragment on each call and replaces whatever is in R.id.container, without
     * adding to the back stack. The skill branch and the default branch read customerModelUser, so
     * they need a completed fetch first. For example, position 9 falls to default and builds a
     * SkillFragment.
     */
    public void loadTabContent(int position) {
        Fragment fragment;
        switch (position) {
            case FOLLOWER_POSITION:
                fragment = FollowerFragment.newInstance(id);
                break;
            case FOLLOWING_POSITION:
                fragment = FollowingFragment.newInstance(id);
                break;
            case SKILL_POSITION:
            default:
                fragment = SkillFragment.newInstance(Integer.parseInt(id), customerModelUser.talent_level, customerModelUser.activity_level);
                break;
            case SKILL_DETAIL_POSITION:
                // Unlike the other tabs, this fragment gets no id or arguments.
                fragment = new SkillDetailFragment();
                break;
            case VIDEO_POSITION:
                fragment = VideoFragment.newInstance(id);
                break;
        }
        // A reply may land after the activity state has been saved; the tab is then not kept in
        // that state, and the next resume loads it again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole screen; tab swaps are never put on the back stack, so there is no
        // earlier tab to return to.
        finish();
    }

    /**
     * Maps the server's level codes to a badge and label for talent and for activity. An unmatched
     * code leaves that badge and label as they were. A null code throws NullPointerException,
     * because it is a switch on a String.
     */
    public void setTalentUser(String tallen, String activty) {
        switch (tallen) {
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
        // Activity levels use a different set of codes, but "none" appears in both sets and maps
        // to a different badge in each.
        switch (activty) {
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

    @OnClick(R.id.container_tallen_level)
    public void onTallentClick() {
        // A new dialog is created on each tap and shown through the framework fragment manager,
        // not the support one used for tabs.
        TallenLevelDialog dialog = new TallenLevelDialog();
        dialog.show(getFragmentManager(), "TallenLevelDialog");
    }

    @OnClick(R.id.container_activty_level)
    public void onActivityLevelClick() {
        ActivityLevelDialog dialog = new ActivityLevelDialog();
        dialog.show(getFragmentManager(), "ActivityLevelDialog");
    }

    @OnClick(R.id.image_follow)
    public void onFollow() {
        // The body pairs the viewed user's id with the signed-in user's id. This needs a signed-in
        // user, and populateDataCount reveals the button only when one exists.
        FolowerBody folowerBody = new FolowerBody(Integer.parseInt(id), mAccountDataManager.getCustomerModel().id);
        pushFollow(folowerBody);
    }

    private void pushFollow(FolowerBody folowerBody) {
        // For example, with isFollow false the request goes to "api/follower" and adds the follow;
        // with isFollow true it goes to "api/follower/remove".
        String url = "api/follower";
        if (isFollow) {
            url = "api/follower/remove";
        }
        // The button hides while the request runs, so it cannot be tapped twice. After success,
        // the refetch and populateDataCount show it again with the new icon; after an error it
        // stays hidden until the next fetch.
        imageFollow.setVisibility(View.GONE);
        // The request is given the application context kept by LitePal, not this activity.
        RPC.setFollowing(LitePalApplication.getContext(), url, folowerBody, new APIResponseListener() {
            @Override
            public void onError(String message) {
                Toast.makeText(ViewProfileActivity.this, "Error", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Object results) {
                Toast.makeText(ViewProfileActivity.this, "Success", Toast.LENGTH_SHORT).show();
                // The refetch updates the counts and icon, and it also switches the visible tab to
                // video.
                requestGetData(0, id, VIDEO_POSITION);
            }
        });
    }
}
