/*
 * Runs the entry login screen: a three-image slider plus buttons that lead to registration, email
 * sign-in, or Facebook, Google or phone (Account Kit) sign-in. When accounts access is granted, it
 * collects the device's Google account emails into listEmail. Each social route gathers an
 * identity, then a requestLogin method hands it to the AccountDataManager singleton; success
 * registers the device's FCM token and opens MainActivity as a fresh task, and failure shows an
 * error dialog. Phone sign-in pairs the Account Kit id, token and phone number with an email
 * chosen from listEmail. onActivityResult offers each result to the Google delegate first, then
 * Account Kit, then SimpleFacebook.
 */
package com.project.melody.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;
import com.facebook.accountkit.ui.UIManager;
import com.project.melody.R;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.helper.DialogUtil;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.service.AccountDataManager;
import com.project.melody.thidrparty.GoogleLoginDelegate;
import com.project.melody.utils.StringUtils;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class NewLoginActivity extends BaseActivity implements GoogleLoginDelegate.CompleteListener {
    /**
     * Request code sent with the location and accounts request in onResume and matched in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_ID = 1001;
    //..request account kit signIn
    public static int APP_REQUEST_CODE = 99;
    @Bind(R.id.slider)
    SliderLayout slider;
    @Bind(R.id.joint_button)
    TextView joint_button;
    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindString(R.string.msg_authentic_loading)
    String authMessage;
    /**
     * Set in onCreate; every requestLogin method sends its credentials through it, and
     * saveFcmToken reads the logged-in customer back from the same singleton.
     */
    protected AccountDataManager mAccountDataManager;
    public GoogleLoginDelegate googleLoginDelegate;
    /**
     * Request code handed to GoogleLoginDelegate so that its onActivityResult can claim the Google
     * sign-in result before the other handlers see it.
     */
    private static final int REQUEST_GOOGLE = 2000;
    private SimpleFacebook mSimpleFacebook;
    /**
     * Holds the last Google account name that matched the email pattern; stays "" when none
     * matched.
     */
    private String emailGoogle = "";
    /**
     * Filled by handleAfterRequestPermission and read by openDialog to pick the email sent with
     * phone sign-in; it is rebuilt from a HashSet after each fill, so its order need not follow
     * the account order.
     */
    private List<String> listEmail = new ArrayList<>();
    /**
     * Set before the request is made, so the resume that follows the permission dialog does not
     * prompt again.
     */
    private boolean permissionRequested = false;

    //..variable from account api kit
    private String tokenSMS;
    private String phoneNumberString;
    private String accountKitId;

    /**
     * Starting the three Account Kit fields at "" means the SMS login gets empty strings rather
     * than null when no phone number was received.
     */
    public NewLoginActivity() {
        phoneNumberString = "";
        accountKitId = "";
        tokenSMS = "";
    }

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    /**
     * Runs on every resume; the prompt shows once per screen while location is not granted, so the
     * resume after a denying answer does not ask again. SimpleFacebook is obtained here, and
     * onActivityResult forwards to it only once this has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        // When location is already granted, or the prompt was shown earlier, the else branch
        // refreshes the email list; handleAfterRequestPermission checks the accounts permission
        // itself, so calling it without that grant changes nothing.
        if (!permissionRequested && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Need permissions
            permissionRequested = true;
            // The order of this array fixes the indexes in grantResults: index 0 is location,
            // index 1 is accounts.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS}, LOCATION_PERMISSION_ID);
        } else
            handleAfterRequestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }

        // Index 1 is GET_ACCOUNTS from the array built in onResume, so the email list is collected
        // as soon as accounts access is granted, whatever the location answer at index 0.
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED)
            handleAfterRequestPermission();
    }

    /**
     * With exactly one collected email, SMS login starts at once; with several a chooser shows;
     * with none the user is told why the phone sign-in cannot go on.
     */
    private void openDialog() {
        if (listEmail.isEmpty()) {
            DialogUtil.showErrorMessage(this, getString(R.string.msg_cannot_sign_in), getString(R.string.msg_no_google_email));
        } else if (listEmail.size() == 1) {
            // The first name, last name and avatar go as empty strings, and the Account Kit
            // account id is sent as the id.
            requestLoginSms(tokenSMS, listEmail.get(0),
                    "",
                    "",
                    accountKitId, "", phoneNumberString);
        } else {
            // Several emails: a list dialog asks for one; for example, with three entries, tapping
            // the third row sends listEmail.get(2).
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.poup_list_view);
            ListView listview = (ListView) dialog.findViewById(R.id.List);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1, listEmail);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    dialog.dismiss();
                    requestLoginSms(tokenSMS, listEmail.get(position),
                            "",
                            "",
                            accountKitId, "", phoneNumberString);
                }
            });
            // With no cancel path, the only way out of the dialog is choosing an email, which
            // starts the SMS login.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Adds each Google-type account whose name is a valid email address to listEmail, then removes
     * duplicates. It runs on each resume once accounts access is granted, so duplicates come from
     * earlier runs: accounts a@x and b@x on a second resume give [a@x, b@x, a@x, b@x], reduced to
     * two entries.
     */
    private void handleAfterRequestPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            String possibleEmail = null;
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    possibleEmail = account.name;
                    listEmail.add(possibleEmail);
                }
            }
            listEmail = new ArrayList<>(new HashSet<>(listEmail)); // use a set to make emails unique

            // Skipped when no account matched, so emailGoogle keeps its previous value.
            if (!StringUtils.isBlank(possibleEmail)) {
                emailGoogle = possibleEmail;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Binding has to come before setupSlider and the setText below, since both use views that
        // ButterKnife fills in.
        ButterKnife.bind(this);
        sendScreen("Splash Login");
        mAccountDataManager = AccountDataManager.getInstance();
        // onGoogle and onActivityResult both call this delegate, so it must exist before either
        // can run.
        googleLoginDelegate = new GoogleLoginDelegate(REQUEST_GOOGLE, this, this);
        setupSlider();
        AccountKit.getCurrentAccessToken();
        joint_button.setText(Html.fromHtml("Don't Have Account? <b>Join Now</b>"));
    }

    /**
     * Adds one DefaultSliderView per drawable in image, each cropped to fit and carrying a bundle
     * whose "extra" is empty. It then sets the transition, the description animation, the layout's
     * own indicator view and a duration of 4000.
     */
    private void setupSlider() {
        int[] image = {R.drawable.slide_login_1, R.drawable.slide_login_2,
                R.drawable.slide_login_3};

        for (int n = 0; n < image.length; n++) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .image(image[n])
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", "");
            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        slider.setDuration(4000);
    }

    /**
     * Registers this device with the server for the signed-in customer, relying on the login call
     * having stored a CustomerModel in AccountDataManager; a toast shows when none is there. The
     * call is asynchronous and both callbacks are empty, so callers move on without waiting for or
     * learning the outcome.
     */
    private void saveFcmToken() {
        if (AccountDataManager.getInstance().getCustomerModel() == null) {
            Toast.makeText(this, "Object FCM NULL", Toast.LENGTH_SHORT).show();
        } else {
            int id_user = AccountDataManager.getInstance().getCustomerModel().id;
            String token = AccountDataManager.getInstance().getFcmToken();
            // The device label is the maker and model joined by one space.
            String deviceString = Build.MANUFACTURER + " " + Build.MODEL;
            String osVersionstring = Build.VERSION.RELEASE;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            String screenSize = displayMetrics.heightPixels + " x " + displayMetrics.widthPixels;
            RPC.insertDeviceUser(id_user, deviceString, osVersionstring, token, new APIResponseListener() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(Object results) {

                }
            });
        }
    }

    @OnClick(R.id.joint_button)
    public void onDaftar() {
        startActivity(new Intent(NewLoginActivity.this, NewRegisterActivity.class));
    }

    @OnClick(R.id.singin_button)
    public void onSingin() {
        startActivity(new Intent(NewLoginActivity.this, NewEmailLoginActvity.class));
    }

    /**
     * Logs in through SimpleFacebook. Only when EMAIL and USER_BIRTHDAY are both accepted is the
     * profile fetched with six fields and passed to requestLoginFacebook; otherwise
     * requestPermissionEmail asks for the two again. Cancel, failure and exceptions end the flow
     * silently.
     */
    @OnClick(R.id.facebook_login)
    public void onFacebook() {
        OnLoginListener onLoginListener = new OnLoginListener() {
            @Override
            public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                if (acceptedPermissions.contains(Permission.EMAIL) && acceptedPermissions.contains(Permission.USER_BIRTHDAY)) {
                    Profile.Properties properties = new Profile.Properties.Builder()
                            .add(Profile.Properties.FIRST_NAME)
                            .add(Profile.Properties.LAST_NAME)
                            .add(Profile.Properties.ID)
                            .add(Profile.Properties.EMAIL)
                            .add(Profile.Properties.GENDER)
                            .add(Profile.Properties.BIRTHDAY)
                            .build();
                    // Make a request
                    OnProfileListener onProfileListener = new OnProfileListener() {

                        @Override
                        public void onComplete(Profile profile) {
                            requestLoginFacebook(accessToken, profile.getEmail(), profile.getFirstName(), profile.getLastName(), profile.getId(), profile.getGender(), profile.getBirthday());
                        }
                    };

                    SimpleFacebook.getInstance(NewLoginActivity.this).getProfile(properties, onProfileListener);
                } else {
                    requestPermissionEmail();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onException(Throwable throwable) {
            }

            @Override
            public void onFail(String reason) {
            }

        };

        SimpleFacebook.getInstance(this).login(onLoginListener);
    }

    /**
     * Asks Facebook again for EMAIL and USER_BIRTHDAY; on success the profile is fetched and sent
     * on, and this callback does not look at acceptedPermissions. Cancel, failure and exceptions
     * do nothing.
     */
    void requestPermissionEmail() {
        Permission[] permissions = new Permission[]{Permission.EMAIL, Permission.USER_BIRTHDAY};
        OnNewPermissionsListener onNewPermissionsListener = new OnNewPermissionsListener() {

            @Override
            public void onSuccess(final String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                Profile.Properties properties = new Profile.Properties.Builder()
                        .add(Profile.Properties.FIRST_NAME)
                        .add(Profile.Properties.LAST_NAME)
                        .add(Profile.Properties.ID)
                        .add(Profile.Properties.EMAIL)
                        .add(Profile.Properties.GENDER)
                        .add(Profile.Properties.BIRTHDAY)
                        .build();
                OnProfileListener onProfileListener = new OnProfileListener() {
                    @Override
                    public void onComplete(Profile profile) {
                        requestLoginFacebook(accessToken, profile.getEmail(), profile.getFirstName(), profile.getLastName(), profile.getId(), profile.getGender(), profile.getBirthday());
                    }
                };

                SimpleFacebook.getInstance(NewLoginActivity.this).getProfile(properties,
                        onProfileListener);
            }
            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String reason) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        };

        SimpleFacebook.getInstance(this).requestNewPermissions(permissions, onNewPermissionsListener);
    }

    /**
     * Shows the loading text, then has AccountDataManager sign in with the Facebook profile, and
     * either callback hides the loading first. On success the FCM token is registered before
     * MainActivity opens; on error a dialog shows the server message.
     */
    void requestLoginFacebook(String token, String email, String firstName, String lastname, String id, String gender, String dob) {
        showLoading(authMessage);
        mAccountDataManager.requestLoginWithFacebook(this, token, email, firstName, lastname, id, gender, dob, new AccountDataListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                DialogUtil.showErrorMessage(NewLoginActivity.this, getString(R.string.msg_cannot_sign_in), message);
            }

            @Override
            public void onSuccess(CustomerModel results) {
                hideLoading();
                saveFcmToken();
                navigateToMainActivity();
            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task, so back from MainActivity does not return to
     * login; "key_login" is passed under "key" for MainActivity to read.
     */
    private void navigateToMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", "key_login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same flow as requestLoginFacebook, carrying the Google token, name parts, id and avatar.
     */
    void requestLoginGoogle(String token, String email, String firstName, String lastname, String id, String avatar) {
        showLoading(authMessage);
        mAccountDataManager.requestLoginWithGoogle(token, email, firstName, lastname, id, avatar, new AccountDataListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                DialogUtil.showErrorMessage(NewLoginActivity.this, getString(R.string.msg_cannot_sign_in), message);
            }

            @Override
            public void onSuccess(CustomerModel results) {
                hideLoading();
                saveFcmToken();
                navigateToMainActivity();
            }
        });
    }

    /**
     * Same flow for phone sign-in: token is the Account Kit token and id is the Account Kit
     * account id, as passed by openDialog.
     */
    void requestLoginSms(final String token, String email, String firstName, String lastname, String id, String avatar, String phone) {
        showLoading(authMessage);
        mAccountDataManager.requestLoginWithSMS(token, email, firstName, lastname, id, avatar, phone, new AccountDataListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                DialogUtil.showErrorMessage(NewLoginActivity.this, getString(R.string.msg_cannot_sign_in), message);
            }

            @Override
            public void onSuccess(CustomerModel results) {
                hideLoading();
                saveFcmToken();
                navigateToMainActivity();
            }
        });
    }

    @OnClick(R.id.google_login)
    public void onGoogle() {
        // The result comes back through onActivityResult, where the delegate claims it, and then
        // reaches onGoogleComplete.
        googleLoginDelegate.start();
    }

    @OnClick(R.id.facebook_kit_login)
    public void onFacebookKit(View v) {
        phoneLogin(v);
    }

    /**
     * Starts Account Kit phone sign-in, asking for an access token as the response and using a
     * skin tinted with the bound colorAccent. The answer returns to onActivityResult under
     * APP_REQUEST_CODE, and the view argument is not used.
     */
    public void phoneLogin(final View view) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        UIManager uiManager = new SkinManager(SkinManager.Skin.CONTEMPORARY, colorAccent);
        configurationBuilder.setUIManager(uiManager);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // Finishing closes this screen outright instead of going through the default back
        // handling.
        finish();
    }

    /**
     * Dispatch order: the Google delegate goes first. If it does not claim the result, Account Kit
     * results that carry data are handled here, and any other result goes to SimpleFacebook once
     * onResume has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //..google handler result
        if (!googleLoginDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == APP_REQUEST_CODE && data != null) {
                final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                String toastMessage;
                // An Account Kit error is shown as a toast, and a cancelled sign-in does nothing.
                if (loginResult.getError() != null) {
                    toastMessage = loginResult.getError().getErrorType().getMessage();
                    Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
                } else if (loginResult.wasCancelled()) {
                } else {
                    // With an access token, its token string goes to getAccountKit. Otherwise only
                    // the first ten characters of the authorization code are used, which needs a
                    // code at least ten characters long.
                    if (loginResult.getAccessToken() != null) {
                        toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                        getAccountKit(loginResult.getAccessToken().getToken());
                    } else {
                        toastMessage = String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10));
                        getAccountKit(loginResult.getAuthorizationCode().substring(0, 10));
                    }
                }
            } else {
                if (mSimpleFacebook != null) {
                    mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * Fetches the signed-in Account Kit account and stores its id, the given token and, when
     * present, its phone number, then calls openDialog, which starts the SMS login. On error the
     * loading is hidden and a toast shows the user-facing message followed by the error's
     * toString.
     */
    private void getAccountKit(final String token) {
        showLoading("Fetch User");
        AccountKit.getCurrentAccount(new AccountKitCallback<com.facebook.accountkit.Account>() {
            @Override
            public void onSuccess(final com.facebook.accountkit.Account account) {
                hideLoading();
                accountKitId = account.getId();
                tokenSMS = token;
                PhoneNumber phoneNumber = account.getPhoneNumber();
                // Without a phone number, phoneNumberString keeps its earlier value, which is ""
                // on a first sign-in.
                if (phoneNumber != null) {
                    phoneNumberString = phoneNumber.toString();
                }
                openDialog();
            }

            @Override
            public void onError(final AccountKitError error) {
                hideLoading();
                Toast.makeText(NewLoginActivity.this, error.getUserFacingMessage() + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Ignores empty tokens; otherwise splits the display name on single spaces into first and last
     * name. For example, "Ana Maria Lopez" gives "Ana" and "Maria" and drops later words, "Cher"
     * gives "Cher" and "", and a name starting with a space gives an empty first name.
     */
    @Override
    public void onGoogleComplete(String accessToken, String email, String name, String id, String avatar) {
        if (!TextUtils.isEmpty(accessToken)) {
            String firstName = "";
            String lastName = "";

            if (!StringUtils.isBlank(name)) {
                String[] nameSplit = name.split(" ");
                if (nameSplit.length > 0) {
                    firstName = nameSplit[0];
                }

                if (nameSplit.length > 1) {
                    lastName = nameSplit[1];
                }
            }
            requestLoginGoogle(accessToken, email, firstName, lastName, id, avatar);
        }
    }
}
