package com.project.melody.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Hosts a WebView created in code and loads the page named by the "url" extra.
 */
public class WebviewBaseActivity extends AppCompatActivity {

    WebView webView;

    /**
     * Creates the WebView inside the container, lets the subclass set its clients, then loads the
     * "url" extra. Nothing is loaded when the extra is missing.
     */
    protected void populateWebview(FrameLayout container) {
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupWebViewClient();

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Keeps links inside the WebView. Subclasses replace it to follow the page loads.
     */
    protected void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient());
    }
}
