/*
 * Shows a web page inside a container from the layout, using the page setup inherited from
 * WebviewBaseActivity. The installed client shows the loading view when a page starts and hides it
 * when the page finishes. On each finished page it also sends an analytics screen hit named after
 * the URL. The OK button and the header back image both close the screen.
 */
package com.project.melody.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.project.melody.R;
import com.project.melody.app.GlobalApplication;
import com.project.melody.widget.LoadingView;

public class WebviewActivity extends WebviewBaseActivity {

    @Bind(R.id.webview_container)
    FrameLayout webViewContainer;
    @Bind(R.id.loading_view)
    LoadingView loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_with_toolbar);
        // Binding must happen before populateWebview, because the container field is null until
        // then.
        ButterKnife.bind(this);
        populateWebview(webViewContainer);
    }

    @OnClick({R.id.imvHeaderBack, R.id.ok_button})
    public void onBackClick() {
        finish();
    }


    /**
     * Installs the client that drives the loading view, plus a plain WebChromeClient, on the
     * inherited webView.
     */
    @Override
    protected void setupWebViewClient() {
        webView.setWebViewClient(new MyWebLegalClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Sends one screen-view hit with the given name on each call, through the application's
     * default tracker.
     */
    public void sendScreen(String name) {
        GlobalApplication application = (GlobalApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public class MyWebLegalClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, inside this screen.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished page hides the loading view and reports its own URL, so a redirect
            // chain can send several hits.
            loadingView.hide();
            sendScreen("Webview Sreen : " + url);
            super.onPageFinished(view, url);
        }
    }
}
