/*
 * Exercises the profile screens (ViewProfileActivity with its Videos, Fans and Idols tabs,
 * LabelInfoActivity with its artists and followers pages, and EditProfileActivity) against the
 * server that ServerTest starts fresh for each test. Helpers open a screen and wait until its
 * first answer has been shown. They also read a follow list into a compact "name|followers|icon;"
 * string and check the server's follows table directly, so a test can compare the screen with what
 * was stored. Some tests sign in first to reach owner-only controls. Others swap routes for FAIL
 * or Held to drive error paths and answers that arrive after a screen is gone. Successive clicks
 * are separated by a looper idle because of ButterKnife's click debounce.
 */
package com.project.melody.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.project.melody.R;
import com.project.melody.ServerTest;
import com.project.melody.adapter.ListVideoPopularCoverAdapter;
import com.project.melody.fragment.LabelArtistFragment;
import com.project.melody.fragment.LabelFollowingFragment;
import com.project.melody.fragment.profile.FollowerFragment;
import com.project.melody.fragment.profile.FollowingFragment;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.SlideMenuModel;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.widget.ActivityLevelDialog;
import com.project.melody.widget.TallenLevelDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.i;
import static server.Store.s;

public class ProfileTest extends ServerTest {

    /**
     * A shared route that fails any call with a 500 and the message "down", used to drive the
     * screens' error paths.
     */
    private static final StandInServer.Api FAIL = call -> {
        throw new StandInServer.Failure(500, "down");
    };

    /** ButterKnife takes clicks again only after the looper has run once. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewProfileActivity open(String id) throws Exception {
        // The profile's user id travels as a string extra, for example "3" for Citra.
        return open(new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("extra_id", id));
    }

    private static ViewProfileActivity open(Intent intent) throws Exception {
        final ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class, intent).setup().get();
        // Both conditions are needed: the profile counts as loaded only once the spinner is gone
        // and the followers count has been filled from the answer.
        waitFor(() -> profile.loadingView.getVisibility() == View.GONE && profile.totalFollowers.length() > 0);
        return profile;
    }

    /** Opens a tab of the profile and waits until its count reads as expected. */
    private static View tab(final ViewProfileActivity profile, int tabId, final int countId, final String count) throws Exception {
        // Idles first so that a preceding click's debounce does not swallow this tap.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(tabId).performClick();
        // text gives null until the new tab's fragment and count view exist, and a null never
        // equals count, so the wait goes on until the tab's own answer is shown.
        waitFor(() -> count.equals(text(profile.getSupportFragmentManager().findFragmentById(R.id.container).getView(), countId)));
        return profile.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View parent, int id) {
        // Null-safe, so it can be polled before a fragment's view exists.
        View view = parent == null ? null : parent.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static int icon(View image) {
        // Returns the resource id the drawable was created from, so icons can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The rows of a follow list: "name|N Followers|follow icon" ("-" without a follow button). */
    private static String rows(View list) {
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.container_user_follow);
        StringBuilder out = new StringBuilder();
        for (int n = 0; n < rows.getChildCount(); n++) {
            View row = rows.getChildAt(n);
            View follow = row.findViewById(R.id.follow_image);
            // One row becomes, for example, "Nada Music|1 Followers|off;": "on" for the
            // follow_small_on icon, "off" for any other icon, and "-" when the button is not
            // visible.
            out.append(text(row, R.id.name_user)).append('|').append(text(row, R.id.follow_user)).append('|')
                    .append(follow.getVisibility() == View.VISIBLE ? icon(follow) == R.drawable.follow_small_on ? "on" : "off" : "-")
                    .append(';');
        }
        return out.toString();
    }

    private static View followButton(View list, int row) {
        return ((ViewGroup) list.findViewById(R.id.container_user_follow)).getChildAt(row).findViewById(R.id.follow_image);
    }

    private boolean follows(int follower, int id) {
        // True when the server's follows table holds at least one row from that follower to that
        // followed user id.
        return server.store.count("follows", f -> i(f, "id_user_follower") == follower && i(f, "id_user") == id) > 0;
    }

    private static <T extends Fragment> View page(LabelInfoActivity label, Class<T> type) {
        // The first fragment of the requested type is taken; an AssertionError is thrown if the
        // label has none.
        for (Fragment f : label.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static LabelInfoActivity openLabel(String id) {
        return Robolectric.buildActivity(LabelInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LabelInfoActivity.class).putExtra("extra_id", id)).setup().get();
    }

    private static EditProfileActivity openEdit(Intent intent) {
        // Grants these permissions before the screen is created, so the checks it makes on
        // start-up see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    /** Taps submit and returns the toast it showed, or null when the confirmation opened. */
    private static String submit(EditProfileActivity edit) {
        // Reset first so the returned toast can only come from this tap; null then means no toast
        // was shown.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btnSubmit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickDob(EditProfileActivity edit, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        // The date field opens a picker dialog whose month is zero-based, so (1992, 2, 7) reads
        // back as "1992-03-07".
        edit.dobText.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK button, so the picked date is in the field before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGuestOpensAProfileWithLevelsCountsAndPagedCovers() throws Exception {
        for (int n = 0; n < 5; n++) {
            // Each copy of cover 13 gets its own title and publish day, giving Citra seven covers,
            // more than a first page of five holds.
            JsonObject cover = server.store.video(13).deepCopy();
            cover.addProperty("title", "Extra " + n);
            cover.addProperty("publish_date", "2026-10-0" + (n + 1) + " 10:00:00");
            server.store.insert("videos", "id_video", cover);
        }
        // Opened as a guest: nobody is signed in, so no follow or edit button should appear.
        ViewProfileActivity profile = open("3");
        // Name, talent level, activity level, following, followers and applause, read as one
        // string.
        assertEquals("Citra|Star|Analyst|2|1|3", profile.tvnHeaderTitle.getText() + "|" + profile.tallenLevelText.getText()
                + "|" + profile.activityLevelText.getText() + "|" + profile.totalFollowing.getText()
                + "|" + profile.totalFollowers.getText() + "|" + profile.totalApplause.getText());
        assertEquals(View.GONE, profile.imageFollow.getVisibility());
        assertEquals(View.GONE, profile.ediProfileButton.getVisibility());

        // the Videos tab: the covers in a grid, newest first, five a page
        final View videos = profile.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        final RecyclerView grid = (RecyclerView) videos.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("7 Videos Cover", text(videos, R.id.header_text));
        final ListVideoPopularCoverAdapter adapter = (ListVideoPopularCoverAdapter) grid.getAdapter();
        // Five covers come on the first page; scrolling to the end loads the remaining two.
        assertEquals(5, adapter.getCountVideo());
        grid.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getCountVideo() == 7);
        // The list is newest first, so the two earliest extras come last, Extra 1 before Extra 0.
        assertEquals("Extra 1|Extra 0", text(bind(grid, 5).itemView, R.id.tvnName) + "|" + text(bind(grid, 6).itemView, R.id.tvnName));

        // a cell opens the cover
        bind(grid, 0).itemView.performClick();
        Intent cover = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoCoverDetailActivity.class.getName(), cover.getComponent().getClassName());
        // The first cell is cover 22, passed as JSON in "extra_object".
        assertEquals(22, new Gson().fromJson(cover.getStringExtra("extra_object"), VideoOriInfo.class).video.id_video);
    }

    @Test
    public void professionalHasItsOwnIcon() throws Exception {
        // User 7's activity level is Professional, which has its own drawable.
        ViewProfileActivity rizky = open("7");
        assertEquals("Professional", rizky.activityLevelText.getText().toString());
        assertEquals(R.drawable.circle_professional, icon(rizky.activityLevelImage));
    }

    @Test
    public void followAndUnfollowFromTheProfileAndItsLists() throws Exception {
        // Signed in as Ann, user 1 in the follows table, who follows Citra at first, so the
        // profile opens with the following icon.
        signIn("ann@melody.example");
        final ViewProfileActivity citra = open("3");
        assertEquals(View.VISIBLE, citra.imageFollow.getVisibility());
        assertEquals(R.drawable.following_, icon(citra.imageFollow));

        // unfollow, then follow again: the count and the icon come back from the server
        citra.imageFollow.performClick();
        // The wait covers both the count and the button being shown, so the icon is read only
        // after the answer was applied.
        waitFor(() -> citra.totalFollowers.getText().toString().equals("0") && citra.imageFollow.isShown());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The server's row is gone, not just the icon changed.
        assertFalse(follows(1, 3));
        assertEquals(R.drawable.follow_profile, icon(citra.imageFollow));
        // Idles so the debounce lets the second click through.
        shadowOf(Looper.getMainLooper()).idle();
        citra.imageFollow.performClick();
        waitFor(() -> citra.totalFollowers.getText().toString().equals("1") && citra.imageFollow.isShown());
        assertEquals(R.drawable.following_, icon(citra.imageFollow));

        // Fans: only Ann, with no button on her own row
        assertEquals("Ann|2 Followers|-;", rows(tab(citra, R.id.container_followers, R.id.count_followers, "1 Fan")));

        // Idols: follow Nada from her row
        final View idols = tab(citra, R.id.container_following, R.id.count_friends, "2 Idols");
        // Citra follows Nada, whom Ann does not follow, and Ann herself, whose own row has no
        // button.
        assertEquals("Nada Music|1 Followers|off;Ann|2 Followers|-;", rows(idols));
        followButton(idols, 0).performClick();
        // The row's followers count and icon both update from the server's answer.
        waitFor(() -> rows(idols).startsWith("Nada Music|2 Followers|on;"));
        // Nada is user 6, as the profile opened from her row below confirms.
        assertTrue(follows(1, 6));

        // a row opens that user's profile
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) idols.findViewById(R.id.container_user_follow)).getChildAt(0).findViewById(R.id.image_user).performClick();
        // Tapping a row's avatar opens that user's profile with the id as "extra_id".
        Intent opened = shadowOf(citra).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("extra_id"));
    }

    @Test
    public void theLevelContainersExplainTheLevels() throws Exception {
        ViewProfileActivity profile = open("1");
        profile.findViewById(R.id.container_tallen_level).performClick();
        // The level dialogs are framework dialog fragments; executing the pending transactions
        // lets the tag lookup see them.
        profile.getFragmentManager().executePendingTransactions();
        assertTrue(profile.getFragmentManager().findFragmentByTag("TallenLevelDialog") instanceof TallenLevelDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idles so that the second container's click passes the debounce.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.container_activty_level).performClick();
        profile.getFragmentManager().executePendingTransactions();
        assertTrue(profile.getFragmentManager().findFragmentByTag("ActivityLevelDialog") instanceof ActivityLevelDialog);
    }

    @Test
    public void editOwnProfileFromTheDrawer() throws Exception {
        // Dimas is user 4, and his stored profile has no date of birth.
        signIn("dimas@melody.example");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        assertEquals("My Profile", ((SlideMenuModel) drawer.getItemAtPosition(3)).title);
        // Position 3 is My Profile; the click starts the viewer on his own profile, which shows
        // the edit button.
        drawer.performItemClick(null, 3, 3);
        ViewProfileActivity own = open(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, own.ediProfileButton.getVisibility());
        own.ediProfileButton.performClick();
        // The edit button starts EditProfileActivity, which is opened here with the permissions
        // granted.
        final EditProfileActivity edit = openEdit(shadowOf(own).getNextStartedActivity());

        // prefilled; stored email, phone and gender are locked, the unset dob is not
        assertEquals("Dimas|Putra|dimas@melody.example|081100000004|true", edit.edtFirstName.getText() + "|"
                + edit.edtLastName.getText() + "|" + edit.edtEmail.getText() + "|" + edit.edtPhone.getText()
                + "|" + edit.radioMale.isChecked());
        // Fails if any one of the three fields is enabled.
        assertFalse(edit.edtEmail.isEnabled() || edit.edtPhone.isEnabled() || edit.radioMale.isEnabled());
        assertTrue(edit.dobText.isEnabled());

        // leaving is refused while the stored profile lacks a dob
        edit.findViewById(R.id.imvHeaderBack).performClick();
        assertEquals("Please complete your profile.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Submitting still fails on the missing date of birth.
        assertEquals("Please enter your date of birth", submit(edit));

        pickDob(edit, 1992, 2, 7);
        assertEquals("1992-03-07", edit.dobText.getText().toString());
        // Null means no toast, so the confirmation dialog opened instead.
        assertEquals(null, submit(edit));
        // Confirming sends the update; the result dialog is the support AlertDialog type, which
        // tells it apart from the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog done = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your profile has been updated", text(done.getWindow().getDecorView(), android.R.id.message));

        JsonObject stored = server.store.user(4);
        // The server stored the picked date, kept the last name, and saved the gender as Male.
        assertEquals("1992-03-07|Putra|Male", s(stored, "dob") + "|" + s(stored, "lastname") + "|"
                + s(stored, "gender"));
        CustomerModel customer = com.project.melody.service.AccountDataManager.getInstance().getCustomerModel();
        // The signed-in customer was updated too, not only the server's record.
        assertEquals("1992-03-07", customer.dob);
        // The result dialog's OK button finishes the edit screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savingNeedsAFirstName() throws Exception {
        signIn("echo@melody.example");
        EditProfileActivity edit = openEdit(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        // A date is picked first, so that only the first name can fail the checks.
        pickDob(edit, 2009, 0, 1);
        // An empty first name is refused with a toast; a name containing a space is accepted.
        edit.edtFirstName.setText("");
        assertEquals("Please enter your first name", submit(edit));
        edit.edtFirstName.setText("Echo Records");
        assertEquals(null, submit(edit));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theAvatarComesFromTheGalleryAndIsUploaded() throws Exception {
        // Ann's model is kept so the test can see it replaced after the upload.
        final CustomerModel ann = signIn("ann@melody.example");
        EditProfileActivity edit = openEdit(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        edit.imvAvatar.performClick();
        // Tapping the avatar opens a content picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri photo = Uri.parse("content://gallery.example/photo/1");
        // The picked photo is served from a content URI backed by the bytes of a server media file
        // and is then returned as the picker's result.
        byte[] image = Files.readAllBytes(new File(StandInServer.DIR, "media/avatar_2.png").toPath());
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(image));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        final com.project.melody.service.AccountDataManager manager = com.project.melody.service.AccountDataManager.getInstance();
        // Waits until the manager holds a different customer object, which the upload's answer
        // brings.
        waitFor(() -> manager.getCustomerModel() != ann);

        String avatar = s(server.store.user(1), "avatar");
        // The server stored the upload under a name that starts with Ann's user id.
        assertTrue(avatar, avatar.startsWith("media/avatar_1_"));
        assertEquals(server.baseUrl() + avatar, manager.getCustomerModel().avatar);
        // The uploaded file exists in the server's uploads directory and is not empty.
        assertTrue(new File(server.store.uploads, avatar.substring("media/".length())).length() > 0);
        // No dialog is left showing after the upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLabelPageShowsItsArtistsAndFollowers() throws Exception {
        // Budi is user 2, as the follows check at the end shows.
        signIn("budi@melody.example");
        LabelInfoActivity label = openLabel("5");
        final View artists = page(label, LabelArtistFragment.class);
        // The artists page loads on its own, and its count shows once the answer is in.
        waitFor(() -> "2 Artists".equals(text(artists, R.id.count_artist)));
        ViewGroup list = (ViewGroup) artists.findViewById(R.id.container_video_list);
        // The label's artists are listed in order, the first with a horizontal strip of her
        // videos.
        assertEquals("Citra|Ann", text(list.getChildAt(0), R.id.nanme_atist) + "|" + text(list.getChildAt(1), R.id.nanme_atist));
        ViewGroup strip = (ViewGroup) list.getChildAt(0).findViewById(R.id.container_horizontal);
        assertEquals("City of Lights|Paper Boats", text(strip.getChildAt(0), R.id.title_video) + "|"
                + text(strip.getChildAt(1), R.id.title_video));
        // The first video has no winner badge; the second has one, which is clicked below.
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.imageWinner).getVisibility());

        // a video opens the detail screen, the winner badge its dialog
        strip.getChildAt(0).performClick();
        Intent opened = shadowOf(label).getNextStartedActivity();
        assertEquals(VideoOriDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The strip's first video is 22.
        assertEquals(22, new Gson().fromJson(opened.getStringExtra("extra_object"), VideoOriInfo.class).video.id_video);
        strip.getChildAt(1).findViewById(R.id.imageWinner).performClick();
        label.getFragmentManager().executePendingTransactions();
        // The badge opens VideoWinnerDialog through the framework fragment manager.
        assertTrue(label.getFragmentManager().findFragmentByTag("VideoWinnerDialog") != null);

        // its followers, with follow toggles
        final View fans = page(label, LabelFollowingFragment.class);
        waitFor(() -> "2 Users".equals(text(fans, R.id.count_friends)));
        // Budi already follows Ann but not Rizky.
        assertEquals("Rizky|1 Followers|off;Ann|2 Followers|on;", rows(fans));
        followButton(fans, 0).performClick();
        // Following Rizky, user 7, raises his count and turns his icon on.
        waitFor(() -> rows(fans).startsWith("Rizky|2 Followers|on;"));
        assertTrue(follows(2, 7));
    }

    @Test
    public void aLabelPageClosedBeforeItsListsCameDropsThem() throws Exception {
        // One Held serves both label routes: the first request marks it reached, and one release
        // frees every request waiting on it.
        final Held held = new Held();
        server.route("GET", "api/label/artist/{id}", held);
        server.route("GET", "api/label/following/{id}/{id_viewer}", held);
        ActivityController<LabelInfoActivity> label = Robolectric.buildActivity(LabelInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LabelInfoActivity.class).putExtra("extra_id", "5")).setup();
        // Waits until a list request has reached the server, then closes the screen while that
        // request is held.
        waitFor(held::reached);
        label.pause().stop().destroy();
        held.release();
        // deliverAll waits until the client has no open call left; the test fails if delivering to
        // the destroyed screen throws or if the calls do not finish within waitFor's 30 seconds.
        deliverAll();
    }

    @Test
    public void aGuestSeesTheListsWithoutFollowButtons() throws Exception {
        ViewProfileActivity citra = open("3");
        // As a guest, no row has a follow button.
        assertEquals("Ann|2 Followers|-;", rows(tab(citra, R.id.container_followers, R.id.count_followers, "1 Fan")));
        assertEquals("Nada Music|1 Followers|-;Ann|2 Followers|-;",
                rows(tab(citra, R.id.container_following, R.id.count_friends, "2 Idols")));
        final View fans = page(openLabel("5"), LabelFollowingFragment.class);
        waitFor(() -> "2 Users".equals(text(fans, R.id.count_friends)));
        // The label's followers page hides the buttons for a guest as well.
        assertEquals("Rizky|1 Followers|-;Ann|2 Followers|-;", rows(fans));
    }

    @Test
    public void failedListsStopTheirSpinners() throws Exception {
        // Fails the three follow-list routes.
        server.route("GET", "api/following/{id}/{id_viewer}", FAIL);
        server.route("GET", "api/label/artist/{id}", FAIL);
        server.route("GET", "api/label/following/{id}/{id_viewer}", FAIL);
        final ViewProfileActivity citra = open("3");
        // The failed tab leaves its count empty, so the tab helper waits for "".
        final View idols = tab(citra, R.id.container_following, R.id.count_friends, "");
        // The spinner must still be hidden after the failure.
        waitFor(() -> idols.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        LabelInfoActivity label = openLabel("5");
        final View artists = page(label, LabelArtistFragment.class);
        final View fans = page(label, LabelFollowingFragment.class);
        waitFor(() -> artists.findViewById(R.id.loading_view).getVisibility() == View.GONE
                && fans.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        // pull to refresh on the Videos tab
        server.route("GET", "api/user/video/{id}/{offset}", FAIL);
        // With the user videos route now failing as well, Rizky's Videos tab starts with a failed
        // load.
        final ViewProfileActivity rizky = open("7");
        shadowOf(Looper.getMainLooper()).idle();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) rizky.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView().findViewById(R.id.refresh);
        // Same as a finished swipe: the private listener is read by reflection and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The listener turns the indicator on at once, and the failed reload must turn it off.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void aProfileAnsweredAfterTheScreenWasLeftShowsWhenItComesBack() throws Exception {
        // Built without setup, so that the lifecycle can be driven step by step.
        ActivityController<ViewProfileActivity> controller = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("extra_id", "3"))
                .create().start().resume();
        // the user leaves before the answer comes, so it lands after the state was saved
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The answer arrives while the screen is stopped; the filled followers count shows that it
        // reached the activity.
        final ViewProfileActivity profile = controller.get();
        waitFor(() -> profile.totalFollowers.length() > 0);
        // On coming back, the Videos tab must still appear with Citra's two covers.
        controller.start().resume();
        waitFor(() -> "2 Videos Cover".equals(text(profile.getSupportFragmentManager().findFragmentById(R.id.container).getView(),
                R.id.header_text)));
    }

    @Test
    public void editingAsksForLocationOnceAndAGuestMayLeave() throws Exception {
        // Nobody is signed in and no permissions are granted, so the screen asks for them on
        // creation.
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class).setup();
        EditProfileActivity edit = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        // Both requested permissions are denied.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object is still the last one recorded, so resuming did not ask again.
        assertSame(asked, shadowOf(edit).getLastRequestedPermission());

        // nobody is signed in: there is no stored profile to complete
        edit.findViewById(R.id.imvHeaderBack).performClick();
        // With no stored profile to complete, back closes the screen instead of refusing.
        assertTrue(edit.isFinishing());
    }
}
