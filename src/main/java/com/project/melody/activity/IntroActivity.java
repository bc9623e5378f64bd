/*
 * Runs a three-slide introduction with AppIntro2 and logs screen and page events to both Google
 * Analytics and Firebase Analytics. A VideoOriInfo passed as JSON in the extra_object extra
 * decides the exit. With one, onDonePressed and getStarted forward it to IntroRecorderActivity;
 * without one, the intro simply closes. Skip jumps to the last slide instead of leaving.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro2;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.app.GlobalApplication;
import com.project.melody.fragment.IntroSlideFragment;
import com.project.melody.helper.AppUtils;
import com.project.melody.model.entity.VideoOriInfo;

public class IntroActivity extends AppIntro2 {

    private VideoOriInfo videoInfoOri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras or an empty extra_object, videoInfoOri stays null, and finishing the
        // intro just closes it.
        if (getIntent().getExtras() != null) {
            String objectString = getIntent().getExtras().getString("extra_object");
            if(!TextUtils.isEmpty(objectString)) {
                videoInfoOri = new Gson().fromJson(objectString, VideoOriInfo.class);
            }
        }

        sendScreen("Introduction Screen");

        // Simple Slide #1
        addSlide(IntroSlideFragment.newInstance(R.layout.screen_app_intro_1));

        // Simple Slide #2
        addSlide(IntroSlideFragment.newInstance(R.layout.screen_app_intro_2));

        // Simple Slide #3
        addSlide(IntroSlideFragment.newInstance(R.layout.screen_app_intro_3));

        // Customize the indicators color.
        selectedIndicatorColor = Color.parseColor("#555555");
        unselectedIndicatorColor = Color.parseColor("#c6c6c6");

        // Request permissions in intro.
        AppUtils.verifyStoragePermissions(this);
    }

    /**
     * The screen name goes once to the application's shared Tracker as a screen view. It goes
     * again to Firebase through sendScreenFirebase.
     */
    public void sendScreen(String nameScreen) {
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        GlobalApplication application = (GlobalApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // [END shared_tracker]

        mTracker.setScreenName(nameScreen);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sendScreenFirebase(nameScreen);
    }

    /**
     * The category and action become a Google Analytics event and are then repeated to Firebase.
     */
    public void sendEvent(String category, String action) {
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        GlobalApplication application = (GlobalApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // [END shared_tracker]

        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());

        sendEventFirebase(category, action);
    }

    public void sendScreenFirebase(String nameScreen) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nameScreen);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Screens and events both log Firebase's VIEW_ITEM event and differ only in parameters:
     * ITEM_NAME for screens, ITEM_CATEGORY plus "content" for events.
     */
    public void sendEventFirebase(String category, String action) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString("content", action);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        loadRecordingActivity();
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // The pager position becomes part of the action; for example, position 2 is logged as
        // "Page_Screen/2".
        sendEvent("Intoduction_Page", "Page_Screen/"+ String.valueOf(position));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // slidesNumber - 1 is the last slide's index; with 3 slides, skip lands on index 2. The
        // user then still leaves through done or getStarted.
        pager.setCurrentItem(slidesNumber - 1);
        sendEvent("Intoduction_Page", "Skip_Introduction");
    }

    /**
     * Exits the same way as done; the View argument is not used.
     */
    public void getStarted(View v){
        loadRecordingActivity();
    }

    /**
     * Both branches finish, so the intro does not stay on the back stack behind the recorder.
     */
    void loadRecordingActivity() {
        if(videoInfoOri == null) {
            finish();
        } else {
            Intent intent = new Intent(IntroActivity.this, IntroRecorderActivity.class);
            String objectString = new Gson().toJson(videoInfoOri);
            intent.putExtra("extra_object", objectString);
            startActivity(intent);
            finish();
        }
    }
}
