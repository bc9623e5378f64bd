/*
 * Runs the email-and-password and Twitter sign-in screen. BaseFragment's onCreateView calls
 * onInitView, which sets the title and builds the Twitter delegate. onViewCreated then wires the
 * fields and buttons, so the delegate exists before its button can be tapped. Both sign-in paths
 * show the loading indicator and hand off to AccountDataManager. Both end in the single
 * loginListener, which on success registers the device and starts MainActivity in a fresh task,
 * and on error shows a dialog.
 */
package com.project.melody.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.project.melody.R;
import com.project.melody.activity.MainActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseFragment;
import com.project.melody.base.BaseLoginActivityInterface;
import com.project.melody.helper.DialogUtil;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.thidrparty.TwitterLogInDelegate;
import com.project.melody.utils.StringUtils;

/**
 * Sign-in with email and password, or with Twitter through TwitterLogInDelegate (whose result
 * comes back to this fragment). Every successful path registers the device and then opens
 * MainActivity, as NewLoginActivity does.
 */
public class LoginFragment extends BaseFragment {
    /**
     * Simple class name, returned by getTagText for the base class.
     */
    public static final String TAG = LoginFragment.class.getSimpleName();

    private EditText edtEmail;
    private EditText edtPassword;

    /**
     * Null unless the host activity implements BaseLoginActivityInterface; every use checks it.
     */
    private BaseLoginActivityInterface mLoginInterface;
    /**
     * Created in onInitView and used by the Twitter button and by onActivityResult, where it gets
     * the first look at each result.
     */
    private TwitterLogInDelegate twitterLogInDelegate;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, which has already stored the context and the account manager.
        if (context instanceof BaseLoginActivityInterface) {
            mLoginInterface = (BaseLoginActivityInterface) context;
        }
    }

    @Override
    public void onInitView() {
        // Runs on every view creation, so coming back from the back stack reports the screen
        // again.
        sendScreen("Email Login Screen");
        if (mLoginInterface != null) {
            mLoginInterface.updateHeaderTitle(getString(R.string.email_login_title));
        }
        // A new delegate is made each time the view is created and replaces any earlier one.
        twitterLogInDelegate = new TwitterLogInDelegate(new TwitterLogInDelegate.Listener() {
            @Override
            public void onComplete(String authToken, String authTokenSecret, String name, String id) {
                requestLoginTwitter(authToken, name, id);
            }

            @Override
            public void onFail(String message) {
                // An empty message is a cancelled sign-in: nothing to tell.
                if (!StringUtils.isBlank(message)) {
                    DialogUtil.showErrorMessage(getContext(), getString(R.string.msg_cannot_sign_in), message);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here because getView() is still null while onInitView runs inside onCreateView.
        edtEmail = (EditText) view.findViewById(R.id.login_email);
        edtPassword = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignIn();
            }
        });
        view.findViewById(R.id.login_twitter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twitterLogInDelegate.start(LoginFragment.this);
            }
        });
    }

    private void onSignIn() {
        // The email is trimmed but the password is taken as typed, so surrounding spaces in it are
        // kept.
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // Email is checked first: with both fields empty only the email alert shows and no request
        // is sent.
        if (StringUtils.isBlank(email)) {
            showAlert(getString(R.string.msg_null_email));
        } else if (StringUtils.isBlank(password)) {
            showAlert(getString(R.string.msg_null_pass));
        } else {
            if (mLoginInterface != null) {
                mLoginInterface.hideKeyBoard();
            }
            showLoading();
            // This path and the Twitter path report to the same loginListener.
            mAccountDataManager.callLoginRequest(email, password, loginListener);
        }
    }

    /**
     * Twitter gives no email; the name goes in as the first name and the avatar is left for the
     * Twitter profile image.
     */
    private void requestLoginTwitter(String token, String name, String id) {
        showLoading();
        mAccountDataManager.requestLoginWithTwitter(token, "", name, "", id, "", loginListener);
    }

    /**
     * One listener serves both sign-in paths. Each callback first hides the loading indicator,
     * then stops if the fragment has lost its activity, because getString, startActivity and
     * finish need one.
     */
    private final AccountDataListener loginListener = new AccountDataListener() {
        @Override
        public void onSuccess(CustomerModel data) {
            hideLoading();
            if (getActivity() == null) {
                return;
            }
            // Registration is started before navigating, and nothing waits on its listener, so
            // MainActivity opens straight away.
            saveFcmToken();
            navigateToMainActivity();
        }

        @Override
        public void onError(String message) {
            hideLoading();
            if (getActivity() == null) {
                return;
            }
            DialogUtil.showErrorMessage(getActivity(), getString(R.string.msg_cannot_sign_in), message);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate is asked first; only results it does not claim go on to the default
        // handling.
        if (!twitterLogInDelegate.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Registers this device for the signed-in customer, as NewLoginActivity does after a login;
     * the answer is not used.
     */
    private void saveFcmToken() {
        // Reads the customer stored by the login that just succeeded; loginListener.onSuccess is
        // the only caller.
        int id_user = mAccountDataManager.getCustomerModel().id;
        String token = mAccountDataManager.getFcmToken();
        // For example, manufacturer "Acme" and model "X1" give "Acme X1"; the OS string is the
        // release name, such as "9".
        String deviceString = Build.MANUFACTURER + " " + Build.MODEL;
        String osVersionstring = Build.VERSION.RELEASE;
        RPC.insertDeviceUser(id_user, deviceString, osVersionstring, token, new APIResponseListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object results) {

            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so back from MainActivity does not return
     * to login.
     */
    private void navigateToMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("key", "key_login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // getActivity() is non-null here because onSuccess returns early otherwise.
        getActivity().finish();
    }

    private void showLoading() {
        if (mLoginInterface != null) {
            mLoginInterface.showLoading(getString(R.string.msg_authentic_loading));
        }
    }

    private void hideLoading() {
        if (mLoginInterface != null) {
            mLoginInterface.hideLoading();
        }
    }

    /**
     * Validation messages use the host's crouton alert, not a dialog; with no login host nothing
     * is shown.
     */
    private void showAlert(String text) {
        if (mLoginInterface != null) {
            mLoginInterface.showCroutonAlert(text);
        }
    }
}
