package com.project.melody.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.project.melody.app.GlobalApplication;
import com.project.melody.service.AccountDataManager;

/**
 * Base for the app's fragments. onCreateView inflates getLayout(), binds the views and then calls
 * onInitView(); the views are unbound in onDestroyView, so late callbacks find them null.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected AccountDataManager mAccountDataManager;
    /**
     * Null unless the host activity implements HostActivityInterface.
     */
    protected HostActivityInterface mHostActivityInterface;

    public abstract int getLayout();

    public abstract void onInitView();

    public abstract String getTagText();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mAccountDataManager = AccountDataManager.getInstance();
        if (context instanceof HostActivityInterface) {
            mHostActivityInterface = (HostActivityInterface) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        onInitView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called by the host on a back press. Returning true means the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reports the screen to Google Analytics and to Firebase, as BaseActivity does.
     */
    public void sendScreen(String nameScreen) {
        GlobalApplication application = (GlobalApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(nameScreen);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nameScreen);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
