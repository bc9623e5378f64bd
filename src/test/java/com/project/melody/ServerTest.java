package com.project.melody;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.melody.api.AppRestClient;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.service.AccountDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server with the seed data
 * for every test, the app pointed at it, and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("melody.base.url", server.baseUrl());
        Field instance = AccountDataManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife blocks clicks until the next frame; a test that ended on a click leaves that set
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // the answers an earlier test left on their way never come
        openCalls().clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("melody.base.url");
    }

    /** The row at that position, bound in a fresh holder as the list would. */
    protected static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts of the view and the views below it whose own visibility is VISIBLE, each ended by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** A route's answer, an empty list, held back until released: a request the app waits for. */
    public static class Held implements StandInServer.Api {
        private final CountDownLatch asked = new CountDownLatch(1);
        private final CountDownLatch answer = new CountDownLatch(1);

        @Override
        public Object answer(StandInServer.Call call) throws Exception {
            asked.countDown();
            answer.await(30, TimeUnit.SECONDS);
            return new ArrayList<>();
        }

        public boolean reached() {
            return asked.getCount() == 0;
        }

        public void release() {
            answer.countDown();
        }
    }

    /** The app's calls whose answer has not been delivered yet. */
    private static Map<?, ?> openCalls() throws Exception {
        Field open = AppRestClient.class.getDeclaredField("openCalls");
        open.setAccessible(true);
        return (Map<?, ?>) open.get(null);
    }

    /** Runs the main looper until every answer the app asked for has been delivered or cancelled. */
    public static void deliverAll() throws Exception {
        waitFor(openCalls()::isEmpty);
    }

    /** Signs in with the seed password through the app's own login call. */
    public static CustomerModel signIn(String email) throws Exception {
        final AccountDataManager manager = AccountDataManager.getInstance();
        manager.callLoginRequest(email, "secret123", new AccountDataListener() {
            @Override
            public void onSuccess(CustomerModel data) {
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> manager.getCustomerModel() != null);
        return manager.getCustomerModel();
    }
}
