/*
 * Drives the My Video and My Favorite screens that MainActivity opens from its drawer, against the
 * server and store from ServerTest and the local LitePal table of kept recordings. Tests sign in a
 * seeded user and open a screen with open, which keeps the controller and activity in fields for
 * later lifecycle calls. They reach each ViewPager tab with tab and read rows by binding fresh
 * holders. Assertions compare shown, a pipe-joined string of visible texts, so hidden views drop
 * out. Server routes are replaced partway through to fail, count or block requests, which checks
 * paging retries, refresh spinners and answers that arrive after the user has left.
 */
package com.project.melody.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.activity.MainActivity;
import com.project.melody.activity.PlayBackActivity;
import com.project.melody.activity.VideoCoverDetailActivity;
import com.project.melody.activity.VideoOriDetailActivity;
import com.project.melody.database.VideoDatabase;
import com.project.melody.fragment.myvideo.MyVideoFragment;
import com.project.melody.fragment.myvideo.PendingFragment;
import com.project.melody.fragment.myvideo.PublishFragment;
import com.project.melody.fragment.myvideo.RejectFragment;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.SlideMenuModel;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.service.AccountDataManager;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import twitter4j.auth.AccessToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyVideoTest extends ServerTest {

    /**
     * Both fields are set by open; a test that calls open twice replaces them with the second
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    /** Opens the home and taps a drawer entry; returns the fragment it shows. */
    private <T extends Fragment> T open(String entry, final Class<T> type) throws Exception {
        // Each call builds a new activity through create, start and resume before the drawer is
        // used.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        // Every entry whose title matches is clicked; the loop does not stop at the first match,
        // and the item view passed is null.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((SlideMenuModel) drawer.getItemAtPosition(i)).title.equals(entry)) {
                drawer.performItemClick(null, i, i);
            }
        }
        // Tapping an entry replaces main_container, possibly after a request, so the wait ends
        // only once the fragment there has the requested type.
        waitFor(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /** Shows a tab of My Video and waits for its view. */
    private static <T extends Fragment> T tab(final MyVideoFragment myVideo, int page, final Class<T> type) throws Exception {
        ((ViewPager) myVideo.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        // The list carries the match out of the lambda; the wait also needs the fragment's view,
        // because the pager creates a tab's fragment and view only when it comes near the current
        // page.
        final List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : myVideo.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the root itself first and returns the first match in
        // child order, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a user sees: only views shown along the whole path. */
    static String shown(View view) {
        // Any view that is not VISIBLE blanks its whole subtree, so a GONE or INVISIBLE parent
        // hides texts whose own visibility is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Empty TextViews add nothing, so a row with a blank duration gives "Echoes take 1|..."
        // with no leading separator.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Every row of the list, bound in a fresh holder as the list would. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(bind(list, i).itemView);
        }
        return rows;
    }

    static String text(View root, int id) {
        // Fails with an exception if the id is absent or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A pull on the list: the spinner shows and the refresh listener runs. */
    static SwipeRefreshLayout pull(View page) throws Exception {
        SwipeRefreshLayout refresh = find(page, SwipeRefreshLayout.class);
        // The spinner is set first, so a later wait for isRefreshing to turn false shows that the
        // fragment itself stopped it.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    /**
     * A recording kept on this device, as PlayBack saves it when an upload does not finish; one too
     * short for a duration gave no frame either, so it has no thumbnail.
     */
    static VideoDatabase keep(int idUser, String title, String duration) {
        // save() inserts the row into the local table and gives it the id that tests later look up
        // or delete.
        VideoDatabase row = new VideoDatabase();
        row.setIdUser(String.valueOf(idUser));
        row.setNamaFile(title);
        row.setDuration(duration);
        row.setIdVideo("5");
        row.setPathVideo("/sdcard/melody/" + title + ".mp4");
        // An empty duration leaves the thumbnail null, which is the case the pending tab must show
        // without a time.
        row.setImageThumb(duration.isEmpty() ? null : "/sdcard/melody/" + title + ".png");
        row.save();
        return row;
    }

    /** Scrolls the list back and to its end until the condition holds. */
    static void scrollUntil(final RecyclerView list, final Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Moving up and then back to the end on every poll makes each check reach the end
            // afresh, so a page that failed can be asked for again.
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            return condition.call();
        });
    }

    static VideoOriInfo extra(Intent intent) {
        // Detail screens receive the video as JSON in extra_object; this turns it back into
        // VideoOriInfo.
        return new Gson().fromJson(intent.getStringExtra("extra_object"), VideoOriInfo.class);
    }

    @Test
    public void myVideoShowsTheUserAndTheCountsAndBackRestoresTheHome() throws Exception {
        final CustomerModel ann = signIn("ann@melody.example");
        MyVideoFragment myVideo = open("My Video", MyVideoFragment.class);
        final View header = myVideo.getView();
        assertEquals("My Video", home.getSupportActionBar().getTitle());
        assertEquals("Ann", text(header, R.id.name_user));
        // The total comes from the count request, so it is awaited: 3 is one published, one
        // pending and one rejected cover.
        waitFor(() -> text(header, R.id.total_video).equals("3 Videos"));
        assertEquals("1 Published · 1 Pending · 1 Rejected", text(header, R.id.total_item_video));

        // the stored avatar is the one shown
        final ImageView avatar = (ImageView) header.findViewById(R.id.image_user);
        // The avatar must be the bitmap cached for this user's avatar URI, not a placeholder, so
        // the wait compares against the image loader's memory cache.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                ann.avatar, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));

        // Back must pop the My Video fragment and restore the app name as the action bar title.
        home.onBackPressed();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) == null);
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
    }

    @Test
    public void publishTabListsPublishedCoversAndOpensThem() throws Exception {
        signIn("ann@melody.example");
        PublishFragment publish = tab(open("My Video", MyVideoFragment.class), 0, PublishFragment.class);
        final RecyclerView list = find(publish.getView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        // The row starts with duration and title and ends with the comment count; anything in
        // between is not checked.
        assertTrue(shown(row), shown(row).startsWith("3:21|Sunrise Road|"));
        assertTrue(shown(row), shown(row).endsWith("|3 comments|"));

        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCoverDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, extra(intent).video.id_video);
        // The intent's data is the video's file_m, and its extra carries the cover with id 11.
        assertEquals(extra(intent).video.file_m, intent.getDataString());
    }

    @Test
    public void pendingTabKeepsLocalRecordingsAndAReUploadRefreshesTheCounts() throws Exception {
        CustomerModel ann = signIn("ann@melody.example");
        // Two recordings are kept for this user and one for user 2; only this user's count, so
        // pending goes from 1 to 3 and the total from 3 to 5.
        VideoDatabase first = keep(ann.id, "Hold the Line take 2", "2:58");
        keep(ann.id, "Echoes take 1", "");
        keep(2, "Not Ann's", "1:00");
        MyVideoFragment myVideo = open("My Video", MyVideoFragment.class);
        final View header = myVideo.getView();
        waitFor(() -> text(header, R.id.total_video).equals("5 Videos"));
        assertEquals("1 Published · 3 Pending · 1 Rejected", text(header, R.id.total_item_video));

        final PendingFragment pending = tab(myVideo, 1, PendingFragment.class);
        final RecyclerView list = find(pending.getView(), RecyclerView.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("2:58|Hold the Line take 2|Upload again|Delete|", shown(rows.get(0)));
        assertEquals("Echoes take 1|Upload again|Delete|", shown(rows.get(1)));
        // a recycled row shows the duration again
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tvnTime).getVisibility());
        // below them the covers the server is reviewing
        final ViewGroup review = (ViewGroup) pending.getView().findViewById(R.id.container_content);
        // The covers under server review fill container_content as child views, not rows of the
        // list.
        waitFor(() -> review.getChildCount() == 1);
        assertTrue(shown(review), shown(review).startsWith("3:26|Paper Boats|"));

        rows.get(0).findViewById(R.id.re_upload_button).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PlayBackActivity.class.getName(), upload.intent.getComponent().getClassName());
        // A fragment's startActivityForResult through the support library keeps the fragment's
        // request code in the low 16 bits, so the mask recovers PendingFragment's code.
        assertEquals(PendingFragment.REQUEST_CODE, upload.requestCode & 0xffff);
        // The kept row travels to PlayBack as JSON in the object extra, and its id must match the
        // first recording.
        assertEquals(first.getId(), new Gson().fromJson(upload.intent.getStringExtra("object"), VideoDatabase.class).getId());

        // PlayBack uploads it (a cover in review on the server), drops the kept row and answers
        // RESULT_OK; meanwhile another cover passed its review
        server.store.insert("videos", "id_video", Store.row("id_user", ann.id, "id_video_ori", 5, "type", "cover",
                "status", "n", "title", "Hold the Line", "duration", "2:58", "upload_date", Store.now()));
        server.store.insert("videos", "id_video", Store.row("id_user", ann.id, "id_video_ori", 6, "type", "cover",
                "status", "a", "title", "Echoes", "publish_date", Store.now()));
        DataSupport.delete(VideoDatabase.class, first.getId());
        // After RESULT_OK the tab reloads: one kept row remains, and the counts become 2
        // published, 3 pending (one kept and two on the server) and 1 rejected, 6 in all.
        shadowOf(home).receiveResult(upload.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> text(header, R.id.total_video).equals("6 Videos"));
        assertEquals("2 Published · 3 Pending · 1 Rejected", text(header, R.id.total_item_video));
    }

    @Test
    public void rejectTabShowsWhyEachCoverWasRejected() throws Exception {
        signIn("ann@melody.example");
        RejectFragment reject = tab(open("My Video", MyVideoFragment.class), 2, RejectFragment.class);
        final RecyclerView list = find(reject.getView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A rejected row shows duration, title and the rejection reason.
        assertEquals("3:27|City of Lights|The audio is out of sync with the song|", shown(rows(list).get(0)));
    }

    @Test
    public void myFavoritePagesTheFavoritesOpensThemAndRefreshReloads() throws Exception {
        CustomerModel ann = signIn("ann@melody.example");
        // These favorites add to the ones already seeded for this user: the first page shows 5 and
        // one more page adds the sixth.
        for (int video : new int[]{1, 12, 14, 21}) {
            server.store.insert("favorites", "id_favorite", Store.row("id_user", ann.id, "id_video", video));
        }
        final MyFavoriteFragment favorite = open("My Favorite", MyFavoriteFragment.class);
        assertEquals("My Favorite", home.getSupportActionBar().getTitle());
        final RecyclerView list = find(favorite.getView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<View> rows = rows(list);
        // The favorite of video 21, inserted last, is the first row, and index 3 is original video
        // 1 with its cover count.
        assertTrue(shown(rows.get(0)), shown(rows.get(0)).startsWith("3:31|Sunrise Road|Rizky|"));
        assertTrue(shown(rows.get(3)), shown(rows.get(3)).startsWith("3:11|Sunrise Road|The Daybreakers|4 Covers|"));

        // the end of the list asks for the next page
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(shown(rows(list).get(5)).startsWith("3:13|City of Lights|Neon Avenue|"));

        // rows holds views bound before paging, and their click handlers still open the right
        // screens: a cover opens its cover detail and the play button of an original opens the
        // original detail.
        rows.get(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCoverDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(21, extra(intent).video.id_video);
        rows.get(3).findViewById(R.id.imvPlay).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoOriDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, extra(intent).video.id_video);

        // After favorite 21 is removed, the refresh reloads from the start, still 5 rows, with a
        // different cover first.
        server.store.remove("favorites", f -> Store.i(f, "id_video") == 21);
        final SwipeRefreshLayout refresh = pull(favorite.getView());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(shown(rows(list).get(0)).startsWith("3:24|City of Lights|Rizky|"));

        // a failed refresh stops the spinner and keeps the rows
        server.route("GET", "api/video/favorite/{me}/all/{offset}", call -> {
            throw new StandInServer.Failure(500, "down");
        });
        pull(favorite.getView());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingAKeptRecordingAsksFirstAndLeavesAWorkingEmptyList() throws Exception {
        CustomerModel ann = signIn("ann@melody.example");
        VideoDatabase kept = keep(ann.id, "Hold the Line take 2", "2:58");
        MyVideoFragment myVideo = open("My Video", MyVideoFragment.class);
        final View header = myVideo.getView();
        final PendingFragment pending = tab(myVideo, 1, PendingFragment.class);
        View page = pending.getView();
        final RecyclerView list = find(page, RecyclerView.class);
        waitFor(() -> text(header, R.id.total_video).equals("4 Videos"));

        // Delete first asks in an AlertDialog; the negative button keeps both the local row and
        // the list row.
        rows(list).get(0).findViewById(R.id.delete_button).performClick();
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        assertNotNull(DataSupport.find(VideoDatabase.class, kept.getId()));
        assertEquals(1, list.getAdapter().getItemCount());

        rows(list).get(0).findViewById(R.id.delete_button).performClick();
        final AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button removes the local row and the list row, shows empty_text and lowers
        // the total from 4 to 3.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !sure.isShowing());
        assertNull(DataSupport.find(VideoDatabase.class, kept.getId()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_text).getVisibility());
        waitFor(() -> text(header, R.id.total_video).equals("3 Videos"));

        // the list is still there: a pull brings back what was kept since
        assertTrue(find(page.findViewById(R.id.ultimate_recycler_view), RecyclerView.class) == list);
        keep(ann.id, "Echoes take 1", "3:00");
        pull(page);
        // No wait follows the pull, so the kept recordings must be reloaded before pull returns,
        // and empty_text hides again.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aUserWithoutSuchVideosSeesEmptyTabsAndFailedRefreshesStop() throws Exception {
        signIn("dimas@melody.example");
        MyVideoFragment myVideo = open("My Video", MyVideoFragment.class);
        final View header = myVideo.getView();
        // One video takes the singular "1 Video".
        waitFor(() -> text(header, R.id.total_video).equals("1 Video"));
        assertEquals("1 Published · 0 Pending · 0 Rejected", text(header, R.id.total_item_video));

        final View pending = tab(myVideo, 1, PendingFragment.class).getView();
        waitFor(() -> pending.findViewById(R.id.empty_videos_texts).getVisibility() == View.VISIBLE);
        // Every text visible on the pending page, in view order, shows the empty state for both
        // local recordings and covers in review.
        assertEquals("Pending|Videos waiting to be uploaded or reviewed|No videos saved on this device|Nothing to show yet|"
                + "No videos waiting for review|", shown(pending));
        final View reject = tab(myVideo, 2, RejectFragment.class).getView();
        waitFor(() -> shown(reject).contains("Nothing to show yet|"));

        // The my-videos route fails for every flag and offset, so a pull on each tab must still
        // stop its spinner.
        server.route("GET", "api/video/my/{me}/{flag}/{offset}", call -> {
            throw new StandInServer.Failure(500, "down");
        });
        final SwipeRefreshLayout rejectRefresh = pull(reject);
        waitFor(() -> !rejectRefresh.isRefreshing());
        final SwipeRefreshLayout publishRefresh = pull(tab(myVideo, 0, PublishFragment.class).getView());
        waitFor(() -> !publishRefresh.isRefreshing());
    }

    @Test
    public void aMyVideoRestoredForAGuestDoesNotCrash() throws Exception {
        signIn("ann@melody.example");
        final View header = open("My Video", MyVideoFragment.class).getView();
        waitFor(() -> text(header, R.id.total_video).equals("3 Videos"));
        // the process was gone: the screen comes back with its fragments before anyone is signed in
        Field instance = AccountDataManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.route("POST", "api/auth/login", call -> {
            throw new StandInServer.Failure(500, "down");
        });
        // recreate brings My Video back in main_container from saved state; with no user, the tabs
        // show their empty texts, the total stays blank and the activity keeps running.
        home = controller.recreate().get();
        MyVideoFragment myVideo = (MyVideoFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        final View pending = tab(myVideo, 1, PendingFragment.class).getView();
        waitFor(() -> pending.findViewById(R.id.empty_videos_texts).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.empty_text).getVisibility());
        assertEquals("", text(myVideo.getView(), R.id.total_video));
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingMyVideoBeforeItsAnswersCameIsSafe() throws Exception {
        // signed in with Twitter and no avatar of one's own: My Video asks Twitter for the picture
        final AccountDataManager manager = AccountDataManager.getInstance();
        // A Twitter sign-in with no avatar of the user's own makes My Video fetch the profile
        // picture from Twitter's verify_credentials.
        manager.updateLoginTwitter(new AccessToken("tw-token", "tw-secret"));
        manager.requestLoginWithTwitter("tw-token", "", "tweety", "", "5001", "", null);
        waitFor(() -> manager.getCustomerModel() != null);
        // the counts and the picture come only after the user has left
        final CountDownLatch left = new CountDownLatch(1);
        final AtomicInteger answered = new AtomicInteger();
        final String picture = server.baseUrl() + "media/avatar_2.png";
        server.route("GET", "api/video/count/{me}", call -> {
            // Both handlers block on the latch until the user has left, so the answers reach a
            // fragment that is gone.
            left.await();
            answered.incrementAndGet();
            return Store.row("count_publish", 0, "count_pendding", 0, "count_reject", 0);
        });
        server.rawRoute("GET", "twitter/1.1/account/verify_credentials.json", call -> {
            left.await();
            answered.incrementAndGet();
            return new Gson().toJson(Store.row("id", 5001, "id_str", "5001", "name", "tweety", "screen_name", "tweety",
                    "profile_image_url", picture, "profile_image_url_https", picture));
        });
        // The first visit leaves its two requests blocked; back removes the fragment, and only
        // then are they released.
        open("My Video", MyVideoFragment.class);
        home.onBackPressed();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) == null);
        left.countDown();

        // coming back, the screen shows both
        final View header = open("My Video", MyVideoFragment.class).getView();
        final ImageView avatar = (ImageView) header.findViewById(R.id.image_user);
        // Four answers are two requests from each of the two visits; the second visit must show
        // the zero total as "0 Video" and the Twitter picture from the image cache.
        waitFor(() -> answered.get() == 4 && text(header, R.id.total_video).equals("0 Video")
                && avatar.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                picture, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAtTheNextScroll() throws Exception {
        CustomerModel ann = signIn("ann@melody.example");
        // Five published (status a) and five rejected (status r) covers are added, so both tabs
        // have a page beyond their first five rows.
        for (int n = 0; n < 5; n++) {
            for (String status : new String[]{"a", "r"}) {
                server.store.insert("videos", "id_video", Store.row("id_user", ann.id, "id_video_ori", 5, "type", "cover",
                        "status", status, "title", "Take " + n, "publish_date", Store.now(), "upload_date", Store.now()));
            }
        }
        final Map<String, Integer> asked = new ConcurrentHashMap<>();
        // Only requests at offset 5 fail, and each is counted under its flag, so a count of at
        // least 2 proves the failed page was asked for again.
        server.route("GET", "api/video/my/{me}/{flag}/5", call -> {
            asked.merge(call.path.get("flag"), 1, Integer::sum);
            throw new StandInServer.Failure(500, "down");
        });
        MyVideoFragment myVideo = open("My Video", MyVideoFragment.class);
        final RecyclerView published = find(tab(myVideo, 0, PublishFragment.class).getView(), RecyclerView.class);
        waitFor(() -> published.getAdapter().getItemCount() == 5);
        // The published tab must keep retrying its second page before the rejected tab is checked
        // the same way.
        scrollUntil(published, () -> asked.getOrDefault("a", 0) >= 2);
        final RecyclerView rejected = find(tab(myVideo, 2, RejectFragment.class).getView(), RecyclerView.class);
        waitFor(() -> rejected.getAdapter().getItemCount() == 5);
        scrollUntil(rejected, () -> asked.getOrDefault("r", 0) >= 2);
    }
}
