package com.project.melody.api;

import com.project.melody.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.litepal.LitePalApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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

    /**
     * Calls by tag until their answer has reached the main thread: okhttp forgets a call once its
     * reply is read, but a screen that closes before the answer arrives must still stop it.
     */
    private static final Map<Call, Object> openCalls = new ConcurrentHashMap<>();

    static Call newCall(Request request) {
        Call call = client.newCall(request);
        openCalls.put(call, request.tag());
        return call;
    }

    static void finished(Call call) {
        openCalls.remove(call);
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
        for (Map.Entry<Call, Object> open : openCalls.entrySet()) {
            if (template.equals(open.getValue())) {
                open.getKey().cancel();
                openCalls.remove(open.getKey());
            }
        }
    }
}
