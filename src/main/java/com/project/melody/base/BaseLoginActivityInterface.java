/*
 * Callbacks a login-side host activity offers its screens: loading indicator, header title, text
 * alert and keyboard hiding.
 */
package com.project.melody.base;

public interface BaseLoginActivityInterface {

    void showLoading(String text);

    void hideLoading();

    void updateHeaderTitle(String title);


    void showCroutonAlert(String text);

    void hideKeyBoard();

}
