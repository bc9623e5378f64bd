package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in host: the app has no device here, so Robolectric runs it. This starts the stand-in
 * server (unless melody.base.url names a running one), launches the manifest's launcher activity
 * against it, lets the feeds load, and prints the texts its screen shows. -Dstart.user signs in
 * (through the app's own replay of a cached login); -Dstart.taps="Studio;Hot Song" taps the views
 * showing those texts (or described so) in turn and prints the screen the user ends on. It is started on its
 * own by the README's start command (the test command does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = null;
        if (System.getProperty("melody.base.url") == null) {
            server = StandInServer.start(Integer.getInteger("standin.port", 0));
            System.setProperty("melody.base.url", server.baseUrl());
        }
        System.out.println("== server " + System.getProperty("melody.base.url"));
        String user = System.getProperty("start.user");
        if (user != null) {
            // the login an earlier session of the app left behind; the app replays it at start
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("sp-login-username", user)
                    .putString("sp-login-password", System.getProperty("start.password", "secret123"))
                    .apply();
        }
        long wait = Long.getLong("start.wait.ms", 3000);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle(wait);
        // the user's taps: each on the view that shows that text; a screen it opens comes to the front
        for (String tap : System.getProperty("start.taps", "").split(";")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            View target = find(activity.getWindow().getDecorView(), tap.trim());
            for (int page = 0; target == null && page < 10; page++) {
                // not on screen yet: the user scrolls the lists down a screen and looks again
                scroll(activity.getWindow().getDecorView());
                settle(wait);
                target = find(activity.getWindow().getDecorView(), tap.trim());
            }
            if (target == null) {
                print(activity.getWindow().getDecorView());
                throw new AssertionError("Nothing on " + activity.getClass().getSimpleName() + " shows \"" + tap + "\"");
            }
            click(target);
            settle(wait);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle(wait);
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper while the app's background work answers. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing the text; a closed drawer's entries count (the host cannot swipe it open). */
    static View find(View view, String text) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void scroll(View view) {
        if (view.isShown() && (view instanceof RecyclerView || view instanceof ScrollView)) {
            view.scrollBy(0, view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A tap on the view or the nearest clickable row or view around it. */
    static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
