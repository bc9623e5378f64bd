// Stand-in for SimpleFacebook (com.sromku:simple-fb, not served): a Facebook sign-in with no
// network. The identity is the one the user types on StandInLoginActivity; the access token and
// the user id are derived from the typed email, so the same email always gives the same ones.
// Unticking "allow email and birthday" declines EMAIL and USER_BIRTHDAY, and the profile then
// has no email and no birthday.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SimpleFacebook {

    /**
     * Request code of the sign-in screen; results with it must reach onActivityResult.
     */
    static final int REQUEST_CODE = 64206;

    private static SimpleFacebook sInstance;

    private Activity mActivity;
    private OnLoginListener pendingLogin;
    private OnNewPermissionsListener pendingPermissions;

    // The signed-in identity; accessToken is null when signed out.
    private String accessToken;
    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    private String birthday;
    private boolean emailAndBirthdayGranted;

    private SimpleFacebook() {
    }

    /**
     * The single instance, now working for the given activity.
     */
    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new SimpleFacebook();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    /**
     * Opens the sign-in screen; the listener gets the result once the activity forwards it to
     * onActivityResult.
     */
    public void login(OnLoginListener listener) {
        pendingLogin = listener;
        pendingPermissions = null;
        openSignInScreen();
    }

    /**
     * Shows the sign-in screen again, filled with the current identity, to ask for the
     * permissions once more.
     */
    public void requestNewPermissions(Permission[] permissions, OnNewPermissionsListener listener) {
        if (accessToken == null) {
            listener.onFail("Not logged in");
            return;
        }
        pendingLogin = null;
        pendingPermissions = listener;
        openSignInScreen();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        OnLoginListener login = pendingLogin;
        OnNewPermissionsListener permissions = pendingPermissions;
        pendingLogin = null;
        pendingPermissions = null;

        if (resultCode != Activity.RESULT_OK || data == null) {
            if (login != null) {
                login.onCancel();
            } else if (permissions != null) {
                permissions.onCancel();
            }
            return true;
        }

        email = data.getStringExtra(StandInLoginActivity.EXTRA_EMAIL);
        firstName = data.getStringExtra(StandInLoginActivity.EXTRA_FIRST_NAME);
        lastName = data.getStringExtra(StandInLoginActivity.EXTRA_LAST_NAME);
        gender = data.getStringExtra(StandInLoginActivity.EXTRA_GENDER);
        birthday = data.getStringExtra(StandInLoginActivity.EXTRA_BIRTHDAY);
        emailAndBirthdayGranted = data.getBooleanExtra(StandInLoginActivity.EXTRA_ALLOW_EMAIL_BIRTHDAY, false);
        id = stableId(email);
        accessToken = "fb-" + id;

        List<Permission> both = Arrays.asList(Permission.EMAIL, Permission.USER_BIRTHDAY);
        List<Permission> accepted = new ArrayList<>(emailAndBirthdayGranted ? both : Collections.<Permission>emptyList());
        List<Permission> declined = new ArrayList<>(emailAndBirthdayGranted ? Collections.<Permission>emptyList() : both);
        if (login != null) {
            login.onLogin(accessToken, accepted, declined);
        } else if (permissions != null) {
            permissions.onSuccess(accessToken, accepted, declined);
        }
        return true;
    }

    /**
     * The signed-in user's profile, with the asked-for properties only.
     */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        if (accessToken == null) {
            listener.onFail("Not logged in");
            return;
        }
        listener.onComplete(new Profile(
                properties.has(Profile.Properties.ID) ? id : null,
                properties.has(Profile.Properties.EMAIL) && emailAndBirthdayGranted ? email : null,
                properties.has(Profile.Properties.FIRST_NAME) ? firstName : null,
                properties.has(Profile.Properties.LAST_NAME) ? lastName : null,
                properties.has(Profile.Properties.GENDER) ? gender : null,
                properties.has(Profile.Properties.BIRTHDAY) && emailAndBirthdayGranted ? birthday : null));
    }

    public void logout(OnLogoutListener listener) {
        accessToken = null;
        id = null;
        email = null;
        firstName = null;
        lastName = null;
        gender = null;
        birthday = null;
        emailAndBirthdayGranted = false;
        listener.onLogout();
    }

    private void openSignInScreen() {
        Intent intent = new Intent(mActivity, StandInLoginActivity.class);
        intent.putExtra(StandInLoginActivity.EXTRA_EMAIL, email);
        intent.putExtra(StandInLoginActivity.EXTRA_FIRST_NAME, firstName);
        intent.putExtra(StandInLoginActivity.EXTRA_LAST_NAME, lastName);
        intent.putExtra(StandInLoginActivity.EXTRA_GENDER, gender);
        intent.putExtra(StandInLoginActivity.EXTRA_BIRTHDAY, birthday);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * A 15-digit id, the same for the same email whatever its case.
     */
    private static String stableId(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.trim().toLowerCase(Locale.US).getBytes(Charset.forName("UTF-8")));
            String digits = new BigInteger(1, digest).toString();
            return "1" + digits.substring(0, 14);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
