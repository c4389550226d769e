/*
 * Drives posting, editing and deleting a date, approving interested users, and sharing a date,
 * each from a freshly started home. Tests seed users and dates through FortuCase's helpers and
 * reuse DateFeedTest's openHome, tab, row, titles and network. They open a PostDateActivity form
 * or a DateDetailActivity with follow, and hand activity results back with receiveResult. The ann
 * and picnic fields are set by annHome or by the test itself before use. Buttons are tapped
 * through tap, which idles around each tap, and done waits for the toast a submit shows.
 */
package com.welvovan.fortuapp.ui;

import static android.os.Looper.getMainLooper;
import static com.welvovan.fortuapp.ui.DateFeedTest.network;
import static com.welvovan.fortuapp.ui.DateFeedTest.openHome;
import static com.welvovan.fortuapp.ui.DateFeedTest.row;
import static com.welvovan.fortuapp.ui.DateFeedTest.tab;
import static com.welvovan.fortuapp.ui.DateFeedTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.dialog.TwitterFriendListDialog;
import com.welvovan.fortuapp.ui.fragments.MatchDateDialog;

import fortuapi.FortuApi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting, editing and deleting a date, its interested users and the match, and sharing it (issue
 * 8), from the app's start.
 */
public class DatesTest extends FortuCase {

    /**
     * Set by annHome or directly by a test. JUnit makes a new instance for each test, so nothing
     * carries over between tests.
     */
    private Profile ann;
    private String picnic;

    /** Ann signed in on the home; with a date of hers, "Picnic" (Outdoors), if asked. */
    private HomeActivity annHome(boolean withPicnic) {
        ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        if (withPicnic) {
            // Category 5 is shown as Outdoors on the detail.
            picnic = postDate(ann, "Picnic", 5, 3, 40.71, -74.01);
        }
        keepSignedIn(ann, "100");
        return openHome();
    }

    /** Opens a row of a feed tab; gives the date's detail. */
    private static DateDetailActivity detail(HomeActivity home, int tab, int position) {
        row(tab(home, tab), position).performClick();
        return (DateDetailActivity) follow(home);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps a view bound by ButterKnife, whose listener takes one tap a frame. */
    private static void tap(Activity activity, int id) {
        // Idling first lets the previous frame end so the listener accepts this tap. Idling
        // afterwards lets the tap's work start.
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    private void done(Activity form, int toast) {
        tap(form, R.id.ivDone);
        // The wait is for that exact toast text, so each check's message is seen in the order the
        // form reports them.
        idleUntil(() -> context.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postADateAfterTheFormsChecksInTheirOrder() {
        HomeActivity home = annHome(false);
        home.findViewById(R.id.ivPostDate).performClick();
        Activity form = follow(home);

        // Each submit reports the first missing field in the order title, description, category,
        // place, date. Filling that field moves the check on to the next one.
        done(form, R.string.enter_title);
        ((EditText) form.findViewById(R.id.etTitle)).setText("Picnic");
        done(form, R.string.enter_description);
        ((EditText) form.findViewById(R.id.etDescription)).setText("Bread, cheese and a view");
        done(form, R.string.select_category);
        ((Spinner) form.findViewById(R.id.spinnerCategory)).setSelection(4);
        done(form, R.string.select_place);
        tap(form, R.id.llSelectVenue);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        // The PlacePicker result carries the venue name, address and position. The address is
        // stored as City and the latitude as 40.78.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                PlacePicker.resultIntent("Central Park", "5th Ave, New York", new LatLng(40.78, -73.97)));
        done(form, R.string.enter_event_date);
        tap(form, R.id.tvDate);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((PostDateActivity) form).getSupportFragmentManager()
                .findFragmentByTag("TAG_DATETIME_FRAGMENT")).getDialog();
        // The chosen day is 30 days ahead. Only its day of year is compared, since the time part
        // is not set here.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 30);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting offline shows network_error and keeps the form open. The saved network is
        // restored before the second submit.
        NetworkInfo online = network(null);
        done(form, R.string.network_error);
        network(online);
        done(form, R.string.date_post_success);

        // A successful post finishes the form, and its result is handed back to the home so MY
        // POSTS shows the new date.
        assertTrue(form.isFinishing());
        shadowOf(home).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        RecyclerView myPosts = tab(home, 2);
        idleUntil(() -> titles(myPosts).equals(Collections.singletonList("Picnic")));
        // Filter 4 gives Ann's own posts, and the single date in it is the one from the form.
        JsonObject date = op(ann, "GetFilteredEvents", "\"Filter\":4").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("5", "Bread, cheese and a view", "40.78", "5th Ave, New York"), Arrays.asList(date.get("CategoryId").getAsString(),
                date.get("EventDesc").getAsString(), date.get("Latitude").getAsString(), date.get("City").getAsString()));
        Calendar end = Calendar.getInstance();
        // EndDatetime is read as UTC and compared with the chosen day by day of year.
        end.setTimeInMillis(LocalDateTime.parse(date.get("EndDatetime").getAsString()).toInstant(ZoneOffset.UTC).toEpochMilli());
        assertEquals(day.get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void editADateFromItsDetail() {
        HomeActivity home = annHome(true);
        // The end time is read before editing so the test can check that changing the title and
        // place keeps it.
        String end = op(ann, "GetEventDetails", "\"EventId\":\"" + picnic + "\"").get("EndDatetime").getAsString();
        DateDetailActivity detail = detail(home, 2, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the map is looked up 100 ms after the start
        // On the owner's detail, ivDone opens the edit form.
        tap(detail, R.id.ivDone);
        Activity form = follow(detail);

        // The form opens filled from the date: title, description, venue, and spinner position 4
        // for category id 5.
        assertEquals(Arrays.asList("Picnic", "Let us meet there", "New York"), Arrays.asList(text(form, R.id.etTitle),
                text(form, R.id.etDescription), text(form, R.id.tvVenueDetail)));
        assertEquals(4, ((Spinner) form.findViewById(R.id.spinnerCategory)).getSelectedItemPosition());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Sunset picnic");
        tap(form, R.id.llSelectVenue);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PlacePicker.resultIntent("Central Park", "5th Ave, New York", new LatLng(40.78, -73.97)));
        done(form, R.string.date_update_success);
        // The detail takes the form's result intent, then shows the new title and moves its map
        // marker to 40.78.
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals("Sunset picnic", text(detail, R.id.tvDatePlace));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        assertEquals(40.78, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        JsonObject date = op(ann, "GetEventDetails", "\"EventId\":\"" + picnic + "\"");
        // The category and end time are kept; only the title and place changed.
        assertEquals(Arrays.asList("Sunset picnic", "5", end), Arrays.asList(date.get("EventTitle").getAsString(),
                date.get("CategoryId").getAsString(), date.get("EndDatetime").getAsString()));
    }

    @Test
    public void deleteADateFromItsDetailAfterTheConfirmation() {
        HomeActivity home = annHome(true);
        DateDetailActivity detail = detail(home, 2, 0);
        // On the owner's detail, ivActionBar2 asks for confirmation with delete_date_confirm.
        tap(detail, R.id.ivActionBar2);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.delete_date_confirm), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the delete finishes the detail and toasts date_deleted. Its
        // result empties MY POSTS, and the service counts 0 own posts.
        idleUntil(detail::isFinishing);

        assertEquals(context.getString(R.string.date_deleted), ShadowToast.getTextOfLatestToast());
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        RecyclerView myPosts = tab(home, 2);
        idleUntil(() -> titles(myPosts).isEmpty());
        assertEquals(0, op(ann, "GetFilteredEvents", "\"Filter\":4").get("totalCount").getAsInt());
    }

    @Test
    public void approvingAnInterestedUserShowsTheMatchAndMovesTheDateToMatchesForBoth() {
        Profile cara = signUp("300", "Cara", "1", born(31), 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        // Cara and then Bob show interest in Picnic, and Bob alone in Brunch. Picnic's list thus
        // has two users with Bob second, and Brunch's has one.
        picnic = postDate(ann, "Picnic", 5, 3, 40.71, -74.01);
        String brunch = postDate(ann, "Brunch", 2, 4, 40.71, -74.01);
        op(cara, "InterestDate", "\"EventId\":\"" + picnic + "\",\"Dabble\":\"1\"");
        op(bob, "InterestDate", "\"EventId\":\"" + picnic + "\",\"Dabble\":\"1\"");
        op(bob, "InterestDate", "\"EventId\":\"" + brunch + "\",\"Dabble\":\"1\"");
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();
        // In MY POSTS, Picnic is row 1 and Brunch is row 0, as the match dialog's title confirms.
        row(tab(home, 2), 1).findViewById(R.id.ivViewInterested).performClick();
        Activity users = follow(home);
        RecyclerView list = users.findViewById(R.id.rcView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Bob", text(row(list, 1), R.id.tvTitle));
        // Chat from the interested list starts ChatActivity for that user.
        row(list, 1).findViewById(R.id.ivChat).performClick();
        assertEquals(bob.getUserId(), shadowOf(users).getNextStartedActivity().getStringExtra("userId"));
        row(list, 1).findViewById(R.id.ivAccept).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MatchDateDialog);
        Dialog match = ShadowDialog.getLatestDialog();
        // The dialog's title joins the chosen user and the date's title over two lines.
        assertEquals("You have selected Bob for\nPicnic", text(match.getWindow().getDecorView(), R.id.tvTitle));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        match.findViewById(R.id.tvMessage).performClick();
        idle();
        Intent chat = shadowOf(users).getNextStartedActivity();
        assertEquals(Arrays.asList(ChatActivity.class.getName(), bob.getUserId()), Arrays.asList(className(chat), chat.getStringExtra("userId")));

        DateDetailActivity brunchDetail = detail(home, 2, 0);
        brunchDetail.findViewById(R.id.ivViewInterested).performClick();
        Activity brunchUsers = follow(brunchDetail);
        RecyclerView brunchList = brunchUsers.findViewById(R.id.rcView);
        idleUntil(() -> brunchList.getAdapter().getItemCount() == 1);
        row(brunchList, 0).findViewById(R.id.ivAccept).performClick();
        // The second match dialog must be a new one, not the Picnic dialog, which is still the
        // latest until it is replaced.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MatchDateDialog && ShadowDialog.getLatestDialog() != match);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // tvViewDate opens the matched date's detail and passes the date itself as the "event"
        // extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvViewDate).performClick();
        idle();
        Intent view = shadowOf(brunchUsers).getNextStartedActivity();
        assertEquals(DateDetailActivity.class.getName(), className(view));
        assertEquals("Brunch", ((EventsData) view.getParcelableExtra("event")).getEventTitle());

        // Bob's latest notification has type 2, whereas an interest gave type 1 in DateFeedTest.
        assertEquals(2, op(bob, "GetUserNotification", "").getAsJsonArray("data").get(0).getAsJsonObject().get("NotificationType").getAsInt());
        // A new home for Ann lists both matched dates under MATCHES.
        assertEquals(Arrays.asList("Brunch", "Picnic"), titles(tab(openHome(), 5)));
        keepSignedIn(bob, "200");
        HomeActivity bobs = openHome();
        // Signed in as Bob, the DATES tab is empty: both of Ann's dates are now matched, and Bob
        // posted none.
        assertEquals(Collections.emptyList(), titles(tab(bobs, 0)));
        assertEquals(Arrays.asList("Brunch", "Picnic"), titles(tab(bobs, 5)));
    }

    /** Rows bound again, from the last up: each shows the picture of its own person, or none. */
    static void ownPictures(RecyclerView list, int rows, int name, Map<String, String> pictures) {
        // Walking from the last row up makes the list rebind recycled holders for other people.
        for (int i = rows - 1; i >= 0; i--) {
            View row = row(list, i);
            String own = pictures.get(text(row, name));
            // Each row is checked against every known picture, and only its own person's may show.
            // A picture left from an earlier binding fails, and a person without a picture must
            // show none.
            for (String picture : pictures.values()) {
                assertEquals(picture.equals(own), shows(row.findViewById(R.id.ivUser), picture));
            }
        }
    }

    @Test
    public void interestedUsersAndTwitterFollowersShownAgainShowTheirOwnPictures() throws Exception {
        ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        picnic = postDate(ann, "Picnic", 5, 3, 40.71, -74.01);
        Map<String, String> pictures = new HashMap<>();
        StringBuilder followers = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            Profile user = signUp("" + (200 + i), "User" + i, "1", born(30), 40.7, -74.0);
            op(user, "InterestDate", "\"EventId\":\"" + picnic + "\",\"Dabble\":\"1\"");
            // Every third user, i = 0, 3, 6, 9 and 12, has no picture; each of the others gets
            // one.
            String picture = i % 3 == 0 ? "" : photo(user);
            // The same users are written as Twitter followers, comma-separated after the first,
            // each with the same picture or an empty one.
            followers.append(i == 0 ? "" : ",").append("{\"id\": ").append(i).append(", \"name\": \"User").append(i)
                    .append("\", \"profile_image_url\": \"").append(picture).append("\"}");
            if (!picture.isEmpty()) {
                pictures.put("User" + i, picture);
            }
        }
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();
        row(tab(home, 2), 0).findViewById(R.id.ivViewInterested).performClick();
        RecyclerView users = follow(home).findViewById(R.id.rcView);
        // The interested list loads 10 first, then 4 more after a scroll to the end, reaching 14.
        idleUntil(() -> users.getAdapter().getItemCount() == 10);
        users.scrollBy(0, 100000);
        idleUntil(() -> users.getAdapter().getItemCount() == 14);
        ownPictures(users, 14, R.id.tvTitle, pictures);

        File accounts = Files.createTempDirectory("accounts").toFile();
        // The followers file goes into a new temporary folder, and the fortu.accounts property
        // points the Twitter client at it for the try block. The previous value is restored in
        // finally.
        Files.write(new File(accounts, "twitter.json").toPath(), ("{\"id\": 2847193650, \"followers\": [" + followers + "]}").getBytes("UTF-8"));
        String sample = System.getProperty("fortu.accounts");
        TwitterAuthClient.setAccount(TwitterAuthClient.sampleAccount());
        System.setProperty("fortu.accounts", accounts.getPath());
        try {
            // Sharing on Twitter from Ann's own date lists the 14 followers, which are checked
            // like the interested users.
            tap(detail(home, 2, 0), R.id.ivShareTwitter);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TwitterFriendListDialog);
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcDateList);
            idleUntil(() -> list.getAdapter().getItemCount() == 14);
            ownPictures(list, 14, R.id.tvDisplayName, pictures);
        } finally {
            System.setProperty("fortu.accounts", sample);
        }
    }

    @Test
    public void shareOnFacebookAsTheOwnerAndThroughMessengerOrItsDialogAsAnother() throws Exception {
        postDate(signUp("200", "Bob", "1", born(30), 40.7, -74.0), "Concert", 7, 3, 40.71, -74.01);
        HomeActivity home = annHome(true);
        // As the owner, Ann shares through ShareDialog, with the description "<title> with
        // <poster's name>".
        tap(detail(home, 2, 0), R.id.ivShareFacebook);
        assertEquals("Picnic with Ann", ShareDialog.lastShared.getContentDescription());

        // With activity checks on, starting an activity that nothing resolves fails, which is how
        // Messenger is found missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Row 8 of DATES is Bob's Concert; Ann's own Picnic is not in that tab.
        DateDetailActivity other = detail(home, 0, 8);
        tap(other, R.id.ivShareFacebook);
        assertEquals("Facebook Messenger not found.", ShadowToast.getTextOfLatestToast());
        // For another user's date, a missing Messenger gives a toast and falls back to
        // ShareDialog.
        assertEquals("Concert with Bob", ShareDialog.lastShared.getContentDescription());
        ComponentName messenger = new ComponentName("com.facebook.orca", "com.facebook.orca.ShareActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(messenger);
        // Registering an activity in that package with a SEND filter for text/plain sends the next
        // share there as an ACTION_SEND intent.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(messenger, send);
        tap(other, R.id.ivShareFacebook);
        Intent shared = shadowOf(other).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.facebook.orca"), Arrays.asList(shared.getAction(), shared.getPackage()));
        // The shared text carries the same description.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Concert with Bob"));
    }

    @Test
    public void shareToATwitterFollowerAfterSigningInOrHearThereAreNone() throws Exception {
        postDate(signUp("200", "Bob", "1", born(30), 40.7, -74.0), "Concert", 7, 3, 40.71, -74.01);
        DateDetailActivity detail = detail(annHome(false), 0, 8);
        // The sample account is set and the active session cleared, so the share goes through
        // signing in first.
        TwitterAuthClient.setAccount(TwitterAuthClient.sampleAccount());
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        tap(detail, R.id.ivShareTwitter);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TwitterFriendListDialog);
        RecyclerView followers = ShadowDialog.getLatestDialog().findViewById(R.id.rcDateList);
        // The sample account has 3 followers, and row 1, the second of them, is sent the direct
        // message.
        idleUntil(() -> followers.getAdapter().getItemCount() == 3);
        row(followers, 1).performClick();
        idleUntil(() -> context.getString(R.string.date_shared_to_twitter).equals(ShadowToast.getTextOfLatestToast()));

        FortuApi.DirectMessage message = FortuApi.directMessages().get(0);
        // The message went to the second follower's id and includes the date's description.
        assertEquals(3019284752L, message.userId());
        assertTrue(message.text().contains("Concert with Bob"));
        File accounts = Files.createTempDirectory("accounts").toFile();
        // A followers file with an empty list makes the next share show twitter_friend_empty
        // instead of the list.
        Files.write(new File(accounts, "twitter.json").toPath(), "{\"id\": 2847193650, \"followers\": []}".getBytes("UTF-8"));
        String sample = System.getProperty("fortu.accounts");
        System.setProperty("fortu.accounts", accounts.getPath());
        try {
            tap(detail, R.id.ivShareTwitter);
            idleUntil(() -> context.getString(R.string.twitter_friend_empty).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("fortu.accounts", sample);
        }
    }
}
