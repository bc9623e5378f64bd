package com.project.melody.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.auth.StandInConsentActivity;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.fragment.account.LoginFragment;
import com.project.melody.helper.SharedPrefUtils;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.SlideMenuModel;
import com.project.melody.service.AccountDataManager;
import com.project.melody.thidrparty.GoogleLoginActivity;
import com.project.melody.thidrparty.TwitterLogInActivity;
import com.sromku.simple.fb.StandInLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.auth.AccessToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.i;

public class SignInTest extends ServerTest {

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame
        view.performClick();
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                found.addAll(views(((ViewGroup) root).getChildAt(n), type));
            }
        }
        return found;
    }

    /** The button of a stand-in screen (built in code, without ids) by its text. */
    private static Button button(Activity screen, String text) {
        for (Button b : views(screen.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Opens the screen the caller has just started for a result. */
    private static <T extends Activity> T open(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void answer(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static ActivityController<NewLoginActivity> loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS);
        return Robolectric.buildActivity(NewLoginActivity.class).setup();
    }

    @Test
    public void aDeniedPromptIsNotAskedAgainWhenTheScreenResumes() throws Exception {
        ActivityController<NewLoginActivity> controller = Robolectric.buildActivity(NewLoginActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    private static void addGoogleAccount(String email) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
    }

    private static String dialogMessage() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The sign-in ended at the home with the task cleared, and the device was registered. */
    private CustomerModel assertSignedIn(Activity from, String email) throws Exception {
        final CustomerModel me = AccountDataManager.getInstance().getCustomerModel();
        assertEquals(email, me.email);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(from.isFinishing());
        waitFor(() -> server.store.count("devices", d -> i(d, "id_user") == me.id) == 1);
        return me;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static CustomerModel await(Consumer<AccountDataListener> login) throws Exception {
        final CustomerModel[] result = new CustomerModel[1];
        login.accept(new AccountDataListener() {
            @Override
            public void onSuccess(CustomerModel data) {
                result[0] = data;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void registerChecksEachFieldInOrderThenReturnsToSignIn() throws Exception {
        NewLoginActivity login = loginScreen().get();
        click(login.joint_button);
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText[] fields = {register.etEmail, register.etPhoneNumber, register.edtPassword, register.edtPassConfirm};
        String[][] steps = {
                {"", "", "", "", "0", "Please enter your email"},
                {"x", "", "", "", "1", "Please enter your phone number"},
                {"x", "0812", "", "", "0", "Please enter a valid email"},
                {"eka@example.com", "0812", "", "", "2", "Please enter a password"},
                {"eka@example.com", "0812", "12345", "", "2", "The password must have 6 to 20 characters"},
                {"eka@example.com", "0812", "123456789012345678901", "", "2", "The password must have 6 to 20 characters"},
                {"eka@example.com", "0812", "secret123", "", "3", "Please confirm your password"},
                {"eka@example.com", "0812", "secret123", "secret124", "3", "The passwords do not match"},
        };
        for (String[] step : steps) {
            for (int n = 0; n < 4; n++) {
                fields[n].setText(step[n]);
                fields[n].setError(null);
            }
            click(register.findViewById(R.id.join_button));
            for (int n = 0; n < 4; n++) {
                assertEquals(step[5], n == Integer.parseInt(step[4]) ? step[5] : null,
                        fields[n].getError() == null ? null : fields[n].getError().toString());
            }
        }
        assertNull(shadowOf(register).getNextStartedActivity());

        // the server refuses an email or a phone number already in use
        register.edtPassConfirm.setText("secret123");
        register.etEmail.setText("ANN@melody.example");
        click(register.findViewById(R.id.join_button));
        assertEquals("This email is already registered.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        register.etEmail.setText("eka@example.com");
        register.etPhoneNumber.setText("081100000002");
        click(register.findViewById(R.id.join_button));
        assertEquals("This phone number is already registered.", dialogMessage());

        register.etPhoneNumber.setText("0812");
        click(register.findViewById(R.id.join_button));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Email"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // no mail to wait for: the account signs in at once
        assertEquals("0812", signIn("eka@example.com").phone);
    }

    @Test
    public void termsOpenInAWebPageWhoseSpinnerHidesOnceLoaded() throws Exception {
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        click(register.tocButton);
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(register.getString(R.string.toc_url), terms.getStringExtra("url"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, terms).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals(terms.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    private static void drawer(MainActivity home, int entry) {
        ListView list = (ListView) home.findViewById(R.id.drawer_list);
        for (int n = 0; n < list.getCount(); n++) {
            if (((SlideMenuModel) list.getItemAtPosition(n)).title.equals(home.getString(entry))) {
                list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + home.getString(entry));
    }

    private static String drawerTitles(MainActivity home) {
        ListView list = (ListView) home.findViewById(R.id.drawer_list);
        StringBuilder titles = new StringBuilder();
        for (int n = 0; n < list.getCount(); n++) {
            titles.append(((SlideMenuModel) list.getItemAtPosition(n)).title).append('|');
        }
        return titles.toString();
    }

    @Test
    public void emailAndPasswordFromTheDrawerOpensTheSignedInHome() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(guest, R.string.drawer_sign_in);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        NewLoginActivity login = loginScreen().get();
        click(login.findViewById(R.id.singin_button));
        NewEmailLoginActvity screen = Robolectric.buildActivity(NewEmailLoginActvity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        View form = screen.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG).getView();
        ((EditText) form.findViewById(R.id.login_email)).setText(" budi@melody.example ");
        ((EditText) form.findViewById(R.id.login_password)).setText("secret123");
        form.findViewById(R.id.login_button).performClick();
        waitFor(screen::isFinishing);
        assertSignedIn(screen, "budi@melody.example");
        assertEquals("budi@melody.example", SharedPrefUtils.getFromPrefs("sp-login-username", null));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home|My Video|My Favorite|My Profile|Sign out|", drawerTitles(home));
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() throws Exception {
        NewEmailLoginActvity screen = Robolectric.buildActivity(NewEmailLoginActvity.class).setup().get();
        View form = screen.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG).getView();
        ((EditText) form.findViewById(R.id.login_email)).setText("budi@melody.example");
        ((EditText) form.findViewById(R.id.login_password)).setText("secret124");
        form.findViewById(R.id.login_button).performClick();
        assertEquals("The password is wrong.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.login_email)).setText("nobody@melody.example");
        form.findViewById(R.id.login_button).performClick();
        assertEquals("No account uses this email.", dialogMessage());
        assertFalse(screen.isFinishing());
        assertNull(AccountDataManager.getInstance().getCustomerModel());
        assertEquals("", SharedPrefUtils.getFromPrefs("sp-login-username", ""));
    }

    @Test
    public void facebookAsksAgainForADeclinedEmailAndBirthday() throws Exception {
        NewLoginActivity login = loginScreen().get();
        click(login.findViewById(R.id.facebook_login));
        StandInLoginActivity facebook = open(login, StandInLoginActivity.class);
        List<EditText> fields = views(facebook.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("sari@example.com");
        fields.get(1).setText("Sari");
        fields.get(2).setText("Wulan");
        fields.get(3).setText("03/15/1996");
        views(facebook.getWindow().getDecorView(), RadioButton.class).get(1).setChecked(true);
        views(facebook.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(false);
        button(facebook, "OK").performClick();
        answer(login, facebook);

        // declined: the same screen asks again; this time both are allowed
        facebook = open(login, StandInLoginActivity.class);
        views(facebook.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
        button(facebook, "OK").performClick();
        answer(login, facebook);
        waitFor(login::isFinishing);
        CustomerModel me = assertSignedIn(login, "sari@example.com");
        assertEquals("Sari Wulan Female 1996-03-15 facebook", me.firstName + " " + me.lastName + " " + me.gender
                + " " + me.dob + " " + me.social);
        assertTrue(SharedPrefUtils.getFromPrefs("sp-login-facebook", "").startsWith("fb-"));
    }

    @Test
    public void googleAsksConsentOnceThenSignsInWithTheSplitName() throws Exception {
        addGoogleAccount("citra.dewi@gmail.com");
        NewLoginActivity login = loginScreen().get();
        click(login.findViewById(R.id.google_login));
        final GoogleLoginActivity google = open(login, GoogleLoginActivity.class);
        StandInSignInActivity chooser = open(google, StandInSignInActivity.class);
        ListView accounts = views(chooser.getWindow().getDecorView(), ListView.class).get(0);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        answer(google, chooser);

        // the first token of the account needs consent; once given, the token comes
        waitFor(() -> shadowOf(google).peekNextStartedActivityForResult() != null);
        StandInConsentActivity consent = open(google, StandInConsentActivity.class);
        button(consent, "Allow").performClick();
        answer(google, consent);
        waitFor(google::isFinishing);
        answer(login, google);
        waitFor(login::isFinishing);
        CustomerModel me = assertSignedIn(login, "citra.dewi@gmail.com");
        assertEquals("Citra Dewi google", me.firstName + " " + me.lastName + " " + me.social);
        assertTrue(SharedPrefUtils.getFromPrefs("sp-login-google", "").startsWith("google-"));
    }

    private static void verifyPhone(NewLoginActivity login) {
        click(login.findViewById(R.id.facebook_kit_login));
        AccountKitActivity kit = open(login, AccountKitActivity.class);
        views(kit.getWindow().getDecorView(), EditText.class).get(0).setText("+62 811 5550 1234");
        button(kit, "OK").performClick();
        answer(login, kit);
    }

    @Test
    public void phoneSignInTakesTheChosenGoogleEmail() throws Exception {
        // with no Google account email there is nothing to choose: the user is told so
        ActivityController<NewLoginActivity> controller = loginScreen();
        NewLoginActivity login = controller.get();
        verifyPhone(login);
        assertEquals(login.getString(R.string.msg_no_google_email), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        addGoogleAccount("dimas@melody.example");
        addGoogleAccount("dimas.work@example.com");
        controller.pause().resume();
        verifyPhone(login);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.List) != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView emails = (ListView) chooser.findViewById(R.id.List);
        assertEquals(2, emails.getCount());
        int dimas = emails.getItemAtPosition(0).equals("dimas@melody.example") ? 0 : 1;
        emails.performItemClick(emails.getAdapter().getView(dimas, null, emails), dimas, dimas);
        waitFor(login::isFinishing);
        assertSignedIn(login, "dimas@melody.example");
        assertTrue(SharedPrefUtils.getFromPrefs("sp-login-sms", "").startsWith("ak-"));
        assertEquals("dimas@melody.example", SharedPrefUtils.getFromPrefs("sp-login-email", ""));
    }

    @Test
    public void twitterSignsInThroughItsOAuthPages() throws Exception {
        final NewEmailLoginActvity screen = Robolectric.buildActivity(NewEmailLoginActvity.class).setup().get();
        screen.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG).getView()
                .findViewById(R.id.login_twitter_button).performClick();
        final TwitterLogInActivity twitter = open(screen, TwitterLogInActivity.class);
        final WebView web = (WebView) twitter.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "twitter/oauth/authenticate?oauth_token="));

        // the host plays the WebView: the page's form asks for the screen name, and its submission
        // redirects to the callback the activity intercepts
        String form = fetch(page);
        Matcher token = Pattern.compile("<form action=\"authenticate\" method=\"get\"><input type=\"hidden\" "
                + "name=\"oauth_token\" value=\"([^\"]*)\">.*name=\"screen_name\"").matcher(form);
        assertTrue(form, token.find());
        String html = fetch(new URL(new URL(page), "authenticate?oauth_token=" + token.group(1) + "&screen_name=sari_sings").toString());
        Matcher redirect = Pattern.compile("url=([^\"]*)\"").matcher(html);
        assertTrue(html, redirect.find());
        String callback = redirect.group(1).replace("&amp;", "&");
        assertTrue(callback, callback.startsWith("http://auth.example/service/v1/_twcallback.php?"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
        waitFor(twitter::isFinishing);
        answer(screen, twitter);
        waitFor(screen::isFinishing);
        CustomerModel me = assertSignedIn(screen, "");
        assertEquals("sari_sings twitter", me.firstName + " " + me.social);
        assertEquals(AccountDataManager.getInstance().getTwitterAccessToken().getToken(),
                server.store.table("twitter_users").get(0).get("access_token").getAsString());
    }

    @Test
    public void eachCachedLoginIsReplayedInOrderAndSignedOutFromTheDrawer() throws Exception {
        final AccountDataManager manager = AccountDataManager.getInstance();
        manager.updateLoginTwitter(new AccessToken("tw-token", "tw-secret"));   // as TwitterLogInActivity does
        await(l -> manager.requestLoginWithTwitter("tw-token", "", "tweety", "", "5001", "", l));
        await(l -> manager.requestLoginWithSMS("ak-token", "dimas@melody.example", "", "", "ak-1", "", "+6281155501234", l));
        await(l -> manager.requestLoginWithGoogle("google-token", "citra@melody.example", "Citra", "Dewi", "g-1", "", l));
        await(l -> manager.requestLoginWithFacebook(null, "fb-token", "budi@melody.example", "Budi", "Santoso", "fb-1", "male", "", l));
        await(l -> manager.callLoginRequest("ann@melody.example", "secret123", l));

        // the next start replays SYSTEM, then (after each sign-out) FACEBOOK, GOOGLE, SMS and TWITTER
        Field instance = AccountDataManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String[][] order = {{"ann", "sp-login-username"}, {"budi", "sp-login-facebook"}, {"citra", "sp-login-google"},
                {"dimas", "sp-login-sms"}, {"tweety", "sp-login-twitter"}};
        for (String[] kind : order) {
            final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> drawerTitles(home).endsWith("Sign out|"));
            assertEquals(kind[0], AccountDataManager.getInstance().getCustomerModel().username);
            drawer(home, R.string.drawer_sign_out);
            assertEquals("Home|Sign in|Register|", drawerTitles(home));
            assertNull(kind[1], SharedPrefUtils.getFromPrefs(kind[1], null));
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home|Sign in|Register|", drawerTitles(home));
        assertNull(AccountDataManager.getInstance().getCustomerModel());
    }
}
