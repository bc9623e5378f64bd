/*
 * Drives the browse screens (the Hot Songs list, the Popular Covers grid, a shared cover link and
 * the stream test player) against the server that ServerTest starts fresh for each test. Each test
 * checks what the user would see and which screen each tap opens. Screens are built with
 * Robolectric and their rows are read back through bind and texts. Answers arrive on server
 * threads, so they are awaited with waitFor. Several tests change the server mid-test, by
 * inserting covers, failing a route, or stopping and restarting it, and then check that lists,
 * spinners and paging follow. Successive clicks are separated by a looper idle so that
 * ButterKnife's click debounce lets the next one through.
 */
package com.project.melody.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.fragment.PageVideoHomeAlunFragmnet;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.player.VitamioPlayerActivity;
import com.project.melody.test.TestServerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ServerTest {

    /** Taps one choice of the Studio tab's radio and returns the one screen it opened. */
    private static Intent tapStudioRadio(int radioId) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scans all fragments of the home screen; if several are of the studio type, the last one
        // is kept.
        PageVideoHomeAlunFragmnet studio = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageVideoHomeAlunFragmnet) {
                studio = (PageVideoHomeAlunFragmnet) f;
            }
        }
        studio.getView().findViewById(radioId).performClick();
        // Runs the work the click posted, so that any screen it starts is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call removes the intent it returns, so the null from the
        // second call proves the tap started exactly one screen.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNull("opened twice", shadowOf(home).getNextStartedActivity());
        // the radio is cleared for the next tap: the group records no option either
        assertEquals(-1, ((RadioGroup) studio.getView().findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        return opened;
    }

    /** The texts of every row, each bound in a fresh holder as the list would. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The item count includes the loading row at the end, so the last entry may be the
        // footer's empty text rather than a song.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(bind(list, i).itemView));
        }
        return rows;
    }

    /** The first text of every row: the rows end with the loading footer's "". */
    private static List<String> firstTexts(RecyclerView list) {
        List<String> first = new ArrayList<>();
        for (String row : rows(list)) {
            // Splitting on '|' keeps the first visible text: "Sunrise Road|The Daybreakers|…"
            // gives "Sunrise Road", and the footer's "" gives "".
            first.add(row.split("\\|")[0]);
        }
        return first;
    }

    private static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // The refresh listener is private, so it is read by reflection and called directly, just
        // as a finished swipe would call it; no touch gesture is simulated.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static VideoOriInfo shown(Intent intent) {
        // The detail screens receive their video as JSON in "extra_object"; parsing it back lets
        // tests compare the id_video.
        return new Gson().fromJson(intent.getStringExtra("extra_object"), VideoOriInfo.class);
    }

    @Test
    public void hotSongsListOriginalsByCoversWithWinnerBadgeAndRefresh() throws Exception {
        Intent open = tapStudioRadio(R.id.radio_2);
        assertEquals(HotSongActivity.class.getName(), open.getComponent().getClassName());
        final HotSongActivity hot = Robolectric.buildActivity(HotSongActivity.class, open).setup().get();
        // The adapter is set only once the first page has come back from the server.
        waitFor(() -> hot.mAdapter != null);
        List<String> rows = rows(hot.recyclerView);
        // Row 0 must be the song with the most covers: title, then artist, then a third text
        // ending in " · 4 covers" with anything before it.
        assertTrue(rows.get(0), rows.get(0).matches("Sunrise Road\\|The Daybreakers\\|.+ · 4 covers\\|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("City of Lights|Neon Avenue|"));

        // the winner badge tells why the song won
        View badge = bind(hot.recyclerView, 1).itemView.findViewById(R.id.imageWinner);
        // Row 1 is the song of the month and shows the badge; its click posts the dialog, hence
        // the idle before the dialog is read.
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song of the month: the most covered song of November",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Tapping a row opens the original song's detail, with video 1 in the extra and the media
        // URL on the server as the intent's data.
        bind(hot.recyclerView, 0).itemView.performClick();
        Intent detail = shadowOf(hot).getNextStartedActivity();
        assertEquals(VideoOriDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, shown(detail).video.id_video);
        assertEquals(server.baseUrl() + "media/video.mp4", detail.getDataString());

        // five new covers of Last Summer make it the hottest song after a refresh
        for (int n = 0; n < 5; n++) {
            // Each copy of cover 11 is re-pointed at song 7 and stored as a new cover, five in
            // all, so song 7 ends with more than Sunrise Road's four covers and leads after the
            // refresh.
            JsonObject cover = server.store.video(11).deepCopy();
            cover.addProperty("id_video_ori", 7);
            server.store.insert("videos", "id_video", cover);
        }
        pullToRefresh(hot.refreshView);
        // The refresh indicator turns off once the reloaded list has been answered.
        waitFor(() -> !hot.refreshView.isRefreshing());
        assertTrue(rows(hot.recyclerView).get(0).startsWith("Last Summer|The Daybreakers|"));
    }

    @Test
    public void popularCoversShowAGridByApplause() throws Exception {
        Intent open = tapStudioRadio(R.id.radio_1);
        assertEquals(PopularCoverActvity.class.getName(), open.getComponent().getClassName());
        // Cover 11 loses its duration before the first load, so row 1 reads only title and
        // applause, with no time in front.
        server.store.video(11).addProperty("duration", "");
        final PopularCoverActvity popular = Robolectric.buildActivity(PopularCoverActvity.class, open).setup().get();
        waitFor(() -> popular.mAdapter != null);
        // Popular covers are laid out two to a row.
        assertEquals(2, ((GridLayoutManager) popular.recyclerView.getLayoutManager()).getSpanCount());
        List<String> rows = rows(popular.recyclerView);
        assertEquals("3:23|Paper Boats|3 Applause|", rows.get(0));
        assertEquals("Sunrise Road|2 Applause|", rows.get(1));

        // a cell that showed no duration shows it again when recycled for a cover that has one
        RecyclerView.ViewHolder cell = bind(popular.recyclerView, 1);
        // Row 1's holder had its duration view hidden; rebinding it for row 0 checks that the
        // adapter shows the duration again instead of keeping the hidden state.
        popular.recyclerView.getAdapter().bindViewHolder(cell, 0);
        assertEquals("3:23|Paper Boats|3 Applause|", texts(cell.itemView));

        // The recycled cell now stands for row 0, so its click must open cover 13, not the cover
        // it was first bound to.
        cell.itemView.performClick();
        Intent detail = shadowOf(popular).getNextStartedActivity();
        assertEquals(VideoCoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13, shown(detail).video.id_video);
    }

    @Test
    public void aSharedLinkOpensTheCoverAndBackGoesHome() throws Exception {
        signIn("citra@melody.example");
        String link = "http://app.cover-share.example/web/cover/share/CV0013";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest itself must route the browsable link to VideoHandleUriActivity, not just
        // the explicit build below.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(VideoHandleUriActivity.class.getName(), handler.activityInfo.name);

        final Activity handle = Robolectric.buildActivity(VideoHandleUriActivity.class, view).setup().get();
        // The handler starts the cover screen and then finishes; waiting for finishing means its
        // work is done.
        waitFor(handle::isFinishing);
        Intent cover = shadowOf(handle).getNextStartedActivity();
        assertEquals(VideoCoverDetailActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(13, shown(cover).video.id_video);

        // the cover screen shares the same link, and back from it opens the home in a new task
        VideoCoverDetailActivity detail = Robolectric.buildActivity(VideoCoverDetailActivity.class, cover).setup().get();
        detail.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share button starts a chooser, and the wrapped send intent's text must end in the
        // same link after a space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + link));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
        detail.onBackPressed();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back from a cover opened by a link starts the home with exactly these two flags, which
        // replace the task instead of returning to the link's source.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void theStreamPlayerPlaysATypedOrPresetUrl() throws Exception {
        TestServerActivity test = Robolectric.buildActivity(TestServerActivity.class).setup().get();
        test.findViewById(R.id.play_button).performClick();
        // With the URL field empty, the tap only shows a toast and starts nothing.
        assertEquals("Url Vido can't empty.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(test).getNextStartedActivity());

        String url = server.baseUrl() + "media/video.mp4";
        ((EditText) test.findViewById(R.id.et1)).setText(url);
        // Idles so the first click's debounce clears before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        test.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(test).getNextStartedActivity();
        assertEquals(VitamioPlayerActivity.class.getName(), play.getComponent().getClassName());
        VitamioPlayerActivity player = Robolectric.buildActivity(VitamioPlayerActivity.class, play).setup().get();
        // The player hands the typed URL unchanged to its VideoView.
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.player_video_view)).getVideoURIString());

        shadowOf(Looper.getMainLooper()).idle();
        test.findViewById(R.id.tv3).performClick();
        // A preset entry passes the URL from the test_stream_url_3 string as the "url" extra,
        // without going through the field.
        assertEquals(test.getString(R.string.test_stream_url_3), shadowOf(test).getNextStartedActivity().getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();   // lets the next click through
    }

    @Test
    public void pagesFollowOnWithNoRowSkippedOrRepeated() throws Exception {
        final HotSongActivity hot = Robolectric.buildActivity(HotSongActivity.class).setup().get();
        waitFor(() -> hot.mAdapter != null);
        // Scrolling to the last item, the loading row, is what asks for the next page.
        hot.recyclerView.scrollToPosition(hot.mAdapter.getItemCount() - 1);
        // Rows beyond the first five show that a later page arrived; the list must then continue
        // the first page's order with nothing left out or repeated.
        waitFor(() -> hot.mAdapter.getCountVideo() > 5);
        // (the loading row behind them may already be gone after a third, empty page)
        assertEquals(Arrays.asList("Sunrise Road", "City of Lights", "Blue Monsoon", "Paper Boats", "Last Summer",
                "Echoes", "Hold the Line"), firstTexts(hot.recyclerView).subList(0, 7));

        final PopularCoverActvity popular = Robolectric.buildActivity(PopularCoverActvity.class).setup().get();
        waitFor(() -> popular.mAdapter != null);
        popular.recyclerView.scrollToPosition(popular.mAdapter.getItemCount() - 1);
        waitFor(() -> popular.mAdapter.getCountVideo() > 5);
        // For covers, the first text of a cell is its duration.
        assertEquals(Arrays.asList("3:23", "3:21", "3:31", "3:25", "3:24", "3:32", "3:28", "3:22"),
                firstTexts(popular.recyclerView).subList(0, 8));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndFreesPaging() throws Exception {
        final HotSongActivity hot = Robolectric.buildActivity(HotSongActivity.class).setup().get();
        final PopularCoverActvity popular = Robolectric.buildActivity(PopularCoverActvity.class).setup().get();
        waitFor(() -> hot.mAdapter != null && popular.mAdapter != null);
        // An array lets the route lambda below count the failed calls.
        final int[] failed = {0};
        // From here on, every request on this route fails with a 500 and the message "down".
        server.route("GET", "api/video/ori/{me}/{offset}", call -> {
            failed[0]++;
            throw new StandInServer.Failure(500, "down");
        });
        hot.recyclerView.scrollToPosition(hot.mAdapter.getItemCount() - 1);
        // Waiting for isLoadingMore to clear shows that the failure also releases the paging lock,
        // not just the spinner.
        waitFor(() -> failed[0] == 1 && !hot.isLoadingMore);
        // The toast carries the message the server sent.
        assertEquals("down", ShadowToast.getTextOfLatestToast());

        // With the server stopped, both refreshes fail to connect; the toasts are reset first so
        // that the two counted come one from each screen.
        server.stop();
        ShadowToast.reset();
        pullToRefresh(hot.refreshView);
        pullToRefresh(popular.refreshView);
        waitFor(() -> !hot.refreshView.isRefreshing() && !popular.refreshView.isRefreshing());
        assertEquals(2, ShadowToast.shownToastCount());

        // the server is back: scrolling away from the end and back asks for the next page again
        server = StandInServer.start(new URL(server.baseUrl()).getPort());
        // The restarted server listens on the old port, which the app still uses as its base URL;
        // shown records the row count before paging resumes.
        final int shown = hot.mAdapter.getCountVideo();
        // The failed load left the list already at its end, so it scrolls to the top and back to
        // make the list see the end reached anew.
        hot.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        hot.recyclerView.scrollToPosition(hot.mAdapter.getItemCount() - 1);
        waitFor(() -> hot.mAdapter.getCountVideo() > shown);
    }
}
