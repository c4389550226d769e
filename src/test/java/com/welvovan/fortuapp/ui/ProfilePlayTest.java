/*
 * Tests the Profile Play card deck: cards for nearby matching users, pass and invite by button or
 * swipe, the pass limit without a date, report, and block. The fields hold Ann, the single started
 * HomeActivity and its deck across helper calls within one test; JUnit builds a fresh instance per
 * test, so each test starts with them null. user() signs Ann up on first use, before anyone else,
 * and openProfilePlay() starts the app once and then re-opens the deck from the drawer. Gestures
 * go through drag(), which feeds touch events to the deck, and dialogs are found by polling shown
 * dialogs for a view id.
 */
package com.welvovan.fortuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.daprlabs.aaron.swipedeck.SwipeDeck;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.SettingsActivity;
import com.welvovan.fortuapp.ui.views.VerticalViewPagerView;
import com.welvovan.fortuapp.utils.SPreferences;

import fortuapi.FortuApi;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile Play (issue 9): the cards, pass and invite, the pass limit, report and block.
 */
public class ProfilePlayTest extends FortuCase {

    /**
     * One birth date, in epoch milliseconds, for every user signed up here.
     */
    private static final long BORN_1990 = 631152000000L;

    private Profile me;
    private HomeActivity home;
    private SwipeDeck deck;

    @Test
    public void cardsShowTheMatchingUsersAndInviteToMyDate() throws Exception {
        // Bob sits 0.1 degree of latitude north of Ann, which the card shows as 6.9 miles.
        Profile bob = user("200", "Bob", "1", 40.8);
        call("EditProfile", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"Employer\":\"Acme\",\"University\":\"NYU\",\"Aboutme\":\"Hiking\"}");
        // The photo file comes from the directory named by the fortu.accounts system property and
        // is sent base64-encoded.
        String picture = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(System.getProperty("fortu.accounts"), "city_1.png").toPath()));
        // Two uploads give Bob's card two photos in its vertical pager.
        for (int i = 0; i < 2; i++) {
            call("EditPhoto", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"ProfileImage\":\"0\",\"Photoid\":\"-1\",\"ImageData\":\"" + picture + "\"}");
        }
        Profile cy = user("300", "Cy", "1", 40.9);
        user("400", "Eve", "2", 40.8);
        // Far's latitude puts him out of range, so no card of his should appear.
        user("500", "Far", "1", 50.0);
        openProfilePlay();

        View card = top();
        assertEquals("Bob, " + (LocalDate.now().getYear() - 1990), text(card, R.id.tvName));
        assertEquals("6.9 Miles away", text(card, R.id.tvLocationValue));
        // Employer and university share one text, separated by a newline.
        assertEquals("Acme\nNYU", text(card, R.id.tvJob));
        assertEquals("Hiking", text(card, R.id.tvAboutMeValue));
        assertEquals(2, ((VerticalViewPagerView) card.findViewById(R.id.verticalPager)).getAdapter().getCount());

        // No active date: the card comes back and the dialog asks for a date; an upward drag
        // shows its next photo.
        card.findViewById(R.id.tvInvite).performClick();
        assertEquals(home.getString(R.string.no_date_message), text(dialogWith(R.id.tvMessage), R.id.tvMessage));
        assertEquals("Bob", name(top()));
        // An upward drag of 300 pixels turns the card's pager to its second photo.
        drag(0, -300);
        assertEquals(1, ((VerticalViewPagerView) top().findViewById(R.id.verticalPager)).getCurrentItem());

        // One date: a right swipe invites to it.
        String first = postDate(me, "Coffee", 1, 3, 40.7, -74.0);
        drag(300, 0);
        idleUntil(() -> home.getString(R.string.invitation_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Bob's card is swiped away, so the cards below belong to Cy and then Eve.
        assertEquals(first, invitation(bob));

        // The card's dates button lists Cy's dates and opens one.
        String cysDate = postDate(cy, "Picnic", 1, 3, 40.7, -74.0);
        top().findViewById(R.id.ivUserFeed).performClick();
        row(dialogWith(R.id.rcDateList), 0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cysDate, detail.getStringExtra("eventId"));

        // Several dates: the chosen one.
        String second = postDate(me, "Dinner", 1, 3, 40.7, -74.0);
        top().findViewById(R.id.tvInvite).performClick();
        // With two dates, the picker's row 1 is expected to be Dinner.
        row(dialogWith(R.id.rcDateList), 1).performClick();
        idleUntil(() -> second.equals(invitation(cy)));

        // Eve is passed by a left swipe (Far is too far away); the empty panel opens the settings.
        drag(-300, 0);
        View panel = home.findViewById(R.id.rlNoProfilePlay);
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.findViewById(R.id.tvChangePref).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Gil joins (with his photos at once, whatever page is on its way); saved settings start
        // the cards over, and an upward drag shows his next photo.
        synchronized (FortuApi.class) {
            Profile gil = user("600", "Gil", "1", 40.8);
            for (int i = 0; i < 2; i++) {
                call("EditPhoto", "{\"Accesstoken\":\"" + gil.getAccesstoken() + "\",\"ProfileImage\":\"0\",\"Photoid\":\"-1\",\"ImageData\":\"" + picture + "\"}");
            }
        }
        ListView drawer = (ListView) home.findViewById(R.id.lvNavigation);
        // Drawer row 6 opens the settings screen.
        drawer.performItemClick(drawer.getChildAt(6), 6, 0);
        Activity settings = follow(home);
        settings.findViewById(R.id.ivDone).performClick();
        idleUntil(settings::isFinishing);
        // The result is handed to the home activity by hand, and only after settings has finished.
        shadowOf(home).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Saving settings shows a loading dialog; the deck is refilled once it closes and Gil is
        // on top.
        idleUntil(() -> !loading.isShowing() && "Gil".equals(name(top())));
        drag(0, -300);
        assertEquals(1, ((VerticalViewPagerView) top().findViewById(R.id.verticalPager)).getCurrentItem());
    }

    @Test
    public void withoutADateTheSixthPassIsRefused() {
        // Six users U1 to U6, Facebook ids "201" to "206".
        for (int i = 1; i <= 6; i++) {
            user("20" + i, "U" + i, "1", 40.8);
        }
        openProfilePlay();
        for (int i = 1; i <= 5; i++) {
            // Five passes by button, each idled so that the next click registers.
            top().findViewById(R.id.tvPass).performClick();
            idle();
        }
        assertEquals("U6", name(top()));

        // The sixth pass, now a left swipe, is refused: the card stays, and a dialog naming Ann
        // offers to post a date.
        drag(-300, 0);
        assertEquals("U6", name(top()));
        Dialog limit = dialogWith(R.id.tvMessage);
        assertEquals(home.getString(R.string.pass_limit_body, "Ann"), text(limit, R.id.tvMessage));
        limit.findViewById(R.id.cvPostDate).performClick();
        assertEquals(PostDateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReportSendsTheOptionAndTakesTheCardAway() {
        Profile bob = user("200", "Bob", "1", 40.8);
        user("300", "Cy", "1", 40.9);
        openProfilePlay();

        menu(1);
        // Option 3 is sent as the report's reason code.
        dialogWith(R.id.tvOption3).findViewById(R.id.tvOption3).performClick();
        idleUntil(() -> !FortuApi.reports().isEmpty());
        // The report records reporter, reported user, option 3 and an empty text.
        assertEquals(new FortuApi.Report(me.getUserId(), bob.getUserId(), 3, ""), FortuApi.reports().get(0));
        idleUntil(() -> "Cy".equals(name(top())));
        // A report does not count as a pass.
        assertEquals(0, SPreferences.getInstance(context).getIntValue(SPreferences.PASS_PROFILE_COUNT, 0));
    }

    @Test
    public void blockedAndPassedUsersDoNotComeBack() {
        Profile bob = user("200", "Bob", "1", 40.8);
        // With Bob, eleven users: U2 to U11.
        for (int i = 2; i <= 11; i++) {
            user("2" + i, "U" + i, "1", 40.8);
        }
        // With a date posted, passes are not limited, so all eight below go through.
        postDate(me, "Coffee", 1, 3, 40.7, -74.0);
        openProfilePlay();

        menu(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.block_user_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "U2".equals(name(top())));
        // Eight passes (U2 to U9) leave U10 as the last card, which asks for the next page.
        for (int i = 2; i <= 9; i++) {
            top().findViewById(R.id.tvPass).performClick();
        }
        // One card left: the next page comes, without the card still on top.
        idleUntil(() -> deck.getChildCount() == 2);
        assertEquals("U10", name(top()));
        assertEquals("U11", name(deck.getChildAt(0)));

        // Reopening loads the deck afresh; only U10 and U11 come back, without Bob or the passed
        // users.
        openProfilePlay();
        assertEquals(2, deck.getChildCount());
        assertEquals("U10", name(top()));
        // Blocking works both ways: Bob's feed no longer holds Ann, and his chat with her reports
        // the block.
        assertFalse(FortuApi.call("GetProfilePlayFeed", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\"}").contains("\"Ann\""));
        assertTrue(call("GetChatWithUser", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"UserId\":\"" + me.getUserId() + "\"}")
                .get("IsBlocked").getAsBoolean());
    }

    // ---- helpers

    /** Runs what the last clicks posted: ButterKnife lets the next click through only then. */
    private Profile user(String fbid, String name, String gender, double latitude) {
        // Ann is signed up and kept signed in before any other user, so she is the app's user.
        if (me == null) {
            me = signUp("100", "Ann", "2", BORN_1990, 40.7, -74.0);
            keepSignedIn(me, "100");
        }
        // Every user shares Ann's longitude; only latitude sets the distance.
        return signUp(fbid, name, gender, BORN_1990, latitude, -74.0);
    }

    /** Starts the app (once) and opens Profile Play from the drawer. */
    private void openProfilePlay() {
        // The activity is started only once; later calls just reopen the deck from the drawer.
        if (home == null) {
            home = (HomeActivity) startApp();
        }
        ListView drawer = (ListView) home.findViewById(R.id.lvNavigation);
        // Position 1 is the Profile Play row.
        drawer.performItemClick(null, 1, 1);
        idle();
        deck = (SwipeDeck) home.findViewById(R.id.swipeDeck);
        // Loading is done when the deck has a card or the empty panel shows.
        idleUntil(() -> deck.getChildCount() > 0 || home.findViewById(R.id.rlNoProfilePlay).getVisibility() == View.VISIBLE);
    }

    /** The date of the user's newest invitation, once it is notified; null if none. */
    private static String invitation(Profile invitee) {
        // The same request body, page 0, serves both calls.
        String token = "{\"Accesstoken\":\"" + invitee.getAccesstoken() + "\",\"PageNo\":0}";
        JsonArray dates = call("GetInvitations", token).getAsJsonArray("data");
        JsonArray notes = call("GetUserNotification", token).getAsJsonArray("data");
        // Null unless there is an invitation and the newest notification is of type 11, so callers
        // wait until the notification exists too, not just the invitation.
        return dates.size() == 0 || notes.get(0).getAsJsonObject().get("NotificationType").getAsInt() != 11 ? null
                : dates.get(0).getAsJsonObject().get("EventId").getAsString();
    }

    private View top() {
        // The deck's top card is its last child; getChildAt returns null when the deck is empty.
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static String name(View card) {
        // The card's name line reads "Name, age"; this keeps the part before the comma.
        return card == null ? null : text(card, R.id.tvName).split(",")[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Drags the top card by dx, dy pixels, as a finger would. */
    private void drag(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Down at (500, 500), a move halfway, a move the full way, then up at 50 ms steps;
        // drag(300, 0) visits x = 500, 650, 800 and 800.
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx / 2, 500 + dy / 2, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
        idle();
    }

    /** Opens the top card's menu and picks the item: 1 report, 2 block. */
    private void menu(int item) {
        top().findViewById(R.id.ivBlock).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item number is used as the menu item's id.
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The dialog on screen that holds this view. */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand back its result.
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The last showing dialog in the list that holds the view wins; idleUntil retries
                // until one is found.
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View row(Dialog dialog, int position) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rcDateList);
        // The dialog's list is not laid out here, so it is measured at 1080 wide and up to 1920
        // high and laid out, so that holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
