/*
 * Checks the notifications screen and the push handling against the backend that the base class's
 * helpers drive. Each test first creates users and server-side events, such as interest, approval,
 * invitation and message, then keeps Ann signed in and starts the app. The list tests open the
 * drawer's Notifications row, wait for the asynchronously loaded rows, and check their titles,
 * fonts, paging, pull-to-refresh and what each tap opens. The push test calls the messaging
 * service directly and reads back each posted notification's content intent through Robolectric's
 * shadow notification manager. The tap and push helpers idle the main looper after acting, so the
 * assertions that follow see the work those actions posted.
 */
package com.welvovan.fortuapp.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.google.firebase.messaging.RemoteMessage;
import com.welvovan.fortuapp.services.MyFirebaseMessagingService;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.SplashActivity;
import com.welvovan.fortuapp.ui.fragments.MatchDateDialog;
import com.welvovan.fortuapp.ui.fragments.NotificationFragment;
import com.welvovan.fortuapp.utils.Typefaces;

import fortuapi.FortuApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Issue 11: the notifications list from the drawer (J21) and the pushes (J22).
 */
public class NotificationsTest extends FortuCase {

    /**
     * The same birth date, in epoch milliseconds, for every user these tests sign up.
     */
    private static final long BIRTHDAY = 631152000000L;

    /** Lets what the last taps posted run: ButterKnife's clicks stay off until its re-enabling runnable has run. */
    @Test
    public void theListShowsTodaysNotificationsBoldUntilTappedAndEachTapOpensWhatItsTypeNames() {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", BIRTHDAY, 40.7, -74.0);
        FortuApi.remind();
        String coffee = postDate(me, "Coffee", 1, 1, 0, 0);
        // Each op call below leaves one notification for Ann: Bob's interest in her Coffee, his
        // selection of her for Museum, his invitation to Concert and his message.
        op(bob, "InterestDate", "\"EventId\":\"" + coffee + "\",\"Dabble\":\"1\"");
        String museum = postDate(bob, "Museum", 1, 1, 0, 0);
        op(me, "InterestDate", "\"EventId\":\"" + museum + "\",\"Dabble\":\"1\"");
        op(bob, "ApproveDate", "\"EventId\":\"" + museum + "\",\"UserId\":\"" + me.getUserId() + "\"");
        String concert = postDate(bob, "Concert", 1, 1, 0, 0);
        op(bob, "InviteForEvent", "\"EventId\":\"" + concert + "\",\"UserId\":\"" + me.getUserId() + "\"");
        op(bob, "SendMessage", "\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Hi\"");
        keepSignedIn(me, "100");
        // Location is granted before the app starts, as in every test here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Activity home = startApp();
        RecyclerView list = openNotifications(home);
        // Six rows are one "Today" header plus five notifications; the list loads asynchronously,
        // hence the wait.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);

        // Rows come newest first: the message, sent last, sits right under the header, and the
        // prompt to post a date is at the bottom.
        assertEquals("Today", text(list, 0));
        assertEquals("New message from Bob", text(list, 1));
        assertEquals("Bob invited you to Concert", text(list, 2));
        assertEquals("Bob has selected you for Museum", text(list, 3));
        assertEquals("Bob is interested in your date Coffee", text(list, 4));
        assertEquals("Post a date and meet someone new", text(list, 5));
        // Every unread row's title uses the 700-weight font.
        for (int i = 1; i <= 5; i++) {
            assertSame(Typefaces.get(home, "fonts/ms_700.ttf"), title(list, i).getTypeface());
        }

        tap(list, 4);
        assertOpened(home, DateDetailActivity.class, coffee);
        // A tapped row switches to the 300-weight font at once.
        assertSame(Typefaces.get(home, "fonts/ms_300.ttf"), title(list, 4).getTypeface());
        // The server's unread count was 5; one tap marks one read, leaving 4.
        idleUntil(() -> op(me, "GetBadgeCount", "").get("NotificationCount").getAsInt() == 4);

        tap(list, 2);
        assertOpened(home, DateDetailActivity.class, concert);
        // The prompt row carries no event, so the started intent's eventId is the empty string.
        tap(list, 5);
        assertOpened(home, PostDateActivity.class, "");
        tap(list, 1);
        // A message row starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // A selection row shows the match dialog instead of starting a screen; its View Date
        // button then opens the date.
        tap(list, 3);
        MatchDateDialog match = (MatchDateDialog) ShadowDialog.getLatestDialog();
        assertTrue(match.isShowing());
        assertEquals("Bob has selected you for Museum", ((TextView) match.findViewById(R.id.tvTitle)).getText().toString());
        match.findViewById(R.id.tvViewDate).performClick();
        assertOpened(home, DateDetailActivity.class, museum);
    }

    @Test
    public void scrollingDownLoadsEveryPageUnderOneHeaderPerDay() throws ReflectiveOperationException {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", BIRTHDAY, 40.7, -74.0);
        String picture = photo(bob);
        Profile cal = signUp("300", "Cal", "1", BIRTHDAY, 40.7, -74.0);
        // Messages with i = 3, 6, …, 21 come from Cal (7 of them), the other 14 from Bob.
        for (int i = 1; i <= 21; i++) {
            op(i % 3 == 0 ? cal : bob, "SendMessage", "\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Hi " + i + "\"");
        }
        keepSignedIn(me, "100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        RecyclerView list = openNotifications(startApp());
        // Page 0 gives the header and 10 rows, page 1 10 more, page 2 the last one.
        for (int rows : new int[]{11, 21}) {
            // With an enhanced for loop, rows is effectively final, so the lambda can capture it.
            idleUntil(() -> list.getAdapter().getItemCount() == rows);
            // A scroll far past the end reaches the bottom, which asks for the next page.
            list.scrollBy(0, 100000);
        }
        idleUntil(() -> list.getAdapter().getItemCount() == 22);

        // One "Today" header (view type 1) above the 21 notifications.
        assertEquals(1, IntStream.range(0, 22).filter(i -> list.getAdapter().getItemViewType(i) == 1).count());
        // Rows bound again show their own sender's picture: Bob's, or none for Cal.
        for (int i = 21; i > 0; i--) {
            // A holder exists only for a laid-out position, so the list scrolls there and idles
            // before the lookup.
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(text(row, R.id.tvTitle).endsWith("Bob"), shows(row.findViewById(R.id.ivUser), picture));
        }

        // A pull from the top reloads page 0, under its header, and the pages load again.
        op(bob, "SendMessage", "\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Hi 22\"");
        // The pull starts only from the top of the list.
        list.scrollToPosition(0);
        idle();
        pull(list);
        // Now 22 messages: page 0 gives the header plus 10 (11 rows), page 1 brings 21, and page 2
        // adds the last 2, making 23.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("Today", text(list, 0));
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 23);
    }

    /** Pulls the list down from its top as a finger would; frames then draw the screen, as the host's do, while the spinner runs. */
    private static void pull(View list) throws ReflectiveOperationException {
        // The pull goes to the list's parent layout, which handles the drag and draws the spinner.
        View layout = (View) list.getParent();
        // The frames below must see time advance; draws read the drawing time from this hidden
        // attach info, so it is reached by reflection and reset before each draw.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(layout);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Real view animations are needed for the spinner to run; the finally block restores the
        // default for later tests.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                // Eleven events 20 ms apart: a down at y = 100, moves of 100 pixels each, and an
                // up at y = 1100, a 1000-pixel drag down.
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP
                        : MotionEvent.ACTION_MOVE, 500, 100 + 100 * i, 0));
            }
            // Twenty frames of 50 ms give the refresh one second of looper time.
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                drawingTime.setLong(info, SystemClock.uptimeMillis());
                layout.getRootView().draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void eachPushTypeRefreshesTheBadgesAndPostsANotificationThatOpensItsScreen() {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", BIRTHDAY, 40.7, -74.0);
        String museum = postDate(bob, "Museum", 1, 1, 0, 0);
        keepSignedIn(me, "100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = startApp();
        // The invitation exists on the server before its push, so the badge refresh finds one
        // unread item.
        op(bob, "InviteForEvent", "\"EventId\":\"" + museum + "\",\"UserId\":\"" + me.getUserId() + "\"");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        Intent invite = push(service, "Bob invited you to Museum", "NotificationType", "11", "UserId", bob.getUserId(), "EventId", museum);
        // Drawer row 4 is the Notifications row; its badge shows the refreshed count.
        idleUntil(() -> badge(home, 4).equals("1"));
        assertEquals(HomeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("11", invite.getStringExtra("type"));
        assertTrue(invite.getBooleanExtra("isFromNotification", false));
        // Types 1, 5 and 12 open the date's detail; the unknown type 99 falls back to the splash
        // screen, still with both ids.
        for (String type : new String[]{"1", "5", "12", "99"}) {
            Intent date = push(service, "Push of type " + type, "NotificationType", type, "UserId", bob.getUserId(), "EventId", museum);
            assertOpens(type.equals("99") ? SplashActivity.class : DateDetailActivity.class, date, bob.getUserId(), museum);
        }
        // The lookup goes by text, so each push here gets its own message.
        assertEquals("1", posted("Push of type 1").getStringExtra("type")); // not the later pushes' extras
        // A type 6 push carries no ids and opens the post-date screen.
        assertEquals(PostDateActivity.class.getName(), push(service, "Post a date", "NotificationType", "6").getComponent().getClassName());

        Intent match = push(service, "Bob has selected you for Museum", "NotificationType", "2", "UserId", bob.getUserId(),
                "EventId", museum, "EventTitle", "Museum", "Firstname", "Bob", "Lastname", "Test", "ProfileImage", "");
        // Starting HomeActivity from the match intent shows the notifications fragment and, over
        // it, the match dialog.
        HomeActivity matched = Robolectric.buildActivity(HomeActivity.class, match).setup().get();
        assertTrue(matched.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof NotificationFragment);
        MatchDateDialog dialog = (MatchDateDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bob has selected you for Museum", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        op(bob, "SendMessage", "\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Hi\"");
        Intent chat = push(service, "New message from Bob", "NotificationType", "3", "SenderUserId", bob.getUserId(),
                "Firstname", "Bob", "Lastname", "Test", "ProfileImage", "");
        // The chat intent's user name joins the push's first and last names with a space.
        assertEquals("Bob Test", chat.getStringExtra("userName"));
        assertOpens(ChatActivity.class, chat, bob.getUserId(), null);
        // With this chat open, a new message from the same sender must refresh the open chat
        // instead of posting a notification.
        ChatActivity open = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        RecyclerView messages = (RecyclerView) open.findViewById(R.id.rcView);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        op(bob, "SendMessage", "\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Still there?\"");
        // Null here means that no notification with this text was posted.
        assertNull(push(service, "New message from Bob again", "NotificationType", "3", "SenderUserId", bob.getUserId()));
        idleUntil(() -> messages.getAdapter().getItemCount() == 2);
    }

    /** Hands the service a data message as the host would; gives the intent of the notification it posted, or null. */
    private static Intent push(MyFirebaseMessagingService service, String message, String... data) {
        // The "Message" key carries the text that posted() later matches on.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("x@gcm.googleapis.com").addData("Message", message);
        // The varargs are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        service.onMessageReceived(builder.build());
        idle();
        // Idling first lets the service finish posting before the lookup.
        return posted(message);
    }

    /** The intent that the notification of this text opens, or null. */
    private static Intent posted(String message) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Searches every notification posted so far and takes the first whose text equals the
        // message; String.valueOf turns a missing text into "null", so that row never matches.
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> message.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .map(n -> shadowOf(n.contentIntent).getSavedIntent()).findFirst().orElse(null);
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent, String userId, String eventId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(userId, intent.getStringExtra("userId"));
        // A null eventId asserts that the extra is absent.
        assertEquals(eventId, intent.getStringExtra("eventId"));
    }

    /** The badge of a drawer row, "" when hidden. */
    private static String badge(Activity home, int row) {
        // getChildAt counts visible children, so row matches the adapter position only while the
        // drawer is scrolled to the top.
        TextView badge = ((ListView) home.findViewById(R.id.lvNavigation)).getChildAt(row).findViewById(R.id.tvBadge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the drawer's Notifications row; gives the list. */
    static RecyclerView openNotifications(Activity home) {
        ListView drawer = home.findViewById(R.id.lvNavigation);
        // Position 4 is the Notifications row, the same row whose badge the push test reads.
        drawer.performItemClick(drawer.getChildAt(4), 4, 0);
        idle();
        return home.findViewById(R.id.rcView);
    }

    static TextView title(RecyclerView list, int position) {
        // Returns null, and the caller fails, if the position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle);
    }

    static String text(RecyclerView list, int position) {
        return title(list, position).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // The click goes to the row's llParent view, not to the item view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llParent).performClick();
        idle();
    }

    private static void assertOpened(Activity from, Class<? extends Activity> screen, String eventId) {
        // Each call consumes one started intent, so checks must follow the taps in order; a tap
        // that starts nothing makes this fail.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(eventId, next.getStringExtra("eventId"));
    }
}
