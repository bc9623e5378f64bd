/*
 * A transparent activity that runs Google sign-in and hands the outcome to its caller through
 * setResult. onCreate shows a loading dialog, builds an auto-managed GoogleApiClient that requests
 * email, and at once launches the sign-in intent, whose result comes back under RC_SIGN_IN. On
 * success the account's email, name, id and avatar are kept in fields, and RetrieveAccessTokenTask
 * fetches an OAuth token off the main thread. If consent is needed, the flow resumes under
 * REQUEST_AUTHORIZATION. setIntentData then signs out (when started with EXTRA_DISCONNECT),
 * cancels on a null token, or returns RESULT_OK with the token and profile extras.
 */
package com.project.melody.thidrparty;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.project.melody.R;

import java.io.IOException;

public class GoogleLoginActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Keys for the result extras, which GoogleLoginDelegate reads back.
     */
    public static final String EXTRA_ACCESS_TOKEN = "extra_access_token";
    public static final String EXTRA_ACCESS_EMAIL = "extra_access_email";
    public static final String EXTRA_ACCESS_NAME = "extra_access_name";
    public static final String EXTRA_ACCESS_ID = "extra_access_id";
    public static final String EXTRA_ACCESS_AVATAR = "extra_access_avatar";
    public static final String EXTRA_DISCONNECT = "extra_disconnect";
    /**
     * Keys for the two resolution flags, read from the saved state in onCreate.
     */
    private static final String KEY_IS_RESOLVING = "is_resolving";
    private static final String KEY_SHOULD_RESOLVE = "should_resolve";
    /**
     * The sign-in intent and connection resolution both answer under RC_SIGN_IN; the token consent
     * screen answers under REQUEST_AUTHORIZATION.
     */
    private static final int REQUEST_AUTHORIZATION = 9004;
    private static final int RC_SIGN_IN = 9001;
    private static final String SCOPE_EMAIL = "https://www.googleapis.com/auth/userinfo.email";

    private GoogleApiClient googleApiClient;

    /**
     * onConnectionFailed attempts a resolution only while both of these flags are false.
     */
    private boolean isResolving = false;
    private boolean shouldResolve = false;

    private String email;
    private String name;
    private String id;
    private String avatar;

    private android.app.Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The window is transparent, so only the loading dialog shows over the calling screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (savedInstanceState != null) {
            isResolving = savedInstanceState.getBoolean(KEY_IS_RESOLVING);
            shouldResolve = savedInstanceState.getBoolean(KEY_SHOULD_RESOLVE);
        }

        loadingDialog = new android.app.Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_loading_view);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss the dialog; it is dismissed on each path that ends the
        // activity.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends unresolved failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        signInWithGoogleAccount();

    }

    private void signInWithGoogleAccount() {

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A null result and an unsuccessful one, such as backing out of the account picker, both
        // end as RESULT_CANCELED.
        if (result == null) {
            loadingDialog.dismiss();
            onCancel();
        } else {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                email = acct.getEmail();
                name = acct.getDisplayName();
                id = acct.getId();
                // When the account has no photo, avatar stays null and the avatar extra is null.
                if (acct.getPhotoUrl() != null)
                    avatar = acct.getPhotoUrl().toString();
                // The email is passed as the account name in params[0] for the token lookup.
                new RetrieveAccessTokenTask().execute(email);
            } else {
                loadingDialog.dismiss();
                onCancel();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // This branch is also reached when a resolution started in onConnectionFailed returns,
            // since both use RC_SIGN_IN.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            // Consent given: the token is asked for again; refused: the sign-in is cancelled.
            if (resultCode == RESULT_OK) {
                new RetrieveAccessTokenTask().execute(email);
            } else {
                loadingDialog.dismiss();
                onCancel();
            }
        }

    }

    /**
     * Finishes with RESULT_CANCELED and no data; GoogleLoginDelegate reports that as all-null
     * values.
     */
    private void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (!isResolving && !shouldResolve) {
            if (connectionResult.hasResolution()) {
                try {

                    // isResolving is set after a successful launch, so further failures are
                    // ignored while the resolution screen is up.
                    connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    isResolving = true;
                } catch (IntentSender.SendIntentException e) {

                    Toast.makeText(this, "Could not resolve ConnectionResult.", Toast.LENGTH_SHORT).show();

                    // Error with resolution, try signing in again
                    isResolving = false;

                    // Falls back to launching the plain sign-in intent again.
                    signInWithGoogleAccount();
                }
            } else {
                // Could not resolve the connection result, show the user an
                // error dialog.
                showErrorDialog(connectionResult);
            }
        }
    }

    private void showErrorDialog(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();

        // Recoverable errors show the Play services dialog, whose result also returns under
        // RC_SIGN_IN.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {

            Toast.makeText(this, "Error 2.", Toast.LENGTH_SHORT).show();

            GooglePlayServicesUtil.getErrorDialog(errorCode, this, RC_SIGN_IN,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog only clears the flag.
                            shouldResolve = false;
                        }
                    }).show();
        } else {

            Toast.makeText(this, "No default Google Play Service error", Toast.LENGTH_SHORT).show();

            shouldResolve = false;
        }
    }

    private class RetrieveAccessTokenTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String accountName = params[0];
            // GoogleAuthUtil expects the form "oauth2:" followed by space-separated scopes; here
            // that is profile plus the email scope.
            String scopes = "oauth2:profile " + SCOPE_EMAIL;
            String token = null;
            try {
                token = GoogleAuthUtil.getToken(getApplicationContext(), accountName, scopes);
            } catch (UserRecoverableAuthException e) {
                // The consent screen answers under REQUEST_AUTHORIZATION; no result is sent now.
                startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                // cancel(false) makes AsyncTask call onCancelled in place of onPostExecute, so
                // setIntentData is not reached from this run.
                cancel(false);
                e.printStackTrace();
            } catch (IOException | GoogleAuthException e) {
                e.printStackTrace();

            }
            // Any other failure returns null, and setIntentData then cancels the sign-in.
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            // onPostExecute runs on the main thread, so the dialog and the activity result can be
            // handled here.
            setIntentData(token);
        }

    }

    private void setIntentData(String token) {
        // The disconnect check comes before the token check, so a disconnect request signs out
        // whether or not a token was obtained.
        Bundle bundle = getIntent().getExtras();
        loadingDialog.dismiss();
        if (bundle != null && bundle.getBoolean(EXTRA_DISCONNECT))
            signOut();
        else if (token == null)
            onCancel();
        else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ACCESS_TOKEN, token);
            intent.putExtra(EXTRA_ACCESS_EMAIL, email);
            intent.putExtra(EXTRA_ACCESS_NAME, name);
            intent.putExtra(EXTRA_ACCESS_ID, id);
            intent.putExtra(EXTRA_ACCESS_AVATAR, avatar);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    private void signOut() {
        // Google sign out
        Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        navigateToEntrance();
                    }
                });
    }

    private void navigateToEntrance() {
        setResult(RESULT_OK);
        finish();
    }

}
