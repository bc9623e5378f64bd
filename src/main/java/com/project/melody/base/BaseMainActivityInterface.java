/*
 * Extends the toolbar contract with the actions a main host activity offers its fragments: drawer
 * toggling, logout, and login and register flows reported through listeners. It also covers
 * back-stack clearing, alerts, loading state, video download and keyboard hiding.
 */
package com.project.melody.base;

import com.project.melody.api.APIResponseListener;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.VideoModel;

public interface BaseMainActivityInterface extends ToolbarDefaultInterface {
    void toggleDrawer();

    void logout(APIResponseListener listener);

    void openLogin(AccountDataListener listener);

    void openRegister(AccountDataListener listener);

    void clearBackStackFragment();


    void showCroutonAlert(String text);

    void showLoading(String text);

    void hideLoading();

    void downloadVideo(VideoModel video);

    void hideKeyBoard();

}
