package com.project.melody.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.project.melody.app.GlobalApplication;

/**
 * Base for the app's AppCompat screens: analytics hits, a loading dialog, short alerts and hiding
 * the keyboard.
 * Subclasses call setContentView and ButterKnife.bind themselves; nothing is inflated here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    /**
     * Every subclass answers R.id.container, the id of its root view.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Every screen view is reported twice: once to Google Analytics and once to Firebase.
     */
    public void sendScreen(String nameScreen) {
        GlobalApplication application = (GlobalApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(nameScreen);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nameScreen);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Events go the same two ways; Firebase gets the category and the action under "content".
     */
    public void sendEvent(String category, String action) {
        GlobalApplication application = (GlobalApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString("content", action);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Shows a non-cancelable spinner dialog with the given text, replacing the text of one already
     * shown.
     */
    public void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showCroutonAlert(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window of the finished activity.
        hideLoading();
        super.onDestroy();
    }
}
