/*
 * Runs the Twitter OAuth flow inside a WebView and returns the credentials to the caller. onCreate
 * gets a request token through TwitterWrapper and loads its authentication URL. It intercepts
 * navigation to a fixed callback address and reads the oauth_verifier query parameter. The
 * verifier and the stored request token are exchanged for an access token, which is set on the
 * wrapper and returned as extras with RESULT_OK. Any Twitter error returns RESULT_FAIL with the
 * exception message, and cookies are cleared when the activity is destroyed.
 */
package com.project.melody.thidrparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.project.melody.R;
import com.project.melody.service.AccountDataManager;
import com.squareup.okhttp.HttpUrl;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterLogInActivity extends Activity {


    /**
     * A custom result code that TwitterLogInDelegate checks to tell a reported error from a plain
     * cancel.
     */
    public static final int RESULT_FAIL = 328952;
    public static final String EXTRA_OAUTH_TOKEN = "oauth-token";
    public static final String EXTRA_ID = "oauth-id";
    public static final String EXTRA_OAUTH_SECRET = "oauth-secret";
    public static final String EXTRA_NAME = "oauth-namet";
    public static final String EXTRA_MESSAGE = "message";
    protected AccountDataManager mAccountDataManager;
    TwitterWrapper twitterWrapper;
    @Bind(R.id.web_view)
    WebView webView;
    /**
     * Set when the request token arrives. The callback interception passes it along with the
     * verifier to get the access token.
     */
    private RequestToken requestToken;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_log_in);
        ButterKnife.bind(this);
        mAccountDataManager = AccountDataManager.getInstance();
        twitterWrapper = new TwitterWrapper(mAccountDataManager);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://auth.example/service/v1/_twcallback.php")) {
                    // For example, a callback URL ending in ?oauth_token=a&oauth_verifier=b yields
                    // the verifier b.
                    String verifier = HttpUrl.parse(url).queryParameter("oauth_verifier");
                    twitterWrapper.retrieveAccessToken(requestToken, verifier, new TwitterWrapper.AccessTokenCallback() {
                        @Override
                        public void complete(String authToken, String authTokenSecret, String name, String id) {
                            done(authToken, authTokenSecret, name, id);
                        }

                        @Override
                        public void error(TwitterException exception) {
                            fail(exception.getMessage());
                        }
                    });

                    // Returning true stops the WebView from loading the callback page itself.
                    return true;
                }
                // All other URLs load normally inside the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        startAuthentication();
    }

    private void startAuthentication() {
        showLoading(true);
        twitterWrapper.retrieveRequestToken(new TwitterWrapper.RequestTokenCallback() {
            @Override
            public void complete(RequestToken requestToken) {
                showLoading(false);
                TwitterLogInActivity.this.requestToken = requestToken;
                // The authentication page is loaded only after the token is stored, so
                // requestToken is set before any callback URL can be intercepted.
                webView.loadUrl(requestToken.getAuthenticationURL());
            }

            @Override
            public void error(TwitterException exception) {
                showLoading(false);
                fail(exception.getMessage());
            }
        });
    }

    private void showLoading(boolean show) {
    }

    private void done(String authToken, String authTokenSecret, String name, String id) {
        twitterWrapper.setAccessToken(new AccessToken(authToken, authTokenSecret));
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OAUTH_TOKEN, authToken);
        intent.putExtra(EXTRA_OAUTH_SECRET, authTokenSecret);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void fail(String message) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MESSAGE, message);
        setResult(RESULT_FAIL, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // API 21 and later use removeAllCookies with a null callback; older releases only offer
        // removeAllCookie.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookie();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
        }
        super.onDestroy();
    }
}
