/*
 * Drives the video detail screens end to end under Robolectric against a local test server, one
 * scenario per test. Each test seeds or reads rows through server.store, opens an original or
 * cover screen from an intent built the way the app's lists build it, and acts on the real views.
 * It then checks both what the screen shows and which rows the server now holds. The private
 * helpers hide the repeated steps: building intents, waiting for a screen's first load, signing
 * in, reading started intents and counting table rows.
 */
package com.project.melody.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.database.Viewer;
import com.project.melody.fragment.PageVideoHomeOriFragment;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.service.ServiceTracking;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.i;

/**
 * The server field and the signIn, waitFor and bind helpers are not declared here, so they come
 * from ServerTest; every test reads and changes the same server.store tables.
 */
public class VideoDetailTest extends ServerTest {

    /** A video intent as the lists build it: the server's VideoOriInfo, file_m as data. */
    private Intent video(Class<?> screen, int id, int me) {
        // The payload comes from the store's own serialiser for the given viewer, so fields that
        // depend on who is looking are filled for that user id; me is 0 for a guest.
        JsonObject info = server.store.videoOriInfo(server.store.video(id), me, server.baseUrl());
        // Both detail activities read the same three inputs: the view action, the JSON payload
        // under extra_object and the playable URL taken from the payload's video.file_m.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .setAction("com.google.android.exoplayer.demo.action.VIEW")
                .putExtra("extra_object", info.toString())
                .setData(Uri.parse(info.getAsJsonObject("video").get("file_m").getAsString()));
    }

    /** Opens a cover and waits for its action row and its uploader's fans. */
    private VideoCoverDetailActivity cover(int id, int me) throws Exception {
        // setup() runs create, start and resume, so the screen's first requests are already sent
        // when waitFor is called.
        final VideoCoverDetailActivity screen = Robolectric.buildActivity(VideoCoverDetailActivity.class,
                video(VideoCoverDetailActivity.class, id, me)).setup().get();
        // A visible action row and a non-empty fans text are taken as the sign that the cover and
        // its uploader have both loaded; tests start acting only after that.
        waitFor(() -> screen.containerAction.getVisibility() == View.VISIBLE && screen.followText.length() > 0);
        return screen;
    }

    private VideoOriDetailActivity original(Intent intent) throws Exception {
        final VideoOriDetailActivity screen = Robolectric.buildActivity(VideoOriDetailActivity.class, intent).setup().get();
        // The count label must be visible and the covers list must hold at least one row, so a
        // test can bind position 0 at once.
        waitFor(() -> screen.countViewText.getVisibility() == View.VISIBLE && screen.ultimateRecyclerView.getAdapter().getItemCount() > 0);
        return screen;
    }

    private int as(int id) throws Exception {
        // Signs in with the stored user's email and returns the id the session reports, which
        // tests then pass on as me.
        return signIn(Store.s(server.store.user(id), "email")).id;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares the resource id Robolectric recorded when the drawable was built, so an icon
        // swap such as save_off to save_on can be checked without comparing bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    private int count(String table, int user, int video) {
        // Counts the rows in the named table that match both the user and the video; likes,
        // favorites and views all key on these two columns.
        return server.store.count(table, r -> i(r, "id_user") == user && i(r, "id_video") == video);
    }

    /** Clicks, then lets ButterKnife's debouncing pass. */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper also runs any callbacks the click posted, so a check straight
        // after tap sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Each call takes the next queued start, so two calls in a row check two starts in the
        // order they were made; the assert fails if the target class differs.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int idOf(Intent intent) {
        // The id is read back from the JSON payload rather than from the intent data, because
        // every test video shares the same media URL.
        return new Gson().fromJson(intent.getStringExtra("extra_object"), VideoOriInfo.class).video.id_video;
    }

    private static String shared(Activity from) {
        // Sharing starts a chooser that wraps the real send intent in EXTRA_INTENT; the shared
        // text is read from that inner intent.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String player(Activity screen) {
        // The VideoView's shadow records the URI it was given, which shows what the screen chose
        // to play.
        return shadowOf((VideoView) screen.findViewById(R.id.player_video_view)).getVideoURIString();
    }

    @Test
    public void anOriginalFromHomePlaysShowsItsViewsAndPagesItsCovers() throws Exception {
        // Ends holding the id of the last inserted cover, which has the latest publish_date and so
        // heads the original's newest-first cover list.
        int newest = 0;
        // Six copies of cover 11 are attached to original 7; n from 0 to 5 gives ticket ids CV90
        // to CV95 and rising publish dates, so n = 5 is the newest.
        for (int n = 0; n < 6; n++) {
            JsonObject extra = server.store.video(11).deepCopy();
            extra.addProperty("id_video_ori", 7);
            extra.addProperty("ticket_id", "CV9" + n);
            extra.addProperty("publish_date", "2026-12-1" + n + " 10:00:00");
            newest = i(server.store.insert("videos", "id_video", extra), "id_video");
        }
        // One view row for video 7 is what the opened screen reports as "1 views".
        server.store.insert("views", "id_view", Store.row("id_user", 2, "id_video", 7));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof PageVideoHomeOriFragment ? f.getView() : tab;
        }
        final RecyclerView homeList = (RecyclerView) tab.findViewById(R.id.recycler_view);
        waitFor(() -> homeList.getAdapter() != null && homeList.getAdapter().getItemCount() > 5);
        bind(homeList, 1).itemView.performClick();   // Last Summer, the newest original

        VideoOriDetailActivity screen = original(started(home, VideoOriDetailActivity.class));
        assertEquals(server.baseUrl() + "media/video.mp4", player(screen));
        assertEquals("Last Summer", text(screen.titleText));
        assertEquals("1 views", text(screen.countViewText));
        final RecyclerView list = screen.ultimateRecyclerView;
        // Scrolling near the end makes the list load its next page, so the item count grows until
        // all six seeded covers are in.
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        View first = bind(list, 0).itemView;
        first.performClick();
        Intent cover = started(screen, VideoCoverDetailActivity.class);
        // Row 0 is the newest cover, so the row's click, its play icon and its share link all
        // refer to it; its ticket CV95 ends the shared URL.
        assertEquals(newest, idOf(cover));
        assertEquals(server.baseUrl() + "media/video.mp4", cover.getDataString());
        first.findViewById(R.id.imvPlay).performClick();
        assertEquals(idOf(cover), idOf(started(screen, VideoCoverDetailActivity.class)));
        first.findViewById(R.id.share_button).performClick();
        assertTrue(shared(screen).endsWith("/web/cover/share/CV95"));
    }

    @Test
    public void aCoverShowsItsDetailsAndItsDescriptionToggles() throws Exception {
        int me = as(4);
        Viewer seen = new Viewer();   // watched before: no view is sent again
        seen.setIdUser(me);
        seen.setIdVideo(11);
        seen.setTag("cover");
        seen.save();
        VideoCoverDetailActivity screen = cover(11, me);
        assertEquals(server.baseUrl() + "media/video.mp4", player(screen));
        assertEquals("Sunrise Road", text(screen.titleText));
        assertEquals("Ann", text(screen.artistText));
        assertTrue(text(screen.dateVideoText), text(screen.dateVideoText).startsWith("2 views · "));
        assertEquals("3 comments", text(screen.commentText));

        // The segitigaButton opens the description; tapping the title closes it again and leaves
        // the comment count showing.
        tap(screen.segitigaButton);
        assertEquals(View.VISIBLE, screen.descriptionText.getVisibility());
        assertEquals("My cover of Sunrise Road.", text(screen.descriptionText));
        tap(screen.titleText);
        assertEquals(View.GONE, screen.descriptionText.getVisibility());
        assertEquals(View.VISIBLE, screen.commentText.getVisibility());
        assertEquals(2, server.store.count("views", v -> i(v, "id_video") == 11));
    }

    @Test
    public void aViewIsReportedOncePerUserAndVideo() throws Exception {
        int me = as(4);
        original(video(VideoOriDetailActivity.class, 2, me));
        // The first visit stores one local Viewer tagged ori once its view is posted; waiting on
        // that row proves the post finished.
        waitFor(() -> DataSupport.where("tag = ?", "ori").find(Viewer.class).size() == 1);
        assertEquals(1, count("views", me, 2));

        VideoOriDetailActivity again = original(video(VideoOriDetailActivity.class, 2, me));
        // Sleeping and then idling gives any late request from the second visit time to arrive
        // before the count is checked again; it must stay 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("views", me, 2));
        assertEquals("2 views", text(again.countViewText));
    }

    @Test
    public void clappingTurnsOnCountsAndSendsOneLocationFix() throws Exception {
        final int me = as(4);
        final VideoCoverDetailActivity screen = cover(12, me);
        assertEquals("0", text(screen.likeCount));
        // A like switches the icon to clap_on and raises the count from 0 to 1, and one likes row
        // is written for this user and cover.
        tap(screen.likeButton);
        waitFor(() -> shows(screen.likeButton, R.drawable.clap_on));
        assertEquals("1", text(screen.likeCount));
        assertEquals(1, count("likes", me, 12));

        // The like also starts ServiceTracking; the test builds that service from the captured
        // intent instead of letting the app run it.
        Intent tracking = shadowOf(screen).getNextStartedService();
        assertEquals(ServiceTracking.class.getName(), tracking.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before create(), so the service can ask for location updates
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final ServiceController<ServiceTracking> service = Robolectric.buildService(ServiceTracking.class, tracking).create();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The first simulated location should be sent and make the service stop itself; waiting
        // for that stop keeps the second one below from being handled before the stop.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // A second location after the stop must not add a row, so the table ends with exactly one
        // entry, carrying latitude -6.2 and type gps from GPS_PROVIDER.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = server.store.where("locations", l -> i(l, "id_user") == me).get(0);
        assertEquals(1, server.store.table("locations").size());
        assertEquals(-6.2, sent.get("latitude").getAsDouble(), 0);
        assertEquals("gps", Store.s(sent, "type"));
    }

    @Test
    public void aCoverIsFavoritedAndUnfavoritedAndRowMenusAddOne() throws Exception {
        final int me = as(4);
        final VideoCoverDetailActivity screen = cover(11, me);
        assertTrue(shows(screen.favoriteButton, R.drawable.save_off));
        // Favoriting and then unfavoriting the same cover takes the favorites count for it from 0
        // to 1 and back to 0, with the icon following each answer.
        tap(screen.favoriteButton);
        waitFor(() -> shows(screen.favoriteButton, R.drawable.save_on));
        assertEquals(1, count("favorites", me, 11));
        tap(screen.favoriteButton);
        waitFor(() -> shows(screen.favoriteButton, R.drawable.save_off));
        assertEquals(0, count("favorites", me, 11));

        // the related covers' menu (newest first: 21)
        waitFor(() -> screen.containerVideoList.getChildCount() > 1);
        // The related list is newest first, so child 0 is cover 21; its row menu adds a favorite
        // and shows the Success toast.
        screen.containerVideoList.getChildAt(0).findViewById(R.id.add_favorite_button).performClick();
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("favorites", me, 21));

        // the original's cover menu
        ShadowToast.reset();
        VideoOriDetailActivity ori = original(video(VideoOriDetailActivity.class, 2, me));
        // On original 2 the first cover row is cover 13, which gains the favorite.
        bind(ori.ultimateRecyclerView, 0).itemView.findViewById(R.id.add_favorite_button).performClick();   // 13
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("favorites", me, 13));
    }

    @Test
    public void aLabelScoutsTheSingerAndTheLabelCountListsWhoDid() throws Exception {
        // User 6 signs in as a label and scouts the singer of cover 11, user 1; the label count
        // moves from 1 to 2 after the dialog is confirmed.
        final VideoCoverDetailActivity screen = cover(11, as(6));
        assertEquals("1", text(screen.labelCount));
        tap(screen.labaledButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(screen.labaledButton, R.drawable.vinyl_on));
        assertEquals("2", text(screen.labelCount));
        assertEquals(1, server.store.count("labeled", l -> i(l, "id_label") == 6 && i(l, "id_user") == 1));

        tap(screen.labelCount);
        // The label list is a DialogFragment found by its tag; it fills its container once the
        // labels arrive.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ListLabelDialog");
        final ViewGroup labels = (ViewGroup) dialog.getView().findViewById(R.id.container_item);
        waitFor(() -> labels.getChildCount() == 2);
        assertEquals("Echo Records", text(labels.getChildAt(0).findViewById(R.id.nama_label)));
        assertEquals("Nada Music", text(labels.getChildAt(1).findViewById(R.id.nama_label)));
        // The second row is Nada Music, user 6, so LabelInfoActivity gets the id as the string
        // "6".
        labels.getChildAt(1).performClick();
        assertEquals("6", started(screen, LabelInfoActivity.class).getStringExtra("extra_id"));
    }

    @Test
    public void theFollowButtonAndFansFollowTheServer() throws Exception {
        final VideoCoverDetailActivity screen = cover(11, as(4));
        assertEquals("2 Fans", text(screen.followText));
        assertTrue(shows(screen.followButton, R.drawable.follow_off));
        tap(screen.followButton);
        // Each follow toggle hides the button while the request runs, so the wait also needs it
        // visible again before reading the icon; fans go from 2 to 3 and back.
        waitFor(() -> "3 Fans".equals(text(screen.followText)) && screen.followButton.getVisibility() == View.VISIBLE);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(screen.followButton, R.drawable.follow_on));
        tap(screen.followButton);
        waitFor(() -> "2 Fans".equals(text(screen.followText)) && screen.followButton.getVisibility() == View.VISIBLE);
        assertTrue(shows(screen.followButton, R.drawable.follow_off));
    }

    @Test
    public void commentsPageInOnScrollAndANewOneComesFirst() throws Exception {
        // Four older comments join the three cover 11 already has, so seven in all; the first page
        // shows five, newest first.
        for (int n = 0; n < 4; n++) {
            server.store.insert("comments", "id_comment", Store.row("id_user", 2, "id_video", 11,
                    "message", "Old " + n, "date", "2026-11-05 0" + n + ":00:00"));
        }
        final VideoCoverDetailActivity screen = cover(11, as(1));
        final ViewGroup comments = screen.containerCommnetView;
        waitFor(() -> comments.getChildCount() == 5);
        assertEquals("Thank you both!", text(comments.getChildAt(0).findViewById(R.id.comment_text)));
        assertEquals(View.VISIBLE, comments.getChildAt(0).findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, comments.getChildAt(1).findViewById(R.id.delete_button).getVisibility());

        View content = screen.nestedScrollView.getChildAt(0);
        // Scrolling the content to its bottom loads the next page, bringing the list to seven with
        // the oldest, Old 0, at the end.
        screen.nestedScrollView.scrollTo(0, content.getBottom() - screen.nestedScrollView.getHeight());
        waitFor(() -> comments.getChildCount() == 7);
        assertEquals("Old 0", text(comments.getChildAt(6).findViewById(R.id.comment_text)));

        tap(screen.findViewById(R.id.add_your_commnet));
        screen.inputComment.setText("Lovely");
        // After a post the list reloads from the top, so the new comment is child 0; the server
        // holds 8 and both counters read 8.
        tap(screen.SendComment);
        // the list reloads from the start (still scrolled to the end, it may page on)
        waitFor(() -> comments.getChildCount() > 0 && "Lovely".equals(text(comments.getChildAt(0).findViewById(R.id.comment_text))));
        assertEquals(8, server.store.count("comments", c -> i(c, "id_video") == 11));
        waitFor(() -> "Comments 8|8 comments".equals(text(screen.countCommnetText) + "|" + text(screen.commentText)));
    }

    @Test
    public void deletingOnesLastCommentEmptiesTheList() throws Exception {
        // Cover 14 holds one comment by user 1; deleting it leaves an empty list, a toast and both
        // counters at 0, the header in its singular form "Comment 0".
        final VideoCoverDetailActivity screen = cover(14, as(1));
        waitFor(() -> screen.containerCommnetView.getChildCount() == 1);
        screen.containerCommnetView.getChildAt(0).findViewById(R.id.delete_button).performClick();
        waitFor(() -> screen.containerCommnetView.getChildCount() == 0);
        assertEquals("Comment has been deleted", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Comment 0|0 comments".equals(text(screen.countCommnetText) + "|" + text(screen.commentText)));
        assertEquals(0, server.store.count("comments", c -> i(c, "id_video") == 14));
    }

    @Test
    public void otherCoversOfTheSongOpenAndLoadMoreOpensTheOriginal() throws Exception {
        final VideoCoverDetailActivity screen = cover(11, as(4));
        // Three sibling covers of the same song, excluding the open one, come newest first,
        // followed by a load-more row.
        waitFor(() -> screen.containerVideoList.getChildCount() == 4);   // 21, 15, 12 and "load more"
        assertEquals(View.VISIBLE, screen.recButton.getVisibility());
        screen.containerVideoList.getChildAt(0).performClick();
        assertEquals(21, idOf(started(screen, VideoCoverDetailActivity.class)));
        screen.containerVideoList.getChildAt(2).findViewById(R.id.imvPlay).performClick();
        assertEquals(12, idOf(started(screen, VideoCoverDetailActivity.class)));
        // The load-more row opens original 1, passing its file_m URL as the intent data.
        screen.containerVideoList.getChildAt(3).performClick();
        Intent ori = started(screen, VideoOriDetailActivity.class);
        assertEquals(1, idOf(ori));
        assertEquals(server.baseUrl() + "media/video.mp4", ori.getDataString());

        // with the original taken down its covers still list, but there is no original to open
        server.store.remove("videos", v -> i(v, "id_video") == 1);
        final VideoCoverDetailActivity orphan = cover(12, as(4));
        waitFor(() -> orphan.containerVideoList.getChildCount() == 4);   // 21, 15, 11 and "load more"
        assertEquals(View.GONE, orphan.recButton.getVisibility());
        assertEquals(View.GONE, orphan.containerVideoList.getChildAt(3).getVisibility());
    }

    @Test
    public void aWinningOriginalOpensTheRibbonDialog() throws Exception {
        // Opened as guest 0; video 3 is a winner, so the screen shows VideoWinnerDialog with the
        // song-of-the-month message.
        VideoOriDetailActivity screen = original(video(VideoOriDetailActivity.class, 3, 0));
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("VideoWinnerDialog");
        assertEquals("Song of the month: the most covered song of November",
                shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
    }

    @Test
    public void aGuestWhoTapsAnAccountActionIsSentToSignIn() throws Exception {
        VideoOriDetailActivity screen = original(video(VideoOriDetailActivity.class, 1, 0));
        // For a guest both the cover button and a row's favorite send the user to
        // NewLoginActivity.
        tap(screen.findViewById(R.id.cover_button));
        started(screen, NewLoginActivity.class);
        bind(screen.ultimateRecyclerView, 0).itemView.findViewById(R.id.add_favorite_button).performClick();
        started(screen, NewLoginActivity.class);
        // The favorites and views tables keep their seeded sizes of 3 and 11, so neither action
        // reached the server.
        assertEquals(3, server.store.table("favorites").size());   // nothing added
        assertEquals(11, server.store.table("views").size());      // nor a view sent
    }

    @Test
    public void failedActionsBringTheActionRowBackAndStopTheSpinners() throws Exception {
        final VideoCoverDetailActivity screen = cover(12, as(5));
        // Each routed endpoint now answers with a 500 failure, so every action that uses them
        // fails.
        StandInServer.Api down = call -> {
            throw new StandInServer.Failure(500, "down");
        };
        server.route("POST", "api/like", down);
        server.route("POST", "api/comment", down);
        server.route("POST", "api/favorite", down);
        // performClick without idling lets the test see the action row hidden while the request
        // runs; it returns after the failure, with the spinner gone and the icon back to clap.
        screen.likeButton.performClick();
        assertEquals(View.GONE, screen.containerAction.getVisibility());
        waitFor(() -> screen.containerAction.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertTrue(shows(screen.likeButton, R.drawable.clap));
        screen.favoriteButton.performClick();
        assertEquals(View.GONE, screen.containerAction.getVisibility());
        waitFor(() -> screen.containerAction.getVisibility() == View.VISIBLE);
        assertTrue(shows(screen.favoriteButton, R.drawable.save_off));

        // the scout is kept even when the reload fails: no second prompt
        server.route("GET", "api/video/like/{id_video}/{me}", down);
        tap(screen.labaledButton);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        tap(screen.labaledButton);
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());

        tap(screen.findViewById(R.id.add_your_commnet));
        screen.inputComment.setText("Hi");
        // A failed comment post still hides the cover spinner and closes the comment input.
        tap(screen.SendComment);
        waitFor(() -> screen.loadingVideoCover.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.inputCommentView.getVisibility());
    }
}
