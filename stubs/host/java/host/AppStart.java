// Stand-in host: the app has no device here, so Robolectric runs it. This starts the stand-in
// server (unless melody.base.url names a running one), launches the manifest's launcher activity
// against it, lets the feeds load, and prints the texts its screen shows. -Dstart.user signs in
// (through the app's own replay of a cached login); -Dstart.taps="Studio;Hot Song" taps the views
// showing those texts (or described so, or with that id; in a dialog that shows, else on the
// screen) in turn and prints the screen the user ends on; a step "field=value" types into the
// field with that hint (or, on a web page, that input name). As on a device, storage is mounted,
// the user allows what the app asks for, a screen the app starts comes to the front, one that
// finishes hands its result back to the screen below, and a WebView's pages are fetched, their
// forms submitted and their redirects followed. It is started on its own by the README's start
// command (the test command does not pick it up).
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    /** The screens, the one in front first. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** How each screen was started, to hand its result back. */
    private final Map<Activity, ShadowActivity.IntentForResult> starts = new HashMap<>();
    /** The page the WebView in front shows: its address and its HTML. */
    private String pageUrl;
    private String page;
    /** What was typed into the page's form. */
    private final Map<String, String> typed = new HashMap<>();
    private long wait;

    @Test
    public void start() throws Exception {
        StandInServer server = null;
        if (System.getProperty("melody.base.url") == null) {
            server = StandInServer.start(Integer.getInteger("standin.port", 8080));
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // as on a device
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        wait = Long.getLong("start.wait.ms", 3000);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(launcher, launch).setup().get());
        follow();
        // the user's steps: a tap on the view that shows that text, or "field=value" typed in
        for (String tap : System.getProperty("start.taps", "").split(";")) {
            tap = tap.trim();
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.contains("=")) {
                type(tap.substring(0, tap.indexOf('=')).trim(), tap.substring(tap.indexOf('=') + 1));
                continue;
            }
            View target = find(front(), tap);
            if (target == null && submit(tap)) {
                follow();
                continue;
            }
            for (int page = 0; target == null && page < 10; page++) {
                // not on screen yet: the user scrolls the lists down a screen and looks again
                scroll(front());
                settle(wait);
                target = find(front(), tap);
            }
            if (target == null) {
                print(front());
                throw new AssertionError("Nothing on " + screens.peek().getClass().getSimpleName() + " shows \"" + tap + "\"");
            }
            click(target);
            follow();
        }
        System.out.println("== " + screens.peek().getClass().getSimpleName());
        print(screens.peek().getWindow().getDecorView());
        if (front() != screens.peek().getWindow().getDecorView()) {
            System.out.println("== dialog");
            print(front());
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Lets the app answer, then follows it: a screen it starts comes to the front (a browser's page
     * is printed), one that finishes hands its result back to the screen below, and a WebView's new
     * page is fetched.
     */
    private void follow() throws Exception {
        settle(wait);
        while (true) {
            Activity front = screens.peek();
            ShadowActivity.IntentForResult next = shadowOf(front).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(front).getNextStartedActivity();   // the same start, in Robolectric's other list
                if (next.intent.getComponent() == null) {
                    // no screen of the app's: a browser shows a web address; other requests go unanswered
                    if (String.valueOf(next.intent.getDataString()).startsWith("http")) {
                        System.out.println("== browser " + next.intent.getDataString());
                        System.out.println(text(fetch(next.intent.getDataString())));
                    }
                    continue;
                }
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    screens.clear();
                }
                Activity screen = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
                        .asSubclass(Activity.class), next.intent).setup().get();
                screens.push(screen);
                starts.put(screen, next);
            } else if (front.isFinishing() && screens.size() > 1) {
                screens.pop();
                ShadowActivity.IntentForResult start = starts.remove(front);
                if (start != null && start.requestCode >= 0) {
                    shadowOf(screens.peek()).receiveResult(start.intent, shadowOf(front).getResultCode(),
                            shadowOf(front).getResultIntent());
                }
            } else if (!load()) {
                return;
            }
            settle(wait);
        }
    }

    /** What the user sees in front: a dialog that shows, else the screen. */
    private View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    /** Fetches the page the screen's WebView was sent to, and follows its redirect; false when there is none. */
    private boolean load() throws Exception {
        WebView web = webView(screens.peek().getWindow().getDecorView());
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url == null || url.equals(pageUrl) || !url.startsWith("http")) {
            return false;
        }
        pageUrl = url;
        page = fetch(url);
        typed.clear();
        Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]*)\"").matcher(page);
        if (refresh.find()) {
            navigate(web, refresh.group(1).replace("&amp;", "&"));
        }
        return true;
    }

    /** Goes to the address as the WebView would: the app's client may take it instead. */
    private static void navigate(WebView web, String url) {
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /** Submits the page's form when it has a button with this text; false when it has none. */
    private boolean submit(String button) throws Exception {
        WebView web = webView(screens.peek().getWindow().getDecorView());
        if (web == null || page == null || !page.contains(">" + button + "</button>")) {
            return false;
        }
        Matcher action = Pattern.compile("<form action=\"([^\"]*)\"").matcher(page);
        StringBuilder query = new StringBuilder();
        Matcher input = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]*)\"(?: value=\"([^\"]*)\")?>").matcher(page);
        while (input.find()) {
            String value = input.group(1).equals("hidden") ? input.group(3) : typed.getOrDefault(input.group(2), "");
            query.append(query.length() == 0 ? "" : "&").append(input.group(2)).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        navigate(web, new URL(new URL(pageUrl), (action.find() ? action.group(1) : "") + "?" + query).toString());
        return true;
    }

    /** Types into the field with that hint, else into the page's input of that name. */
    private void type(String field, String value) {
        EditText edit = editText(front(), field);
        if (edit != null) {
            edit.setText(value);
        } else if (page != null && page.contains("name=\"" + field + "\"")) {
            typed.put(field, value);
        } else {
            throw new AssertionError("No field " + field + " on " + screens.peek().getClass().getSimpleName());
        }
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A page's text as a reader sees it: its inputs as [name], its hidden ones left out. */
    private static String text(String html) {
        return html.replaceAll("<title>.*?</title>|<input type=\"hidden\"[^>]*>", "")
                .replaceAll("<input[^>]* name=\"([^\"]*)\"[^>]*>", "[$1]")
                .replaceAll("<[^>]*>", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static WebView webView(View view) {
        return (WebView) first(view, v -> v instanceof WebView);
    }

    private static EditText editText(View view, String hint) {
        return (EditText) first(view, v -> v instanceof EditText && v.isShown()
                && hint.equals(String.valueOf(((EditText) v).getHint())));
    }

    /** The view, or the first below it, that passes the check; views that are gone are passed over. */
    private static View first(View view, Predicate<View> check) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (check.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), check);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper while the app's background work answers, with a frame each step (as a
     * device draws one) so that scrolls such as a tab's move on.
     */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame(screens.peek().getWindow().getDecorView());
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The view showing the text (as printed), described so, or with that resource id; a closed
     * drawer's entries count (the host cannot swipe it open).
     */
    static View find(View view, String text) {
        return first(view, v -> v instanceof TextView && ((TextView) v).getText().toString().trim().replace('\n', ' ').equals(text)
                || text.equals(String.valueOf(v.getContentDescription()))
                || v.getId() > 0xffffff && text.equals(v.getResources().getResourceEntryName(v.getId())));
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

    void print(View view) {
        if (view instanceof WebView && view.isShown() && page != null) {
            // Robolectric lays a WebView out with no size
            System.out.println(text(page));
        }
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println(text.replace('\n', ' '));
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                System.out.println("[" + ((EditText) view).getHint() + "]");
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
