/*
 * Base for fragments hosted by an activity implementing BaseMainActivityInterface: onCreate looks
 * up the host once, onResume shows the header menu and search again, and onPause hides the
 * keyboard.
 */
package com.project.melody.base;

import android.os.Bundle;

public abstract class BaseMainFragment extends BaseFragment {
    protected BaseMainActivityInterface mActivityInterface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getContext();
        // When the host does not implement the interface, the field stays null and the resume and
        // pause hooks do nothing.
        if (getActivity() instanceof BaseMainActivityInterface) {
            mActivityInterface = (BaseMainActivityInterface) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivityInterface != null) {
            mActivityInterface.setVisibleHeaderMenu(true);
            mActivityInterface.setVisibleHeaderSearch(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivityInterface != null) {
            mActivityInterface.hideKeyBoard();
        }

    }
}
