package com.welvovan.fortuapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.SplashActivity;
import com.welvovan.fortuapp.utils.SPreferences;

import fortuapi.FortuApi;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the web service's replacement running and empty, users and their data
 * made through it, the app started from its launcher as the phone would start it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FortuCase {

    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * The host's part: on Android URL.getContent() gives the response's stream whatever its type;
     * the JDK's java.desktop would turn an image into an AWT image source. Set once per JVM.
     */
    @BeforeClass
    public static void contentAsOnAndroid() {
        try {
            // The factory can be set only once per JVM. A second call throws an Error, which is
            // caught below.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // an earlier class of this run set it
        }
    }

    /**
     * Each test is a new run of the app: FileProvider's paths, kept in a static, are made again
     * for this test's storage folders.
     */
    @Before
    public void startService() throws ReflectiveOperationException {
        // FileProvider keeps the parsed paths per authority in a static, so without clearing them
        // a test would write into the previous test's folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Started and then reset, so each test begins with a running service that holds no users.
        FortuApi.start();
        FortuApi.reset();
        NetworkCall.network = null;
    }

    /**
     * Replies still on their way are taken here rather than in the next test; ButterKnife lets the
     * next click through once what a click posted has run.
     */
    @After
    public void settle() throws InterruptedException {
        // About 200 ms in total (10 rounds of 20 ms), running the main looper between sleeps.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Runs an operation of the replacement and gives its "data", failing on an error code. */
    public static JsonObject call(String operation, String json) {
        JsonObject reply = new JsonParser().parse(FortuApi.call(operation, json)).getAsJsonObject();
        assertTrue(reply.toString(), reply.get("errorCode").getAsInt() == 0);
        // A missing "data", or one that is not an object (such as an array), gives null.
        return reply.get("data") == null || !reply.get("data").isJsonObject() ? null : reply.getAsJsonObject("data");
    }

    /** Runs an operation with the user's token and the other fields given; gives its "data". */
    public static JsonObject op(Profile user, String operation, String fields) {
        // The token comes first. With empty fields the body is just {"Accesstoken":"..."};
        // otherwise the fields follow a comma, for example {"Accesstoken":"t","Filter":4}.
        return call(operation, "{\"Accesstoken\":\"" + user.getAccesstoken() + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    /** A birthday `years` years and ten days ago, as /Date(ms)/ takes it. */
    public static long born(int years) {
        // The extra ten days put the birthday safely in the past whatever the device's zone, so
        // getAge gives exactly `years`.
        return LocalDate.now(ZoneOffset.UTC).minusYears(years).minusDays(10).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /**
     * Posts a date of the owner's, ending in `days` days at the place given, through the
     * replacement; gives its id.
     */
    public static String postDate(Profile owner, String title, int category, int days, double latitude, double longitude) {
        // The long literal keeps days times milliseconds from overflowing int. Start and end are
        // the same time.
        long end = System.currentTimeMillis() + days * 86400000L;
        // Locale.US makes %f write a '.' decimal point on any machine.
        op(owner, "PostEvent", String.format(java.util.Locale.US, "\"EventTitle\":\"%s\",\"EventDesc\":\"Let us meet there\","
                + "\"StartDatetime\":\"/Date(%d)/\",\"EndDatetime\":\"/Date(%d)/\",\"City\":\"New York\",\"State\":\"NY\","
                + "\"CategoryCategoryId\":\"%d\",\"Latitude\":%f,\"Logitude\":%f", title, end, end, category, latitude, longitude));
        // Relies on the date just posted being the first one in the list returned.
        return op(owner, "GetFilteredEvents", "\"Filter\":4").getAsJsonArray("data").get(0).getAsJsonObject().get("EventId").getAsString();
    }

    /** Gives the user a profile photo (a 1x1 PNG) through the replacement; gives its URL. */
    public static String photo(Profile user) {
        return op(user, "EditPhoto", "\"Photoid\":\"-1\",\"ProfileImage\":\"1\",\"ImageData\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
                + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"").get("PhotoURL").getAsString();
    }

    /**
     * Whether the drawee view was last set to the picture at the URL, which a phone then shows;
     * under Robolectric Fresco fetches nothing, so only the request tells.
     */
    public static boolean shows(View image, String url) {
        // Compares by text: the controller's description has to contain the request built from the
        // same URL.
        return String.valueOf(((SimpleDraweeView) image).getController()).contains(ImageRequest.fromUri(url).toString());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs a user up and in through the replacement; gives the Profile with its token and user id.
     * The birthday is /Date(ms)/ and gender "1" or "2".
     */
    public static Profile signUp(String fbid, String firstname, String gender, long birthday, double latitude, double longitude) {
        // SignUp and SignIn send the same device fields, so the sign-in finds the user just made.
        String device = String.format(java.util.Locale.US, "\"Fbid\":\"%s\",\"DeviceType\":\"2\",\"Latitude\":%f,\"Logitude\":%f",
                fbid, latitude, longitude);
        call("SignUp", "{" + device + ",\"Firstname\":\"" + firstname + "\",\"Lastname\":\"Test\",\"Email\":\"" + fbid
                + "@example.org\",\"Gender\":\"" + gender + "\",\"DOB\":\"/Date(" + birthday + ")/\",\"Intrestedin\":3,"
                + "\"PrefMinAge\":18,\"PrefMaxAge\":80,\"Aboutme\":\"\",\"ImageData\":\"\"}");
        // SignIn's "data" object is read directly as the Profile.
        return new Gson().fromJson(call("SignIn", "{" + device + "}"), Profile.class);
    }

    /** Leaves the preferences as WelcomeActivity does after a sign-in. */
    public void keepSignedIn(Profile profile, String fbid) {
        SPreferences preferences = SPreferences.getInstance(context);
        preferences.setUserAccessToken(profile.getAccesstoken());
        preferences.setUserId(profile.getUserId());
        preferences.setValue("profile_image", profile.getImage());
        preferences.setProfileData(profile);
        preferences.setValue("fbId", fbid);
        preferences.setBooleanValue(SPreferences.isLogin, true);
    }

    /** Starts the app from its launcher and gives the screen the splash opens. */
    public static Activity startApp() {
        // setup() runs the splash through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash);
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        // This takes the intent, so a second follow on the same activity finds the next one or
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", next != null);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The round trip through a Parcel means extras that cannot be parcelled fail here, as
            // they would on a device.
            Parcel parcel = Parcel.obtain(); // the system hands the started activity a copy of the intent
            next.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Activity started = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
            parcel.recycle();
            // Runs what the new activity posted while starting.
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, while network replies come in (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms, or 10 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that became true on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
