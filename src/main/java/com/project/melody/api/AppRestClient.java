package com.project.melody.api;

import com.project.melody.R;
import com.squareup.okhttp.OkHttpClient;

import org.litepal.LitePalApplication;

import java.util.concurrent.TimeUnit;

/**
 * The one HTTP client of the app and the server's address. RPC tags every request with its
 * unformatted path template, so a screen cancels its requests with that template.
 */
public class AppRestClient {

    private static final OkHttpClient client = createClient();

    private static OkHttpClient createClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        // Uploads and their replies can take a while.
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

    static OkHttpClient getClient() {
        return client;
    }

    /**
     * The server, always ending with "/": the system property melody.base.url when set, else the
     * base_url string resource.
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty("melody.base.url");
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            baseUrl = LitePalApplication.getContext().getString(R.string.base_url);
        }
        baseUrl = baseUrl.trim();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    /**
     * Cancels every open request tagged with template, e.g. "api/video/my/%s/%s/%s". A cancelled
     * request calls back nothing.
     */
    public static void cancelRequestsByTAG(String template) {
        client.cancel(template);
    }
}
