/*
 * Drives the app under Robolectric from the welcome screen through Facebook sign-in to the home,
 * using the FortuCase helpers startApp, follow, idle, idleUntil, signUp, keepSignedIn and call.
 * Sign-in tests install an account in LoginManager, tap the login card, and then read the started
 * activity, the stored SPreferences, the latest dialog or the latest toast. Home tests first seed
 * users, a date and messages through the API. They then start the app signed in and check the
 * drawer's badges, the fragment in flContainer and the rows of the date feed. The private helpers
 * at the end answer the location permission request, place a last known GPS fix and step frames so
 * drawer slides finish.
 */
package com.welvovan.fortuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Picture;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.SettingsActivity;
import com.welvovan.fortuapp.ui.adapters.FeedsPagerAdapter;
import com.welvovan.fortuapp.ui.fragments.DateFeedFragment;
import com.welvovan.fortuapp.ui.fragments.MessageDatesFragment;
import com.welvovan.fortuapp.ui.fragments.MessageRecentFragment;
import com.welvovan.fortuapp.ui.fragments.MyProfileFragment;
import com.welvovan.fortuapp.ui.fragments.NotificationFragment;
import com.welvovan.fortuapp.ui.fragments.ProfilePlayFragment;
import com.welvovan.fortuapp.utils.SPreferences;

import fortuapi.FortuApi;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6: sign in with Facebook from the welcome screen (J1), and the home: the drawer and its
 * badges (J23), the location (J32).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInAndHomeTest extends FortuCase {

    /**
     * Birth date in epoch milliseconds, passed to signUp for every user seeded in this class.
     */
    static final long BIRTHDAY_1990 = 631152000000L;

    /** Lets what the last steps posted run: ButterKnife re-enables clicks (for every later test) on the next loop. */
    @Test
    public void signInWithFacebookSignsUpThenInAndOpensTheHome() throws Exception {
        // The account must be installed before startApp so that the later tap on cvLogin signs in
        // with it.
        LoginManager.setAccount(LoginManager.sampleAccount());
        Activity welcome = startApp();

        ((ViewPager) welcome.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving the outer pager to page 2 must also move the label to welcome_label[2] and the
        // inner pager to page 2.
        assertEquals(welcome.getResources().getStringArray(R.array.welcome_label)[2],
                ((TextView) welcome.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals(2, ((ViewPager) welcome.findViewById(R.id.pagerInner)).getCurrentItem());
        LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.viewPagerCountDots);
        // The dots are checked by the drawable resource each was created from: the dot at index 2
        // must be dot_accent, and every other dot dot_white.
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals(i == 2 ? R.drawable.dot_accent : R.drawable.dot_white,
                    shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }

        // A result that comes before any tap, as when the app was recreated during Facebook's sign-in.
        shadowOf(welcome).callOnActivityResult(64206, Activity.RESULT_CANCELED, null);
        // This tap comes after the stray result, so the flow must still start normally.
        welcome.findViewById(R.id.cvLogin).performClick();
        // Waits until the welcome screen has started an activity; follow then moves on to that
        // activity.
        idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity home = follow(welcome);

        assertTrue(home instanceof HomeActivity);
        // Sign-in leaves its state in SPreferences: the login flag, the Facebook id, and a Profile
        // whose token and user id match the ones stored alongside it.
        SPreferences prefs = SPreferences.getInstance(context);
        assertTrue(prefs.getBooleanValue(SPreferences.isLogin, false));
        assertEquals("10154872210563891", prefs.getValue("fbId"));
        Profile stored = prefs.getProfileData();
        assertEquals(prefs.getAccessToken(), stored.getAccesstoken());
        assertEquals(prefs.getUserId(), stored.getUserId());
        // Expected profile fields after the account is signed up.
        assertEquals("Anna", stored.getFirstname());
        assertEquals("2", stored.getGender());
        assertEquals("Northwind Studio", stored.getEmployer());
        assertEquals("University of Westbridge", stored.getUniversity());
        // The replacement knows the stored token and user, with the Facebook picture as its image.
        String image = call("GetProfile", "{\"Accesstoken\":\"" + prefs.getAccessToken() + "\",\"UserId\":\""
                + prefs.getUserId() + "\"}").get("Image").getAsString();
        // The stored profile_image must be the same URL the API now returns as the user's image.
        assertEquals(image, prefs.getValue("profile_image"));
        // The image is downloaded and decoded to prove it is a real 200 by 200 picture; the
        // try-with-resources block closes the stream.
        try (InputStream in = new URL(image).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertEquals(200, picture.getWidth());
            assertEquals(200, picture.getHeight());
        }
    }

    @Test
    public void signInRefusesMinorsMissingPermissionsAndOffline() throws Exception {
        // Birthdays use the MM/dd/yyyy form. One ten years back is refused with not_adult, and an
        // account with no birthday at all gets the same message.
        String tenYearsAgo = LocalDate.now().minusYears(10).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertEquals(context.getString(R.string.not_adult), signInWith(sample().put("birthday", tenYearsAgo)));
        JSONObject noBirthday = sample();
        noBirthday.remove("birthday");
        assertEquals(context.getString(R.string.not_adult), signInWith(noBirthday));
        // without drops one entry from the sample's permissions, and each dropped permission has
        // its own refusal message.
        assertEquals(context.getString(R.string.permission_denied_birthday), signInWith(without(sample(), "user_birthday")));
        assertEquals(context.getString(R.string.permission_denied_email), signInWith(without(sample(), "email")));
        // West of UTC, the day before the 18th birthday.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped so the age check runs where local time is behind UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Today minus 18 years, plus one day, puts the 18th birthday tomorrow, so the user is
            // still a minor.
            String dayBefore = LocalDate.now().minusYears(18).plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            assertEquals(context.getString(R.string.not_adult), signInWith(sample().put("birthday", dayBefore)));
        } finally {
            // Restored in finally so later tests keep the original default zone even if the
            // assertion fails.
            TimeZone.setDefault(zone);
        }
        // Facebook's session ends before its profile request is answered.
        LoginManager.setAccount(sample());
        startApp().findViewById(R.id.cvLogin).performClick();
        // Posted rather than set directly, so the token is cleared inside the next idle() along
        // with the sign-in's queued work.
        new Handler(Looper.getMainLooper()).post(() -> AccessToken.setCurrentAccessToken(null));
        idle();
        assertEquals("No one is signed in", ShadowToast.getTextOfLatestToast());

        // With no active network the sign-in must end with the network_error toast and must not
        // start the home.
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginManager.setAccount(sample());
        Activity welcome = startApp();
        welcome.findViewById(R.id.cvLogin).performClick();
        idleUntil(() -> context.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        // No account was made.
        assertTrue(FortuApi.call("SignIn", "{\"Fbid\":\"10154872210563891\"}").contains("\"errorCode\":1"));
    }

    @Test
    public void theDrawerOpensEachSectionAndShowsTheUnreadCounts() {
        // Ann and Bob are seeded at the same place. Bob shows interest in Ann's date and sends her
        // a message, so Ann's drawer has counts to show.
        Profile me = signUp("100", "Ann", "2", BIRTHDAY_1990, 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", BIRTHDAY_1990, 40.7, -74.0);
        keepSignedIn(me, "100");
        String date = postDate(me, "Coffee", 1, 2, 40.7, -74.0);
        call("InterestDate", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"EventId\":\"" + date + "\",\"Dabble\":\"1\"}");
        sendMessage(bob, me);

        HomeActivity home = (HomeActivity) startApp();
        ListView drawer = (ListView) home.findViewById(R.id.lvNavigation);
        // Row 2 is Messages and row 4 is Notifications, as in titles below. badge returns "" while
        // a badge is hidden, so this waits for both text and visibility.
        idleUntil(() -> "1".equals(badge(drawer, 2)) && "2".equals(badge(drawer, 4)));
        for (int row : new int[]{2, 4}) {
            // The messages badge is drawn green and the notifications badge red.
            assertEquals(home.getResources().getColor(row == 2 ? R.color.green : R.color.red), ((GradientDrawable) drawer.getChildAt(row)
                    .findViewById(R.id.tvBadge).getBackground()).getColor().getDefaultColor());
        }
        int[] titles = {R.string.nav_dates, R.string.nav_profile_play, R.string.messages, R.string.nav_messages_by_date,
                R.string.nav_notifications, R.string.nav_my_profile, R.string.settings};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(home.getString(titles[i]), ((TextView) drawer.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }

        DrawerLayout layout = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // The date feed has its own htab_toolbar. settle runs the drawer's slide to its end before
        // isDrawerOpen is checked.
        navigationButton((Toolbar) current(home).getView().findViewById(R.id.htab_toolbar)).performClick();
        settle(home);
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
        Class<?>[] sections = {DateFeedFragment.class, ProfilePlayFragment.class, MessageRecentFragment.class,
                MessageDatesFragment.class, NotificationFragment.class, MyProfileFragment.class};
        // i runs 1 to 6 and row is i % 6, so rows 1 to 5 come first and row 0 last. The date feed
        // row is thus clicked only while another section is open.
        for (int i = 1; i <= sections.length; i++) {
            int row = i % sections.length;
            // Each row must close the drawer and put sections[row] in flContainer; its toolbar's
            // button must then open the drawer again.
            drawer.performItemClick(drawer.getChildAt(row), row, 0);
            settle(home);
            assertFalse(layout.isDrawerOpen(GravityCompat.START));
            assertEquals(sections[row], current(home).getClass());
            // Only the date feed carries its own toolbar; the other sections use the activity's
            // toolbar.
            Toolbar toolbar = (Toolbar) (row == 0 ? current(home).getView().findViewById(R.id.htab_toolbar) : home.findViewById(R.id.toolbar));
            navigationButton(toolbar).performClick();
            settle(home);
            assertTrue(layout.isDrawerOpen(GravityCompat.START));
        }
        // Row 6, Settings, starts SettingsActivity instead of swapping a fragment.
        drawer.performItemClick(drawer.getChildAt(6), 6, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A push's broadcast fetches the counts again.
        sendMessage(bob, me);
        // After a second message, the badges must rise to 2 messages and 3 notifications.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("BADGE_COUNT"));
        idleUntil(() -> "2".equals(badge(drawer, 2)) && "3".equals(badge(drawer, 4)));
    }

    @Test
    public void aKnownLocationIsKeptAndSentWithTheFeed() {
        // Ann and Bob are seeded at 0,0, while Bob's date is placed at 41.0,-75.0.
        keepSignedIn(signUp("100", "Ann", "2", BIRTHDAY_1990, 0, 0), "100");
        postDate(signUp("200", "Bob", "1", BIRTHDAY_1990, 0, 0), "Coffee", 1, 2, 41.0, -75.0);
        // The permission and the fix are set before startApp, so the home finds the place while it
        // starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(40.0, -75.0);

        HomeActivity home = (HomeActivity) startApp();

        // The place is kept in preferences as strings.
        assertEquals("40.0", home.mPreferences.getValue("latitude"));
        assertEquals("-75.0", home.mPreferences.getValue("londitude"));
        idleUntil(() -> feedTexts(home, R.id.tvDistance).size() == 1);
        // 1 degree of latitude from the place the feed's request gave.
        assertEquals("69.1\nMiles", feedTexts(home, R.id.tvDistance).get(0));
        // With a place known, the no-location panel stays hidden.
        assertEquals(View.GONE, current(home).getView().findViewById(R.id.llNoLocation).getVisibility());
    }

    @Test
    public void withoutALocationTheFeedShowsItsPanelWhoseButtonAsksAgain() {
        // No permission and no fix are given here, so each feed row shows "--" for distance.
        keepSignedIn(signUp("100", "Ann", "2", BIRTHDAY_1990, 0, 0), "100");
        postDate(signUp("200", "Bob", "1", BIRTHDAY_1990, 0, 0), "Coffee", 1, 2, 41.0, -75.0);
        HomeActivity home = (HomeActivity) startApp();
        idleUntil(() -> feedTexts(home, R.id.tvDistance).equals(Arrays.asList("--")));
        View panel = current(home).getView().findViewById(R.id.llNoLocation);

        // Asked at the start; denied.
        answerLocationRequest(home, PackageManager.PERMISSION_DENIED);
        // After the denial the feed shows its no-location panel.
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The panel's button asks again; granted, but no place is known yet.
        panel.findViewById(R.id.tvSettings).performClick();
        // The button hides the panel at once and makes a new permission request.
        assertEquals(View.GONE, panel.getVisibility());
        // The grant must be in place before the answer so the home sees the permission as held.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocationRequest(home, PackageManager.PERMISSION_GRANTED);
        // With the permission but no fix, the panel comes back and the latitude stays empty.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("", home.mPreferences.getValue("latitude"));

        // Once a place is known, the button keeps it and reloads the feed.
        setLocation(40.0, -75.0);
        // With a fix placed, the same button stores 40.0 and reloads the feed, which then shows
        // the 69.1 mile distance.
        panel.findViewById(R.id.tvSettings).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("40.0", home.mPreferences.getValue("latitude"));
        idleUntil(() -> feedTexts(home, R.id.tvDistance).equals(Arrays.asList("69.1\nMiles")));
    }

    /** Starts the app signed out and signs in the given Facebook account; the dialog's message, or null. */
    private String signInWith(JSONObject account) {
        LoginManager.setAccount(account);
        Activity welcome = startApp();
        welcome.findViewById(R.id.cvLogin).performClick();
        idle();
        // Every refused sign-in must leave the user on the welcome screen.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was never shown, or has already been closed, gives null.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static JSONObject sample() throws Exception {
        return LoginManager.sampleAccount();
    }

    private static JSONObject without(JSONObject account, String permission) throws Exception {
        // Copies every granted name except the given one, dropping all its occurrences. A name
        // that is not in the list leaves the list unchanged. put returns the same account, so
        // callers can pass the result straight on.
        JSONArray kept = new JSONArray();
        JSONArray granted = account.getJSONArray("permissions");
        for (int i = 0; i < granted.length(); i++) {
            if (!granted.getString(i).equals(permission)) {
                kept.put(granted.getString(i));
            }
        }
        return account.put("permissions", kept);
    }

    /** Answers the location permission request that the home made last, as the system's dialog does. */
    private void answerLocationRequest(HomeActivity home, int result) {
        // Under Robolectric the home's permission request shows up as a started activity whose
        // extras carry the requested names; the first name must be fine location.
        Intent request = shadowOf(home).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, names[0]);
        int[] results = new int[names.length];
        // Every requested name gets the same result. The reply uses the extras the system's dialog
        // returns, and idle lets the home act on it.
        Arrays.fill(results, result);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private void setLocation(double latitude, double longitude) {
        // A GPS fix with a nonzero time is set as the provider's last known location, and the
        // provider is enabled so a lookup through it finds the fix.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1);
        LocationManager manager = context.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Draws the frames of a second, as the screen does, so that the drawer's slide runs to its end. */
    private static void settle(Activity activity) {
        // Sixty frames of 16 ms, about 960 ms. Each frame draws the whole window into a Picture,
        // so the drawer's per-frame animation steps run as they would on a screen.
        View screen = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Picture().beginRecording(screen.getWidth(), screen.getHeight()));
        }
    }

    private static String badge(ListView drawer, int row) {
        TextView badge = drawer.getChildAt(row).findViewById(R.id.tvBadge);
        // A hidden badge reads as "", so a wait for "1" holds only once the badge is shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static View navigationButton(Toolbar toolbar) {
        // The first ImageButton child of the toolbar is taken as its navigation button; a toolbar
        // with none fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static android.support.v4.app.Fragment current(HomeActivity home) {
        // The home puts each section from the drawer into flContainer, so this is the one on
        // screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static void sendMessage(Profile from, Profile to) {
        // Sends "Hi" from one user to the other through the API; this is the message counted by
        // the drawer's badges.
        call("SendMessage", "{\"Accesstoken\":\"" + from.getAccesstoken() + "\",\"UserId\":\"" + to.getUserId() + "\",\"Message\":\"Hi\"}");
    }

    /** The texts of that view in each date row of the DATES tab (after the category tiles), scrolled into view one by one. */
    static List<String> feedTexts(HomeActivity home, int viewId) {
        DateFeedFragment feed = (DateFeedFragment) current(home);
        // Row views come from the DATES tab, which is page 0 of the feed's pager.
        RecyclerView list = ((FeedsPagerAdapter) feed.mViewPager.getAdapter()).getRegisterFragment(0).getView()
                .findViewById(R.id.rcDateFeed);
        List<String> texts = new ArrayList<>();
        // Positions start after the feed_category tiles. For each row the list is scrolled, then
        // measured and laid out at its current size so the row's view holder exists before it is
        // read.
        for (int position = home.getResources().getStringArray(R.array.feed_category).length; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View text = list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
            // A row whose view is not a TextView adds nothing, so the list can be shorter than the
            // number of rows.
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
