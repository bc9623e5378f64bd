/*
 * Exercises the two home feed tabs of MainActivity under Robolectric against the server that
 * ServerTest provides: the music video tab pages original videos with label partner rows, and the
 * studio tab pages activity cards with strips between pages. Each test opens the home, finds a tab
 * fragment by type, waits on adapter state with waitFor, and then drives paging by scrolling to
 * the last row and refreshing by calling the swipe layout's listener directly. Server routes are
 * swapped partway through a test to fail or hold answers. Rows are compared as pipe-joined text,
 * so most checks are prefix matches. The last two tests cover the update dialog that appears once
 * the seeded minimal version code is raised.
 */
package com.project.melody.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.activity.MainActivity;
import com.project.melody.adapter.ListVideoAlunAdapterNew;
import com.project.melody.adapter.ListVideoOriNewAdapter;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.VersioningDialog;

import server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedTest extends ServerTest {

    private MainActivity openHome() {
        // setup() runs the activity through create, start and resume, so the tabs' first requests
        // are already under way when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        // Only the activity's top-level support fragments are searched, and the first instance of
        // the type wins; the AssertionError makes a missing tab fail at the lookup instead of
        // later on a null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of every row, each bound in a fresh holder as the list would. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Every position up to the adapter's count is bound, so rows that are off screen are
        // included and indexes match adapter positions.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(bind(list, i).itemView));
        }
        return rows;
    }

    static void scrollToEnd(RecyclerView list) {
        // The index is count minus one, so callers only use this once the adapter has rows; moving
        // to the last position is what lets the tab ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // getter, so reflection fires the fragment's own refresh; this does not set the spinner
        // itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void musicVideoTabPagesOriginalsWithCoversAndLabelPartners() throws Exception {
        final PageVideoHomeOriFragment tab = tab(openHome(), PageVideoHomeOriFragment.class);
        // The first page holds five videos but six rows, because row 0 is the label partner row:
        // videos sit at indexes 1 to 5.
        waitFor(() -> tab.mAdapter.getCountVideo() == 5);
        List<String> rows = rows(tab.recyclerView);
        assertTrue(rows.get(0), rows.get(0).startsWith("Label Partner|Echo Records|Nada Music|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("3:17|Last Summer|The Daybreakers|0 Covers|"));
        assertTrue(rows.get(5), rows.get(5).startsWith("3:13|City of Lights|Neon Avenue|2 Covers|"));

        // the end of the list asks for the next page, which goes on where the first one stopped
        scrollToEnd(tab.recyclerView);
        // The second page brings the video count from 5 to 7 and starts with its own label row, so
        // row 6 is a label and rows 7 and 8 are the two new videos.
        waitFor(() -> tab.mAdapter.getCountVideo() == 7);
        rows = rows(tab.recyclerView);
        assertTrue(rows.get(6), rows.get(6).startsWith("Label Partner|"));
        assertTrue(rows.get(7), rows.get(7).startsWith("3:12|Paper Boats|"));
        assertTrue(rows.get(8), rows.get(8).startsWith("3:11|Sunrise Road|The Daybreakers|4 Covers|"));

        // an empty page ends the paging: after the labels fetched before it, no loading row is left
        scrollToEnd(tab.recyclerView);
        waitFor(() -> tab.mAdapter.getItemViewType(tab.mAdapter.getItemCount() - 1) == ListVideoOriNewAdapter.TYPE_LABEL);
        // Ten items are the 7 videos plus 3 label rows: 6 + 3 from the first two pages and one
        // more label fetched before the empty page, with no loading row after it.
        assertEquals(10, tab.mAdapter.getItemCount());

        // pull to refresh reloads from the start, with what the server has now
        JsonObject fresh = server.store.video(7).deepCopy();
        fresh.addProperty("title", "Brand New Song");
        fresh.addProperty("publish_date", "2026-12-16 10:00:00");
        server.store.insert("videos", "id_video", fresh);
        pullToRefresh(tab.refreshView);
        // The spinner going off marks the end of the refresh, so the rows read next are the
        // reloaded ones.
        waitFor(() -> !tab.refreshView.isRefreshing());
        assertTrue(rows(tab.recyclerView).get(1).contains("|Brand New Song|"));
    }

    @Test
    public void studioTabShowsActivityCardsAndAlternatingStrips() throws Exception {
        final PageVideoHomeAlunFragmnet tab = tab(openHome(), PageVideoHomeAlunFragmnet.class);
        // A one-element array lets the lambda store the adapter, since captured locals must be
        // effectively final; the wait ends as soon as the list has an adapter.
        final ListVideoAlunAdapterNew[] adapter = new ListVideoAlunAdapterNew[1];
        waitFor(() -> (adapter[0] = (ListVideoAlunAdapterNew) tab.recyclerView.getAdapter()) != null);
        List<String> rows = rows(tab.recyclerView);
        assertTrue(rows.get(0), rows.get(0).startsWith("Echo Records shared a new music video Last Summer"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Citra sang a cover of City of Lights"));
        // an applause card opens the cover under its singer, not the fan who clapped
        int clap = 0;
        // Scans for the first applause card; if there is none the index runs past the list and the
        // test fails there.
        while (!rows.get(clap).contains(" gave applause to ")) {
            clap++;
        }
        assertTrue(rows.get(clap), rows.get(clap).startsWith("Budi gave applause to Rizky's cover of "));
        // The click goes to a freshly bound holder; the started intent carries the cover as JSON
        // in extra_object, and its user must be the singer named in the card, not the fan who
        // clapped.
        bind(tab.recyclerView, clap).itemView.performClick();
        Intent cover = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("Rizky", new Gson().fromJson(cover.getStringExtra("extra_object"), VideoOriInfo.class).user.firstName);

        scrollToEnd(tab.recyclerView);
        // Each scroll adds a page of five covers, 10 then 15; the second scroll waits for the
        // first page so that the end it reaches is the new one.
        waitFor(() -> adapter[0].getCoutAlun() == 10);
        scrollToEnd(tab.recyclerView);
        waitFor(() -> adapter[0].getCoutAlun() == 15);
        rows = rows(tab.recyclerView);
        // Strips sit between pages: index 5 follows the first five cards and index 11 follows the
        // next five, and they alternate between recommended videos and a favorite user.
        assertTrue(rows.get(5), rows.get(5).startsWith("Recommended Music Video|"));
        assertTrue(rows.get(11), rows.get(11).startsWith("Favorite User|"));
        assertTrue(rows.get(11), rows.get(11).contains("Citra|2 Videos|3 Applause|"));
    }

    @Test
    public void aFailedStripStillLoadsTheNextPageAndErrorsStopTheSpinner() throws Exception {
        final PageVideoHomeAlunFragmnet tab = tab(openHome(), PageVideoHomeAlunFragmnet.class);
        waitFor(() -> tab.recyclerView.getAdapter() != null);
        final ListVideoAlunAdapterNew adapter = (ListVideoAlunAdapterNew) tab.recyclerView.getAdapter();
        // Only the recommended videos route fails; the cover page still arrives, so the count
        // reaches 10 while row 5 is not the recommended strip.
        server.route("GET", "api/video/cool/{me}", call -> {
            throw new StandInServer.Failure(500, "down");
        });
        scrollToEnd(tab.recyclerView);
        waitFor(() -> adapter.getCoutAlun() == 10);
        assertFalse(rows(tab.recyclerView).get(5).startsWith("Recommended Music Video|"));

        // With the server stopped, the refresh cannot connect; the test needs both the connection
        // toast and the spinner turning off.
        server.stop();
        pullToRefresh(tab.refreshView);
        waitFor(() -> "Cannot reach the server. Please check your connection.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !tab.refreshView.isRefreshing());
    }

    @Test
    public void aFailedPageFreesPagingInBothTabs() throws Exception {
        MainActivity home = openHome();
        final PageVideoHomeOriFragment music = tab(home, PageVideoHomeOriFragment.class);
        final PageVideoHomeAlunFragmnet studio = tab(home, PageVideoHomeAlunFragmnet.class);
        // Both tabs must have their first data before routes are replaced, or the first page
        // itself would fail.
        waitFor(() -> music.mAdapter.getCountVideo() == 5 && studio.mAdapter != null);
        final int[] failed = {0};
        StandInServer.Api down = call -> {
            failed[0]++;
            throw new StandInServer.Failure(500, "down");
        };
        // One failing handler serves both page routes, so failed reaches 2 once each tab has asked
        // once.
        server.route("GET", "api/video/ori/{me}/{offset}", down);
        server.route("GET", "api/video/cover/alun/{me}/{offset}", down);
        scrollToEnd(music.recyclerView);
        scrollToEnd(studio.recyclerView);
        // Each tab must clear isLoadingMore after a failed page, otherwise later scrolls would
        // never ask again.
        waitFor(() -> failed[0] == 2 && !music.isLoadingMore && !studio.isLoadingMore);

        // a failed refresh keeps the list shown: scrolling to its end again asks for its next page
        final List<Integer> asked = new CopyOnWriteArrayList<>();
        // Records the offset of every page request while still failing each one.
        server.route("GET", "api/video/ori/{me}/{offset}", call -> {
            asked.add(call.pathInt("offset"));
            throw new StandInServer.Failure(500, "down");
        });
        pullToRefresh(music.refreshView);
        waitFor(() -> asked.size() == 1 && !music.refreshView.isRefreshing());
        // Scrolling to the top and idling the main looper first makes the next scroll to the end a
        // real move, so it counts as reaching the end again.
        music.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(music.recyclerView);
        waitFor(() -> asked.size() == 2 && !music.isLoadingMore);
        // Offset 0 is the failed refresh and offset 5 the next page after the five rows it kept,
        // which shows a failed refresh leaves the paging position alone.
        assertEquals(Arrays.asList(0, 5), asked);
    }

    @Test
    public void aRefreshWhileTheLastPageLoadsStartsTheListAgain() throws Exception {
        final PageVideoHomeOriFragment tab = tab(openHome(), PageVideoHomeOriFragment.class);
        waitFor(() -> tab.mAdapter.getCountVideo() == 5);
        // the last, empty page is held until the refresh has asked for the labels
        final Held lastPage = new Held();
        server.route("GET", "api/video/ori/{me}/7", lastPage);
        scrollToEnd(tab.recyclerView);
        waitFor(() -> tab.mAdapter.getCountVideo() == 7);
        scrollToEnd(tab.recyclerView);
        waitFor(lastPage::reached);
        pullToRefresh(tab.refreshView);
        lastPage.release();
        // The late empty page must not end or extend the reloaded list: the count returns to 5 and
        // the rows are the first page again, seven in all, starting with the label row.
        waitFor(() -> tab.mAdapter.getCountVideo() == 5 && !tab.refreshView.isRefreshing());
        List<String> rows = rows(tab.recyclerView);
        assertEquals(7, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Label Partner|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("3:17|Last Summer|"));
    }

    @Test
    public void aHomeClosedBeforeItsFeedsCameDropsThem() throws Exception {
        // The controller is kept so the lifecycle can be driven to destroy later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final PageVideoHomeOriFragment music = tab(controller.get(), PageVideoHomeOriFragment.class);
        final PageVideoHomeAlunFragmnet studio = tab(controller.get(), PageVideoHomeAlunFragmnet.class);
        waitFor(() -> music.mAdapter.getCountVideo() == 5 && studio.mAdapter != null);
        // the labels and the recommended videos, each asked before a page, come after the home closed
        final Held held = new Held();
        // One Held serves both routes, so either request blocks until release.
        server.route("GET", "api/label", held);
        server.route("GET", "api/video/cool/{me}", held);
        pullToRefresh(music.refreshView);
        scrollToEnd(studio.recyclerView);
        // The studio tab must already be loading its next page, so both a refresh answer and a
        // page answer are pending when the home closes.
        waitFor(() -> held.reached() && studio.isLoadingMore);
        // The held answers are released only after destroy, and deliverAll hands them to the
        // closed fragments; the test passes if nothing throws.
        controller.pause().stop().destroy();
        held.release();
        deliverAll();
    }

    @Test
    public void anOldVersionIsAskedToUpdate() throws Exception {
        // Raising minimal_version_code in the seed makes this build count as outdated when the
        // home starts.
        server.store.seed.getAsJsonObject("version").addProperty("minimal_version_code", 2);
        final MainActivity home = openHome();
        // The dialog lives in the platform fragment manager, not the support one, and is looked up
        // by its tag.
        waitFor(() -> home.getFragmentManager().findFragmentByTag("VersioningDialog") != null);
        VersioningDialog dialog = (VersioningDialog) home.getFragmentManager().findFragmentByTag("VersioningDialog");
        View view = dialog.getView();
        assertEquals("A new version of Melody is out. Update now to keep singing.",
                ((TextView) view.findViewById(R.id.content_text)).getText().toString());
        view.findViewById(R.id.download_button).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download button opens an ACTION_VIEW intent for the server's web/download page.
        assertEquals(server.baseUrl() + "web/download", download.getDataString());
        shadowOf(Looper.getMainLooper()).idle();   // a second click waits for the next frame
        // Close dismisses the dialog, so the tagged fragment must disappear.
        view.findViewById(R.id.close_button).performClick();
        waitFor(() -> home.getFragmentManager().findFragmentByTag("VersioningDialog") == null);
    }

    @Test
    public void aForcedUpdateHasNoCloseButton() throws Exception {
        server.store.seed.getAsJsonObject("version").addProperty("minimal_version_code", 2);
        // force_update is sent as the string "1"; together with the raised minimum it must hide
        // the close button.
        server.store.seed.getAsJsonObject("version").addProperty("force_update", "1");
        final MainActivity home = openHome();
        waitFor(() -> home.getFragmentManager().findFragmentByTag("VersioningDialog") != null);
        View view = home.getFragmentManager().findFragmentByTag("VersioningDialog").getView();
        assertNotNull(view);
        assertEquals(View.GONE, view.findViewById(R.id.close_button).getVisibility());
    }
}
