/*
 * Runs the sign-up form. onCreate inflates the layout, binds the views, sets up the toolbar and
 * the styled notice texts, and fetches the shared account manager. Tapping join reads the four
 * fields and runs checkField. Only if every check passes does it show a loading indicator and send
 * the new account through the manager, whose callback hides the indicator and then either shows an
 * error dialog or a centered toast and opens the login screen. The notice text opens the terms
 * page in a web view, the sign-in text opens the email login screen, and both back paths just
 * finish the activity.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.helper.DialogUtil;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.service.AccountDataManager;

public class NewRegisterActivity extends BaseActivity {

    @Bind(R.id.toc_button)
    TextView tocButton;
    @Bind(R.id.sign_button)
    TextView sign_button;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @Bind(R.id.edtPassword)
    EditText edtPassword;
    @Bind(R.id.edtPassConfirm)
    EditText edtPassConfirm;

    protected AccountDataManager mAccountDataManager;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        ButterKnife.bind(this);

        sendScreen("Register Screen");

        setupToolbar();

        // Must be set before any join tap, since onJoinNow uses it without a null check.
        mAccountDataManager = AccountDataManager.getInstance();


        // Html.fromHtml turns the b tags into bold spans, so only the marked phrase shows in bold.
        tocButton.setText(Html.fromHtml("By click Join Now, you agree to Me-Lody's <b>Terms & Conditions</b>. Your personal information will be keep secure with us."));
        sign_button.setText(Html.fromHtml("Already have an Account? <b>Sign In</b>"));

    }




    @OnClick(R.id.toc_button)
    public void onTOC() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", getString(R.string.toc_url));
        startActivity(intent);
    }

    @OnClick(R.id.sign_button)
    public void onSignButton() {
        startActivity(new Intent(this, NewEmailLoginActvity.class));
    }

    @OnClick(R.id.join_button)
    public void onJoinNow() {
        final String phoneNumber = etPhoneNumber.getText().toString();
        final String email = etEmail.getText().toString();
        final String password = edtPassword.getText().toString();
        final String passConfirm = edtPassConfirm.getText().toString();

        // Nothing is sent and no loading indicator appears unless every check passes; by then
        // checkField has already put an error on the failing field.
        if (checkField(phoneNumber, email, password, passConfirm)) {
            showLoading(getString(R.string.msg_register_loading));
            mAccountDataManager.callNewAccount(phoneNumber, email, password, passConfirm, new AccountDataListener() {
                @Override
                public void onError(String message) {
                    hideLoading();
                    DialogUtil.showErrorMessage(NewRegisterActivity.this, "Error", message);
                }

                @Override
                public void onSuccess(CustomerModel results) {
                    hideLoading();
                    Toast toast = Toast.makeText(NewRegisterActivity.this, "Registrasi berhasil, harap periksa Email Anda untuk Aktivasi", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The login screen is started without finishing this one, so the form stays on
                    // the back stack beneath it.
                    navigateToLoginActivity();
                }
            });
        }
    }


    @OnClick(R.id.imvHeaderBack)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void navigateToLoginActivity() {
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the only error
     * message: empty email, empty phone, email format, empty password, password length, empty
     * confirmation, then mismatch. For example, an entry with no phone and a malformed email
     * reports the missing phone, not the format.
     */
    boolean checkField(String phoneNumber, String email, String pass, String pass_cf) {
        boolean valid = false;
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.msg_null_email));
        } else if (TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setError(getString(R.string.msg_null_phone));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError(getString(R.string.msg_false_email));
        } else if (TextUtils.isEmpty(pass)) {
            edtPassword.setError(getString(R.string.msg_null_pass));
        } else if (pass.length() >= 6 && pass.length() <= 20) {

            if (TextUtils.isEmpty(pass_cf)) {
                edtPassConfirm.setError(getString(R.string.msg_null_passforgot));
            } else if (!pass.equals(pass_cf)) {
                edtPassConfirm.setError(getString(R.string.msg_false_passconfirm));
            } else {
                valid = true;
            }
        } else {
            edtPassword.setError(getString(R.string.msg_password_error_size));
        }
        return valid;

    }

    private void setupToolbar(){
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
