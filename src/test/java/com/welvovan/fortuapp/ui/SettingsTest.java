/*
 * Robolectric tests of the settings screen: the feed and Profile Play filters, the follow links,
 * deactivating from about us, and logging out. Each test signs up its accounts and sets me, then
 * openSettings keeps me signed in, starts HomeActivity into home and opens the settings from the
 * drawer. Results are checked on screen, in SPreferences and straight at the service through
 * FortuApi, so a filter counts only when the server applies it too. Feed and Profile Play names
 * are read with the small feed and profilePlay helpers.
 */
package com.welvovan.fortuapp.ui;

import static com.welvovan.fortuapp.ui.SignInAndHomeTest.feedTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.AboutUsActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.SettingsActivity;
import com.welvovan.fortuapp.ui.activities.WelcomeActivity;
import com.welvovan.fortuapp.utils.SPreferences;

import fortuapi.FortuApi;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 13: settings (J28), the follow links (J29), deactivating from about us (J30), logging
 * out (J31).
 */
public class SettingsTest extends FortuCase {

    /**
     * Set at the start of each test, before openSettings reads it.
     */
    private Profile me;
    /**
     * Set by openSettings; the settings result is delivered back to it.
     */
    private HomeActivity home;

    /** Lets what the last steps posted run: ButterKnife re-enables clicks (for every later test) on the next loop. */
    @Test
    public void settingsFromTheDrawerFilterTheFeedAndProfilePlay() {
        // Each of the four other accounts misses one filter chosen below except the second one:
        // the third is a woman, the fourth is born(60) against a maximum age dragged between 30
        // and 60, and the fifth posts one degree of latitude further north, beyond a distance of
        // 50.
        me = signUp("100", "Ann", "2", born(30), 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        postDate(bob, "Bob's date", 1, 2, 40.7, -74.0);
        postDate(signUp("300", "Cat", "2", born(30), 40.7, -74.0), "Cat's date", 1, 2, 40.7, -74.0);
        postDate(signUp("400", "Dan", "1", born(60), 40.7, -74.0), "Dan's date", 1, 2, 40.7, -74.0);
        postDate(signUp("500", "Ed", "1", born(30), 41.7, -74.0), "Ed's date", 1, 2, 41.7, -74.0);
        SettingsActivity settings = openSettings();
        // Before any filter the feed shows all four dates.
        idleUntil(() -> feedTexts(home, R.id.tvTitle).size() == 4);

        // The defaults shown: ages 18 to 80, distance 200, both genders.
        assertEquals(settings.getString(R.string.settings_age_header, 18, 80), text(settings, R.id.tvAgeTitle));
        assertEquals(settings.getString(R.string.settings_distance_header, 200), text(settings, R.id.tvDistanceTitle));
        assertEquals(settings.getString(R.string.both), text(settings, R.id.tvGender));
        settings.findViewById(R.id.tvMen).performClick();
        idle();
        // The upper age thumb dragged from the right end to the middle.
        View ages = settings.findViewById(R.id.seekbarAge);
        // Touching down at the last pixel grabs the upper thumb; moving to the middle drags it
        // there.
        touch(ages, MotionEvent.ACTION_DOWN, ages.getWidth() - 1);
        touch(ages, MotionEvent.ACTION_MOVE, ages.getWidth() / 2f);
        touch(ages, MotionEvent.ACTION_UP, ages.getWidth() / 2f);
        String ageHeader = text(settings, R.id.tvAgeTitle);
        // The regex keeps the header's trailing number, the new maximum age.
        int maxAge = Integer.parseInt(ageHeader.replaceAll(".* (\\d+)$", "$1"));
        // The exact maximum depends on the seekbar's geometry, so it is only bounded: above 30 and
        // below 60, which excludes the born(60) account.
        assertTrue(ageHeader, ageHeader.startsWith(settings.getString(R.string.settings_age_header, 18, maxAge)) && maxAge > 30 && maxAge < 60);
        ((android.widget.SeekBar) settings.findViewById(R.id.seekbarDistance)).setProgress(50);
        // The progress value is shown unchanged as the distance.
        assertEquals(settings.getString(R.string.settings_distance_header, 50), text(settings, R.id.tvDistanceTitle));
        settings.findViewById(R.id.llNotificationSwitch).performClick();
        // Clicking the whole row turns the switch off.
        assertFalse(((Switch) settings.findViewById(R.id.switch_settings_matches)).isChecked());

        // Offline: the toast, and nothing stored here or on the server.
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Without an active network the save must stop before anything is written.
        shadowOf(network).setActiveNetworkInfo(null);
        settings.findViewById(R.id.ivDone).performClick();
        idle();
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // -1 is the default passed in, so this proves interested_in was never stored.
        assertEquals(-1, SPreferences.getInstance(context).getIntValue("interested_in", -1));
        assertEquals(Arrays.asList("Bob", "Cat", "Dan", "Ed"), profilePlay(me));

        shadowOf(network).setActiveNetworkInfo(online);
        settings.findViewById(R.id.ivDone).performClick();
        idleUntil(settings::isFinishing);
        // The settings' own intent and result code are handed to home, which must then reload the
        // feed with the new filters.
        shadowOf(home).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        // Only the second account's date remains: a man, within the age range and nearby.
        idleUntil(() -> feedTexts(home, R.id.tvTitle).equals(Arrays.asList("Bob's date")));
        SPreferences prefs = SPreferences.getInstance(context);
        // interested_in 1 matches the gender value the men were signed up with; min age stays 18.
        assertEquals(Arrays.asList(1, 18, maxAge, 50), Arrays.asList(prefs.getIntValue("interested_in", -1),
                prefs.getIntValue("min_age", -1), prefs.getIntValue("max_age", -1), prefs.getIntValue("distance", -1)));
        assertFalse(prefs.getBooleanValue("is_notification", true));
        assertEquals(Arrays.asList("Bob"), profilePlay(me));
        // Notifications are off: a message counts, but makes no notification.
        call("SendMessage", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\",\"UserId\":\"" + me.getUserId() + "\",\"Message\":\"Hi\"}");
        JsonObject badges = call("GetBadgeCount", token(me));
        assertEquals(1, badges.get("MessageCount").getAsInt());
        // The message raises MessageCount to 1, but with notifications off NotificationCount stays
        // 0.
        assertEquals(0, badges.get("NotificationCount").getAsInt());
    }

    @Test
    public void theFollowLinksOpenTheAppsPages() {
        me = signUp("100", "Ann", "2", born(30), 40.7, -74.0);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.tvFBShare).performClick();
        idle();
        // With no Facebook app installed, the follow link opens the web page.
        assertEquals("https://www.facebook.com/100000000000000", shadowOf(settings).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        settings.findViewById(R.id.tvFBShare).performClick();
        idle();
        assertEquals("fb://page/100000000000000", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.tvTwitterShare).performClick();
        Intent twitter = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/intent/follow?screen_name=sample_handle", twitter.getDataString());
    }

    @Test
    public void deactivatingHidesTheAccountUntilItSignsInAgain() {
        me = signUp("100", "Ann", "2", born(30), 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        postDate(me, "Ann's date", 1, 2, 40.7, -74.0);
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tvAbout).performClick();
        Activity about = follow(settings);
        assertTrue(about instanceof AboutUsActivity);

        about.findViewById(R.id.tvDeactivate).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.deactivate_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> context.getString(R.string.deactivate_acc_message).equals(ShadowToast.getTextOfLatestToast()));
        // Two activity starts from about us lead to WelcomeActivity.
        assertTrue(follow(follow(about)) instanceof WelcomeActivity);
        assertFalse(SPreferences.getInstance(context).getBooleanValue(SPreferences.isLogin, false));
        // The service answers a deactivated account's token with errorCode 100.
        assertEquals(100, errorCode("GetBadgeCount", token(me)));
        assertEquals(new ArrayList<String>(), feed(bob));
        // While deactivated, the account's dates and card are hidden from other users.
        assertEquals(new ArrayList<String>(), profilePlay(bob));

        // Signing in again reactivates the account, so its date and card reappear for the other
        // user.
        call("SignIn", "{\"Fbid\":\"100\"}");
        assertEquals(Arrays.asList("Ann's date"), feed(bob));
        assertEquals(Arrays.asList("Ann"), profilePlay(bob));
    }

    @Test
    public void loggingOutReturnsToTheWelcomeScreenAndEndsTheToken() {
        me = signUp("100", "Ann", "2", born(30), 40.7, -74.0);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.tvLogout).performClick();
        idleUntil(() -> context.getString(R.string.logout_message).equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(settings).peekNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TASK clears the old task, so back cannot return to the signed-in
        // screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(follow(settings) instanceof WelcomeActivity);
        assertFalse(SPreferences.getInstance(context).getBooleanValue(SPreferences.isLogin, false));
        // The kept token is emptied, not merely left unused.
        assertEquals("", SPreferences.getInstance(context).getAccessToken());
        JsonObject reply = new JsonParser().parse(FortuApi.call("GetBadgeCount", token(me))).getAsJsonObject();
        assertEquals(100, reply.get("errorCode").getAsInt());
        // The old token is rejected by the service with errorCode 100 and a non-empty message.
        assertFalse(reply.get("errorMessage").getAsString().isEmpty());
    }

    /** Starts the app signed in as me and opens the settings from the drawer. */
    private SettingsActivity openSettings() {
        keepSignedIn(me, "100");
        home = (HomeActivity) startApp();
        ListView drawer = (ListView) home.findViewById(R.id.lvNavigation);
        // Drawer position 6 is the settings; as with my profile, getChildAt matches the position
        // only while the list is not scrolled.
        drawer.performItemClick(drawer.getChildAt(6), 6, 0);
        return (SettingsActivity) follow(home);
    }

    private static String token(Profile user) {
        return "{\"Accesstoken\":\"" + user.getAccesstoken() + "\"}";
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The event lands at the view's vertical middle, with down time and event time both now
        // and no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    private static int errorCode(String operation, String json) {
        // Reads only errorCode from the reply, for calls expected to fail.
        return new JsonParser().parse(FortuApi.call(operation, json)).getAsJsonObject().get("errorCode").getAsInt();
    }

    /** First names of the users the replacement shows in that user's Profile Play. */
    private static List<String> profilePlay(Profile user) {
        List<String> names = new ArrayList<>();
        JsonObject reply = new JsonParser().parse(FortuApi.call("GetProfilePlayFeed", token(user))).getAsJsonObject();
        // One first name per card, in the order the service returns them.
        for (JsonElement row : reply.getAsJsonArray("data")) {
            names.add(row.getAsJsonObject().get("Firstname").getAsString());
        }
        return names;
    }

    /** Titles of the dates in that user's DATES feed, as the replacement gives them. */
    private static List<String> feed(Profile user) {
        List<String> titles = new ArrayList<>();
        // The titles are read in the order the service returns them.
        for (JsonElement row : call("GetFilteredEvents", "{\"Accesstoken\":\"" + user.getAccesstoken() + "\",\"Filter\":1}").getAsJsonArray("data")) {
            titles.add(row.getAsJsonObject().get("EventTitle").getAsString());
        }
        return titles;
    }
}
