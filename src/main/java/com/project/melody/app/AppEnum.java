package com.project.melody.app;

public class AppEnum {

    /**
     * How the current account signed in; NOT_LOGIN for a guest.
     */
    public enum LOGIN_TYPE {
        NOT_LOGIN, SYSTEM, SMS, FACEBOOK, TWITTER, GOOGLE
    }

    /**
     * The home tabs: ORI lists original songs, ALUN the Studio activity feed.
     */
    public enum HOME_TYPE {
        ORI, ALUN
    }
}
