/*
 * Tests the app's messaging screens. The drawer's recent messages (row 2) and messages by date
 * (row 3) open ChatActivity, directly or through EventConversationActivity, and image messages
 * open FullScreenImageActivity. Before each test, Ann and Bob sign up and the app is kept signed
 * in as Ann. Each test sets up the server first through send, call and op, then starts the app,
 * which stores the activity in home; drawer and openChat read that field. Rows are read with
 * bound, which binds any adapter position off screen. Rows are tapped with row, which waits for a
 * holder that is laid out on screen.
 */
package com.welvovan.fortuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.services.MyFirebaseMessagingService;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.EventConversationActivity;
import com.welvovan.fortuapp.ui.activities.FullScreenImageActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.fragments.ProfilePlayFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages and chat (issue 10): the recent conversations, the conversations by date, the chat
 * with text and images, the full-screen image.
 */
public class ChatTest extends FortuCase {

    /**
     * The file that both the gallery pick and the camera capture supply as the picture.
     */
    private static final File PICTURE = new File(System.getProperty("fortu.accounts"), "city_1.png");

    private Profile me;
    private Profile bob;
    /**
     * Set by startApp in each test, or by openChat; drawer needs it set first.
     */
    private HomeActivity home;

    @Before
    public void users() {
        me = signUp("100", "Ann", "2", 631152000000L, 40.7, -74.0);
        bob = signUp("200", "Bob", "1", 631152000000L, 40.8, -74.0);
        // The app runs as Ann. Bob exists only on the server and is driven through direct calls.
        keepSignedIn(me, "100");
    }

    @Test
    public void recentMessagesOpenTheChat() {
        home = (HomeActivity) startApp();
        // Opened before any message exists, so the no-messages panel must be shown.
        drawer(2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlNoMessages).getVisibility());
        // The panel's settings link swaps the container to ProfilePlayFragment.
        home.findViewById(R.id.tvSettings).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ProfilePlayFragment);

        send(bob, me, "Hi Ann");
        send(me, bob, "Hi Bob");
        RecyclerView list = drawer(2);
        // Both messages are between the same pair, so they form one conversation row, and that row
        // shows the latest text, Ann's reply.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hi Bob", text(bound(list, 0), R.id.tvPlace));
        assertFalse(text(bound(list, 0), R.id.tvTime).isEmpty());
        row(list, 0).performClick();
        ChatActivity chat = (ChatActivity) follow(home);
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // Newest first: Ann's reply comes before Bob's greeting.
        assertEquals(List.of("Hi Bob", "Hi Ann"), messages(chat));
    }

    @Test
    public void messagesByDateOpenTheDateAndItsChats() {
        String eventId = postDate(me, "Coffee", 1, 3, 40.7, -74.0);
        // Bob's interest in the date makes him a person under that date; his message then becomes
        // that person's chat.
        call("InterestDate", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"EventId\":\"" + eventId + "\",\"Dabble\":\"1\"}");
        send(bob, me, "About coffee");
        home = (HomeActivity) startApp();

        RecyclerView dates = drawer(3);
        assertEquals("Coffee", text(bound(dates, 0), R.id.tvTitle));
        row(dates, 0).performClick();
        EventConversationActivity event = (EventConversationActivity) follow(home);
        RecyclerView people = (RecyclerView) event.findViewById(R.id.rcView);
        // The people list loads after the activity opens, so the test waits for its one row.
        idleUntil(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("Bob", text(bound(people, 0), R.id.tvTitle));
        row(people, 0).performClick();
        assertEquals(List.of("About coffee"), messages((ChatActivity) follow(event)));
    }

    @Test
    public void recentMessagesAndMessagesByDateShownAgainShowTheirOwnPictures() {
        Map<String, String> people = new HashMap<>();
        Map<String, String> dates = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            Profile user = signUp("" + (300 + i), "User" + i, "1", 631152000000L, 40.8, -74.0);
            // Users with i divisible by 3 (0, 3, 6, 9) get no picture, and only the other eight
            // enter the maps, as title to expected picture.
            String picture = i % 3 == 0 ? "" : photo(user);
            op(me, "InterestDate", "\"EventId\":\"" + postDate(user, "Date " + i, 1, 3, 40.8, -74.0) + "\",\"Dabble\":\"1\"");
            send(user, me, "Hi " + i);
            if (!picture.isEmpty()) {
                people.put("User" + i, picture);
                dates.put("Date " + i, picture);
            }
        }
        home = (HomeActivity) startApp();
        for (int position : new int[] {2, 3}) {
            RecyclerView list = drawer(position);
            // Scrolling far past the first page of 10 loads the next one; the wait then holds
            // until all 12 rows are present.
            list.scrollBy(0, 100000);
            idleUntil(() -> list.getAdapter().getItemCount() == 12);
            // Recent message rows are titled with the user's name and date rows with the date's
            // title, hence the two maps.
            DatesTest.ownPictures(list, 12, R.id.tvTitle, position == 2 ? people : dates);
        }
    }

    @Test
    public void messagesAndInterestedUsersOpenedOfflineShowTheNoInternetPanelUntilTryAgain() {
        String eventId = postDate(me, "Coffee", 1, 3, 40.7, -74.0);
        op(bob, "InterestDate", "\"EventId\":\"" + eventId + "\",\"Dabble\":\"1\"");
        send(bob, me, "About coffee");
        home = DateFeedTest.openHome();
        View myPost = DateFeedTest.row(DateFeedTest.tab(home, 2), 0);
        // network(null) takes the connection away; its result is passed back later to bring the
        // connection back.
        NetworkInfo online = DateFeedTest.network(null);
        myPost.findViewById(R.id.ivViewInterested).performClick();
        // The interested-users screen opened offline must show the panel until Try again is
        // pressed with the network back.
        tryAgain(follow(home).getWindow().getDecorView(), online);
        for (int position : new int[] {2, 3}) {
            // Offline again each round, because the previous tryAgain brought the network back.
            DateFeedTest.network(null);
            drawer(position);
            tryAgain(home.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView(), online);
        }
    }

    @Test
    public void aLaterPageOfMessagesThatFailsKeepsTheListAndSaysSo() {
        for (int i = 1; i <= 10; i++) {
            send(signUp("3" + i, "U" + i, "1", 631152000000L, 40.8, -74.0), me, "Hi " + i);
            op(bob, "InterestDate", "\"EventId\":\"" + postDate(me, "Date " + i, 1, 3, 40.7, -74.0) + "\",\"Dabble\":\"1\"");
        }
        // Ten senders plus Bob make 11 conversations, and ten dates plus Date 11 make 11 dates,
        // one more than the first page of 10 on each screen.
        op(bob, "InterestDate", "\"EventId\":\"" + postDate(me, "Date 11", 1, 3, 40.7, -74.0) + "\",\"Dabble\":\"1\"");
        send(bob, me, "Hi Ann");
        home = (HomeActivity) startApp();
        for (int position : new int[] {2, 3}) {
            // A fresh sign-up for fbid 100 with keepSignedIn gives the app a valid token again,
            // after the previous round's sign-up made the old one fail.
            keepSignedIn(signUp("100", "Ann", "2", 631152000000L, 40.7, -74.0), "100");
            RecyclerView list = drawer(position);
            assertEquals(10, list.getAdapter().getItemCount());
            // Ann signs in on another phone: the next page fails here with the service's message.
            signUp("100", "Ann", "2", 631152000000L, 40.7, -74.0);
            list.scrollBy(0, 100000);
            idleUntil(() -> "Your session has expired. Please sign in again.".equals(ShadowToast.getTextOfLatestToast()));
            // A failed later page shows a toast but not the no-internet panel, and the 10 rows
            // already loaded stay.
            assertEquals(View.GONE, home.findViewById(R.id.llViewNoInterNet).getVisibility());
            assertEquals(10, list.getAdapter().getItemCount());
            // Cleared so the second round waits for its own toast, not the first one.
            ShadowToast.reset();
        }
    }

    @Test
    public void chatReceivesWhileOpenAndSends() throws InterruptedException {
        send(bob, me, "Hi Ann");
        ChatActivity chat = openChat();
        assertEquals(List.of("Hi Ann"), messages(chat));
        // Opening the chat marks Bob's message as read on the server, bringing Ann's unread count
        // to zero.
        idleUntil(() -> call("GetBadgeCount", "{\"Accesstoken\":\"" + me.getAccesstoken() + "\"}").get("MessageCount").getAsInt() == 0);

        // Bob's two messages come with their pushes while the chat is open: no notification, two
        // reloads at once that show each message once.
        send(bob, me, "How are you?");
        send(bob, me, "Still there?");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        for (int i = 0; i < 2; i++) {
            // Type 3 with Bob as sender is the message push for the chat that is open.
            service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("NotificationType", "3")
                    .addData("SenderUserId", bob.getUserId()).addData("Message", "New message from Bob").build());
        }
        idleUntil(() -> messages(chat).size() == 3);
        // settle lets any late reload finish, so a duplicate row would show up before the order is
        // checked.
        settle();
        assertEquals(List.of("Still there?", "How are you?", "Hi Ann"), messages(chat));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Spaces only are not sent, so the list keeps its 3 messages.
        type(chat, "   ");
        assertEquals(3, messages(chat).size());
        // Bob answers while Ann's message is on its way: each message still shows once.
        type(chat, "Fine");
        assertEquals("Fine", messages(chat).get(0));
        send(bob, me, "Good");
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("NotificationType", "3")
                .addData("SenderUserId", bob.getUserId()).addData("Message", "New message from Bob").build());
        // Seen from Bob's side, the server must hold all five messages before the screen is
        // checked.
        idleUntil(() -> call("GetChatWithUser", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"UserId\":\"" + me.getUserId() + "\"}")
                .get("totalCount").getAsInt() == 5);
        Set<String> all = Set.of("Good", "Fine", "Still there?", "How are you?", "Hi Ann");
        idleUntil(() -> messages(chat).size() == 5 && all.equals(new HashSet<>(messages(chat))));
        settle();
        // Still five after settling: neither the push reload nor the send echo adds a copy.
        assertEquals(5, messages(chat).size());
    }

    @Test
    public void scrollingUpLoadsOlderMessages() {
        for (int i = 1; i <= 25; i++) {
            send(bob, me, "m" + i);
        }
        ChatActivity chat = openChat();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcView);
        // Only the first page of 10, the newest, is shown when the chat opens.
        assertEquals(10, messages(chat).size());
        idleUntil(() -> {
            // Each polling round scrolls up 40 px, which asks for older pages until all 25 are
            // loaded.
            list.scrollBy(0, -40);
            return list.getAdapter().getItemCount() == 25;
        });
        List<String> all = messages(chat);
        assertEquals("m25", all.get(0));
        // Newest first across all pages: m25 at the top and m1 last.
        assertEquals("m1", all.get(24));
    }

    @Test
    public void blockFromTheToolbarThenTheChatIsClosed() {
        send(bob, me, "Hi Ann");
        ChatActivity chat = openChat();
        // The toolbar's ivDone is the block action; it asks for confirmation before blocking.
        chat.findViewById(R.id.ivDone).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(chat.getString(R.string.block_user_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(chat::isFinishing);

        row(drawer(2), 0).performClick();
        ChatActivity blocked = (ChatActivity) follow(home);
        // A blocked chat hides the input area, shows the blocked-user dialog and hides the block
        // action.
        idleUntil(() -> blocked.findViewById(R.id.commentLayout).getVisibility() == View.GONE);
        assertEquals(blocked.getString(R.string.user_is_blocked), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.INVISIBLE, blocked.findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void anImageFromTheGalleryIsStoredAndOpensFullScreen() {
        send(bob, me, "Hi Ann");
        ChatActivity chat = openChat();
        ShadowActivity.IntentForResult pick = attach(chat, 1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery result carries the file's Uri as its data.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE)));
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcView);
        // The image row shows progress while its upload is running.
        assertEquals(View.VISIBLE, bound(list, 0).findViewById(R.id.pBarImage).getVisibility());

        idleUntil(() -> bound(list, 0).findViewById(R.id.pBarImage).getVisibility() == View.GONE);
        JsonObject stored = call("GetChatWithUser", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"UserId\":\"" + me.getUserId() + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // MsgType 1 marks an image message, whose Msg is the uploaded picture's URL.
        assertEquals("1", stored.get("MsgType").getAsString());
        assertTrue(stored.get("Msg").getAsString().startsWith(System.getProperty("fortu.base_url") + "Images/"));
        assertEquals(View.VISIBLE, bound(list, 0).findViewById(R.id.ivChatImage).getVisibility());

        row(list, 0).findViewById(R.id.ivChatImage).performClick();
        Activity full = follow(chat);
        assertTrue(full instanceof FullScreenImageActivity);
        // The full-screen view is given a list holding just this image's URL.
        assertEquals(List.of(stored.get("Msg").getAsString()), full.getIntent().getStringArrayListExtra("photos"));

        // A tap on the image just as a text sent redraws the list has no position: it is dropped.
        View image = row(list, 0).findViewById(R.id.ivChatImage);
        ((EditText) chat.findViewById(R.id.etChat)).setText("Nice");
        chat.findViewById(R.id.rlSend).performClick();
        image.performClick();
        assertEquals("Nice", messages(chat).get(0));
    }

    @Test
    public void anImageFromTheCameraIsStoredAndAFailedUploadSaysSo() throws IOException {
        send(bob, me, "Hi Ann");
        ChatActivity chat = openChat();
        ShadowActivity.IntentForResult camera = attach(chat, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture where the provider's "external" path says.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri path has its leading /external/ removed to get a path under external storage;
        // for example /external/a.jpg becomes a.jpg.
        Files.copy(PICTURE.toPath(), new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", "")).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The camera returns no data; the app reads the picture from the EXTRA_OUTPUT file.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcView);
        idleUntil(() -> bound(list, 0).findViewById(R.id.pBarImage).getVisibility() == View.GONE);
        assertEquals("1", call("GetChatWithUser", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"UserId\":\"" + me.getUserId() + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MsgType").getAsString());

        // The upload address is unreachable: the picture stays as it was sent and a toast says so.
        System.setProperty("fortu.base_url", "https://127.0.0.1:1/v7/");
        shadowOf(chat).receiveResult(attach(chat, 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE)));
        idleUntil(() -> chat.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed image message keeps its progress indicator instead of being marked as sent.
        assertEquals(View.VISIBLE, bound(list, 0).findViewById(R.id.pBarImage).getVisibility());
    }

    // ---- helpers

    private static void send(Profile from, Profile to, String text) {
        // The JSON is built by concatenation, so text must not contain quotes or backslashes; no
        // text in these tests does.
        call("SendMessage", "{\"Accesstoken\":\"" + from.getAccesstoken() + "\",\"UserId\":\"" + to.getUserId() + "\",\"Message\":\"" + text + "\"}");
    }

    /** Sees the screen's no-internet panel stay through a Try again still offline, then Try again load the list with the network back. */
    private static void tryAgain(View screen, NetworkInfo online) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llViewNoInterNet).getVisibility());
        screen.findViewById(R.id.tvTryAgain).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llViewNoInterNet).getVisibility());
        // Lets the failed offline reload finish before the network comes back.
        idle();
        DateFeedTest.network(online);
        screen.findViewById(R.id.tvTryAgain).performClick();
        RecyclerView list = screen.findViewById(R.id.rcView);
        // Every caller arranges exactly one row: Bob for the interested users, Bob's chat and the
        // Coffee date.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.llViewNoInterNet).getVisibility());
    }

    /** Opens a drawer row and gives its list once it has loaded. */
    private RecyclerView drawer(int position) {
        ((ListView) home.findViewById(R.id.lvNavigation)).performItemClick(null, position, position);
        // The click replaces the container's fragment; idling attaches it before its views are
        // looked up.
        idle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rcView);
        // pBar hides once the first page has loaded.
        idleUntil(() -> home.findViewById(R.id.pBar).getVisibility() == View.GONE);
        return list;
    }

    /** Starts the app and opens the chat with Bob from the recent messages, once it has loaded. */
    private ChatActivity openChat() {
        home = (HomeActivity) startApp();
        row(drawer(2), 0).performClick();
        ChatActivity chat = (ChatActivity) follow(home);
        // The chat loads its first page after opening; messages waits for the same indicator.
        idleUntil(() -> chat.findViewById(R.id.pBar).getVisibility() == View.GONE);
        return chat;
    }

    /** Taps attach and picks the camera (0) or the gallery (1); gives the picker it started. */
    private static ShadowActivity.IntentForResult attach(Activity chat, int choice) {
        // Granted first so that the attach action does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.ivAttach).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        idle();
        // The picker the app started for a result, which the test answers with receiveResult.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etChat)).setText(text);
        chat.findViewById(R.id.rlSend).performClick();
        // Idles so the send's reply and the list redraw are done before the caller checks them.
        idle();
    }

    /** The texts of the chat's messages, newest first. */
    private static List<String> messages(Activity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rcView);
        idleUntil(() -> chat.findViewById(R.id.pBar).getVisibility() == View.GONE);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Bound off screen, so messages outside the visible area are read too.
            texts.add(text(bound(list, i), R.id.tvChatMessage));
        }
        return texts;
    }

    /** A row of the list as its adapter shows it. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder bound apart from the list, so it works for any position but is not
        // attached; taps belong on row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A row on screen, to tap. */
    private static View row(RecyclerView list, int position) {
        // Waits until the list has laid out this position; only positions on screen ever get a
        // holder.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
