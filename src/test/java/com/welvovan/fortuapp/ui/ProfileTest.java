/*
 * Robolectric tests of the my-profile screen, the edit-info screen with its six photo slots, and
 * the employer and school pickers. Each test seeds accounts and photos through the service with
 * signUp and addPhoto, restarts the app through signedIn, then drives the screens with clicks,
 * dialog choices and faked activity results. Helpers chain screens the same way each time: an
 * activity's next started intent is peeked or followed, and the child's result intent is handed
 * back to the parent with receiveResult. The Facebook session lives in the static current
 * AccessToken, set by signInToFacebook and cleared after every test. Checks read both the views
 * and the service's stored data through FortuApi calls.
 */
package com.welvovan.fortuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.EditProfileInfoActivity;
import com.welvovan.fortuapp.ui.activities.EditProfilePhotosActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.fragments.MyProfileFragment;
import com.welvovan.fortuapp.ui.views.VerticalPager;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;

import fortuapi.FortuApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 12: my profile (J24), editing its info (J25), its photos (J26) and the employer or school
 * from Facebook (J27).
 */
public class ProfileTest extends FortuCase {

    /** 15 June 1990, UTC. */
    private static final long BIRTHDAY = 645408000000L;

    /**
     * Seeds an employer, a university, an about text and two photos, then checks what my profile
     * shows and that the photo flagged as profile image comes first.
     */
    @Test
    public void myProfileFromTheDrawerShowsNameAgeWorkSchoolAboutAndThePhotosProfilePhotoFirst() throws Exception {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        op(me, "EditProfile", "\"Employer\":\"Northwind Studio\",\"University\":\"Westbridge\",\"Aboutme\":\"Museums and jazz\"");
        addPhoto(me, "summer_1.png", "0");
        // The "1" flags this upload as the profile image; it is uploaded second so that finding it
        // first below proves ordering by that flag rather than by upload order.
        String picture = addPhoto(me, "facebook_picture.png", "1");
        Activity home = signedIn("100");

        openMyProfile(home);
        VerticalPager pager = (VerticalPager) home.findViewById(R.id.viewPager);
        // The pager fills after the profile loads, so the test waits for both photos before
        // reading any of the profile's text.
        idleUntil(() -> pager.getAdapter().getCount() == 2);

        // The age is worked out from today so the assertion does not drift over the years;
        // Period.getYears counts whole years only, so the day before the birthday gives one less
        // than the birthday itself.
        int age = Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).getYears();
        // The expected name keeps a space before the comma and none after it, exactly as the
        // screen renders it.
        assertEquals("Ann ," + age, text(home, R.id.tvName));
        // Employer and university are on two lines, and the expected text keeps the trailing comma
        // and space the screen renders after the university.
        assertEquals("Northwind Studio\nWestbridge, ", text(home, R.id.tvJobTitle));
        assertEquals("Museums and jazz", text(home, R.id.tvAboutMe));
        // The pager indicator holds one dot per photo.
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.viewPagerDots)).getChildCount());
        // The profile photo's URL is also kept in SPreferences under "profile_image" and must
        // equal the URL the upload returned.
        assertEquals(picture, SPreferences.getInstance(context).getValue("profile_image"));
        // The fragment in the container keeps the photo list it shows; its first entry must be the
        // flagged profile photo, not the first upload.
        assertEquals(picture, ((MyProfileFragment) ((HomeActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.flContainer)).getPhotos().get(0).imageUrl);

        // Opened offline, the screen says so; back on it with the network, the photos show instead.
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        // Connectivity goes away after the second HomeActivity is set up but before the profile is
        // opened; the NetworkInfo returned here is kept so it can be handed back once the offline
        // view has been checked.
        NetworkInfo online = DateFeedTest.network(null);
        openMyProfile(again.get());
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.llViewNoInterNet).getVisibility());
        DateFeedTest.network(online);
        // Pausing and resuming takes the screen through its resume path again, which is where the
        // test expects the photos to be loaded once the network is back.
        again.pause().resume();
        VerticalPager photos = (VerticalPager) again.get().findViewById(R.id.viewPager);
        idleUntil(() -> photos.getAdapter().getCount() == 2);
        assertEquals(View.GONE, again.get().findViewById(R.id.llViewNoInterNet).getVisibility());
    }

    /**
     * A second account is signed up only so the first account's card can be read from its Profile
     * Play feed after the edits and the Facebook sync.
     */
    @Test
    public void editInfoFromMyProfileSavesTheFieldsAndSyncTakesNameGenderAndBirthdayFromFacebook() throws Exception {
        Profile me = signUp("100", "Ann", "1", BIRTHDAY, 40.7, -74.0);
        Profile bob = signUp("200", "Bob", "1", BIRTHDAY, 40.7, -74.0);
        op(me, "EditProfile", "\"Employer\":\"Northwind Studio\",\"Aboutme\":\"Museums\"");
        Activity home = signedIn("100");
        openMyProfile(home);
        // On my profile ivDone is the edit action; its intent is peeked before following so the
        // edit screen's result can be delivered back to home later.
        home.findViewById(R.id.ivDone).performClick();
        Intent edit = shadowOf(home).peekNextStartedActivity();
        Activity info = follow(home);

        assertEquals("Museums", text(info, R.id.etAboutMe));
        assertEquals("Northwind Studio", text(info, R.id.tvOccupationVal));
        // The counter shows the characters left: "Museums" has 7, leaving 293, so the limit is
        // 300; "Museums and jazz" has 16, leaving 284.
        assertEquals("293", text(info, R.id.tvAboutMeChar));
        ((EditText) info.findViewById(R.id.etAboutMe)).setText("Museums and jazz");
        assertEquals("284", text(info, R.id.tvAboutMeChar));
        ((EditText) info.findViewById(R.id.tvEduVal)).setText("Westbridge");
        info.findViewById(R.id.ivDone).performClick();
        // Saving runs in the background, so the wait ends on the profile_updated toast.
        idleUntil(() -> info.getString(R.string.profile_updated).equals(ShadowToast.getTextOfLatestToast()));

        signInToFacebook();
        info.findViewById(R.id.cvSync).performClick();
        // The sync asks for confirmation first; only the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sync has finished once the profile kept in SPreferences carries the Facebook
        // account's first name.
        idleUntil(() -> "Anna".equals(SPreferences.getInstance(context).getProfileData().getFirstname()));
        info.finish();
        // Even with RESULT_CANCELED, home must show what was stored, as the new name and age
        // asserted next require.
        shadowOf(home).receiveResult(edit, Activity.RESULT_CANCELED, null);
        idle();
        // The age now follows the birthday taken from Facebook, no longer the one given at
        // sign-up.
        int age = Period.between(LocalDate.of(1992, 4, 15), LocalDate.now()).getYears();
        assertEquals("Anna ," + age, text(home, R.id.tvName));
        assertEquals("Museums and jazz", text(home, R.id.tvAboutMe));
        assertEquals("Northwind Studio\nWestbridge, ", text(home, R.id.tvJobTitle));
        // Bob's Profile Play card of her shows what was saved.
        JsonObject card = new JsonParser().parse(FortuApi.call("GetProfilePlayFeed", "{\"Accesstoken\":\"" + bob.getAccesstoken() + "\"}")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Joining the fields compares them in one assertion: name, gender and DOB (in the
        // service's /Date(ms)/ form) come from the sync, while about me and university are the
        // values saved on the edit screen.
        assertEquals("Anna Berg 2 /Date(703296000000)/ Museums and jazz Westbridge", card.get("Firstname").getAsString() + " "
                + card.get("Lastname").getAsString() + " " + card.get("Gender").getAsString() + " " + card.get("DOB").getAsString()
                + " " + card.get("Aboutme").getAsString() + " " + card.get("University").getAsString());
    }

    /**
     * Three photos fill the first three slots; a Facebook album photo is cropped into slot 3 and
     * uploaded, then deleting slot 1 must leave the other slots where they were.
     */
    @Test
    public void aFacebookAlbumPhotoIsCroppedIntoAnEmptySlotAndUploadedAndDeletingLeavesTheOtherSlotsInPlace() throws Exception {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        addPhoto(me, "facebook_picture.png", "1");
        String city = addPhoto(me, "city_1.png", "0");
        addPhoto(me, "city_2.png", "0");
        signInToFacebook();
        Activity info = editInfo(signedIn("100"));
        // Each slot reads X or - from its button's drawable, so "XXX---" means three delete
        // buttons followed by three add buttons.
        idleUntil(() -> slots(info).equals("XXX---"));

        tapSlot(info, 3);
        // On an empty slot, item 0 of the menu opens the Facebook albums screen.
        choose(0);
        Intent albumsIntent = shadowOf(info).peekNextStartedActivity();
        Activity albums = follow(info);
        // The list first holds the two albums; clicking the first swaps it for that album's three
        // photos.
        idleUntil(() -> list(albums, R.id.rcAlbumList).getAdapter().getItemCount() == 2);
        list(albums, R.id.rcAlbumList).findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> list(albums, R.id.rcAlbumList).getAdapter().getItemCount() == 3);
        // Without this, the crop screen would have no bitmap for this URL.
        shownAsThumbnail(((EditProfilePhotosActivity) albums).photosList.get(0).url);
        // The height reported for the album photo, 480, becomes the side of the square uploaded
        // below.
        assertEquals(480, ((EditProfilePhotosActivity) albums).photosList.get(0).height);
        list(albums, R.id.rcAlbumList).findViewHolderForAdapterPosition(0).itemView.performClick();
        crop(albums);
        // The albums screen finishes as soon as the crop result comes back, passing the crop on in
        // its own result intent.
        assertTrue(albums.isFinishing());
        shadowOf(info).receiveResult(albumsIntent, Activity.RESULT_OK, shadowOf(albums).getResultIntent());

        tapSlot(info, 3);
        // While the upload for slot 3 is still running, tapping that slot only shows
        // already_uploading instead of opening the menu.
        assertEquals(info.getString(R.string.already_uploading), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> slots(info).equals("XXXX--"));
        assertEquals(4, photos().size());
        // The crop uploaded from the album photo is a square whose side is that photo's reported
        // height.
        assertEquals("480x480", size(photos().get(3).getAsJsonObject().get("Url").getAsString()));

        tapSlot(info, 1);
        choose(0);
        // On a filled slot item 0 deletes; slot 1 stays empty, "X-XX--", rather than the later
        // photos moving up.
        idleUntil(() -> slots(info).equals("X-XX--"));
        assertEquals(3, photos().size());
        // Slot 1 held the first city photo, so its URL must be gone from the service's list.
        assertFalse(photos().toString().contains(city));
    }

    @Test
    public void photosFromTheCameraAndTheGalleryAreCroppedKeepingTheMinimumSizeAndUploaded() throws Exception {
        signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        Activity home = signedIn("100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The capture intent needs an activity to resolve to, so a camera entry is registered with
        // Robolectric's package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity info = editInfo(home);
        assertEquals("------", slots(info));

        tapSlot(info, 0);
        // On an empty slot, item 1 of the menu takes a picture with the camera.
        choose(1);
        Intent capture = shadowOf(info).getNextStartedActivity();
        // EXTRA_OUTPUT tells the camera where to write; the file is then written by hand at
        // Utils.mCurrentPhotoPath, standing for the camera's picture.
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        // The camera app writes its picture where it was asked to.
        save(picture(800, 600), new File(Utils.mCurrentPhotoPath));
        // With EXTRA_OUTPUT set, a camera reports success with no result data, so the picture has
        // to be read back from that file.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        crop(info);
        idleUntil(() -> slots(info).equals("X-----"));

        tapSlot(info, 1);
        // Item 2 picks from the gallery.
        choose(2);
        File gone = new File(context.getCacheDir(), "gone.png"); // a picture no longer there
        // This gallery result points at a file that was never written, so the crop screen opens
        // with nothing to crop.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        Activity empty = follow(info);
        empty.findViewById(R.id.ivFinish).performClick();
        assertEquals(info.getString(R.string.crop_failed), ShadowToast.getTextOfLatestToast());
        // A failed crop only toasts crop_failed and leaves the crop screen open.
        assertFalse(empty.isFinishing());
        tapSlot(info, 1);
        choose(2);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File wide = new File(context.getCacheDir(), "wide.png");
        // 1000x250: a square of the shorter side would be 250 wide, yet the expected upload is
        // 400x250, so the crop keeps a width of 400 and the full height.
        save(picture(1000, 250), wide);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(wide)));
        crop(info);
        idleUntil(() -> slots(info).equals("XX----"));

        JsonArray photos = photos();
        // The first photo uploaded to an account with none becomes its profile image.
        assertTrue(photos.get(0).getAsJsonObject().get("ProfileImage").getAsBoolean());
        // The 800x600 camera picture becomes 600x600, the largest square that fits its height.
        assertEquals("600x600", size(photos.get(0).getAsJsonObject().get("Url").getAsString()));
        assertEquals("400x250", size(photos.get(1).getAsJsonObject().get("Url").getAsString()));
    }

    /**
     * Checks that each failing Facebook request shows one toast, and that a sync whose account has
     * no birthday changes the name but keeps the stored birthday.
     */
    @Test
    public void failedFacebookRequestsAreToldAndASyncWithoutABirthdayKeepsTheStoredOne() throws Exception {
        signUp("100", "Ann", "1", BIRTHDAY, 40.7, -74.0);
        Activity info = editInfo(signedIn("100"));
        // Signed out of Facebook, each of its requests fails: the sync, the albums, work and schools.
        info.findViewById(R.id.cvSync).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A failed sync shows error_profile_update.
        idleUntil(() -> info.getString(R.string.error_profile_update).equals(ShadowToast.getTextOfLatestToast()));
        tapSlot(info, 0);
        choose(0);
        follow(info);
        // The work and school pickers are opened with no current id or name; with no session their
        // Facebook requests fail as well.
        pick(true, null, null);
        pick(false, null, null);
        idle();
        // Each failed request adds exactly one toast, so four are counted; the last carries the
        // request's error message.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("No one is signed in", ShadowToast.getTextOfLatestToast());

        // The sample account's JSON without its birthday field, for the session used by the album
        // and sync steps below.
        JSONObject noBirthday = LoginManager.sampleAccount();
        noBirthday.remove("birthday");
        AccessToken.setCurrentAccessToken(new AccessToken("10154872210563891", new HashSet<>(), noBirthday));
        tapSlot(info, 0);
        choose(0);
        Activity albums = follow(info);
        idleUntil(() -> list(albums, R.id.rcAlbumList).getAdapter().getItemCount() == 2);
        // Signing out after the albums loaded makes the request for the album's photos fail: a
        // fifth toast, and the progress bar must be hidden again.
        signOutOfFacebook();
        list(albums, R.id.rcAlbumList).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(View.GONE, albums.findViewById(R.id.pBar).getVisibility());

        AccessToken.setCurrentAccessToken(new AccessToken("10154872210563891", new HashSet<>(), noBirthday));
        info.findViewById(R.id.cvSync).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> info.getString(R.string.profile_updated).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = call("SignIn", "{\"Fbid\":\"100\",\"DeviceType\":\"2\"}");
        // The first name came from Facebook while the DOB is still the sign-up birthday, since
        // this account gave none.
        assertEquals("Anna /Date(" + BIRTHDAY + ")/", stored.get("Firstname").getAsString() + " " + stored.get("DOB").getAsString());
    }

    /**
     * Checks that the work picker needs a choice before Done finishes, and that a school chosen
     * over the preselected one is kept with its id.
     */
    @Test
    public void theEmployerOrTheSchoolPickedFromFacebookIsStoredInTheProfile() throws Exception {
        Profile me = signUp("100", "Ann", "2", BIRTHDAY, 40.7, -74.0);
        // A university with its id is stored so the school list can preselect it.
        op(me, "EditProfile", "\"University\":\"University of Westbridge\",\"UniversityId\":\"108166219210002\"");
        signedIn("100");
        signInToFacebook();
        Profile stored = SPreferences.getInstance(context).getProfileData();

        Activity work = pick(true, stored.getEmployerId(), stored.getEmployer());
        idleUntil(() -> list(work, R.id.rcView).getAdapter().getItemCount() == 1);
        assertEquals("Northwind Studio", row(work, 0, "-"));
        work.findViewById(R.id.ivDone).performClick();
        // Done with no row selected leaves the picker open.
        assertFalse(work.isFinishing());
        list(work, R.id.rcView).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Northwind Studio", row(work, 0, "selected"));
        work.findViewById(R.id.ivDone).performClick();
        // After a row is selected, Done finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(work).getResultCode());

        Activity school = pick(false, stored.getUniversityId(), stored.getUniversity());
        idleUntil(() -> list(school, R.id.rcView).getAdapter().getItemCount() == 2);
        // The stored university is the second row and shows as selected because its id matches the
        // one passed in.
        assertEquals("University of Westbridge", row(school, 1, "selected"));
        list(school, R.id.rcView).findViewHolderForAdapterPosition(0).itemView.performClick();
        school.findViewById(R.id.ivDone).performClick();
        assertTrue(school.isFinishing());

        Profile picked = SPreferences.getInstance(context).getProfileData();
        // Both picks are written into the profile kept in SPreferences, names together with their
        // ids.
        assertEquals("Northwind Studio 108166219220001 Lakeside High School 108166219210001", picked.getEmployer() + " "
                + picked.getEmployerId() + " " + picked.getUniversity() + " " + picked.getUniversityId());
    }

    /**
     * Signs the Facebook stand-in out and lets what the last taps posted run: ButterKnife's clicks
     * stay off until its re-enabling runnable has run.
     */
    @After
    public void signOutOfFacebook() {
        // Clearing the static current token after every test means the next one starts signed out
        // of Facebook.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The Facebook stand-in's session of its sample account. */
    static void signInToFacebook() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("10154872210563891", new HashSet<>(), LoginManager.sampleAccount()));
    }

    /** EditProfileInfoActivity, started with the extras its code reads (nothing in the app starts it). */
    Activity pick(boolean isOccupation, String id, String name) {
        // isOccupation selects the work or the school list; id and name carry the current choice,
        // which the list marks as selected.
        Intent intent = new Intent(context, EditProfileInfoActivity.class).putExtra("isOccupation", isOccupation)
                .putExtra("id", id).putExtra("name", name);
        // setup runs create, start and resume, so the list request starts before the activity is
        // returned.
        return Robolectric.buildActivity(EditProfileInfoActivity.class, intent).setup().get();
    }

    /** A row's name; with "selected" it must show its check mark, with "-" not. */
    static String row(Activity activity, int position, String mark) {
        View row = list(activity, R.id.rcView).findViewHolderForAdapterPosition(position).itemView;
        // The check mark's visibility must match the mark asked for; the row's name is returned
        // for the caller to compare.
        assertEquals(mark.equals("selected"), row.findViewById(R.id.ivSelector).getVisibility() == View.VISIBLE);
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    /** Uploads a picture of the sample accounts as the user's photo; gives its URL. */
    static String addPhoto(Profile who, String file, String profileImage) throws Exception {
        // Photo files are read from the directory named by the "fortu.accounts" system property
        // and sent Base64-encoded inside the JSON; Photoid -1 is sent for every new upload.
        byte[] png = Files.readAllBytes(new File(System.getProperty("fortu.accounts"), file).toPath());
        return op(who, "EditPhoto", "\"Photoid\":\"-1\",\"ProfileImage\":\"" + profileImage + "\",\"ImageData\":\""
                + Base64.getEncoder().encodeToString(png) + "\"").get("PhotoURL").getAsString();
    }

    /** Signs in again (the profile as the service has it now), keeps it and starts the app. */
    Activity signedIn(String fbid) {
        // Signing in again picks up what was changed through the service after sign-up, so the
        // kept profile matches the service's.
        Profile me = new Gson().fromJson(call("SignIn", "{\"Fbid\":\"" + fbid + "\",\"DeviceType\":\"2\"}"), Profile.class);
        keepSignedIn(me, fbid);
        // Location permission is granted before startApp so it is already in place when home
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return startApp();
    }

    static void openMyProfile(Activity home) {
        ListView drawer = (ListView) home.findViewById(R.id.lvNavigation);
        // Drawer position 5 is my profile; getChildAt counts visible rows, which matches the
        // position only while the list is not scrolled.
        drawer.performItemClick(drawer.getChildAt(5), 5, 0);
        idle();
    }

    /** From my profile in the drawer, taps the edit action: gives the edit screen. */
    static Activity editInfo(Activity home) {
        openMyProfile(home);
        home.findViewById(R.id.ivDone).performClick();
        return follow(home);
    }

    /** The six photo slots: X when filled (its button deletes), - when empty. */
    static String slots(Activity info) {
        RecyclerView grid = (RecyclerView) info.findViewById(R.id.rcPhotos);
        StringBuilder slots = new StringBuilder();
        // One pass per slot in the adapter, six on this screen, building one character each.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ImageView button = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivAddDelete);
            // getCreatedFromResId gives the drawable's resource; only R.drawable.delete counts as
            // filled, any other drawable as empty.
            slots.append(shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.delete ? "X" : "-");
        }
        return slots.toString();
    }

    static void tapSlot(Activity info, int slot) {
        ((RecyclerView) info.findViewById(R.id.rcPhotos)).findViewHolderForAdapterPosition(slot).itemView
                .findViewById(R.id.ivAddDelete).performClick();
    }

    /** Picks an item of the menu on screen. */
    static void choose(int item) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        // Idling runs what the item click posted, so the screen it opens is already started when
        // this returns.
        idle();
    }

    /**
     * Puts the picture into Fresco's bitmap memory cache, as the album grid's thumbnail of it does on
     * a phone; PhotoCropActivity's pipeline fetch gets it from there, since under Robolectric Fresco
     * 0.14 fetches nothing (its native memory library is missing).
     */
    static void shownAsThumbnail(String url) throws Exception {
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            // The picture is fetched and decoded here, outside Fresco, so the cache entry below
            // holds the full bitmap.
            bitmap = BitmapFactory.decodeStream(in);
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The key comes from ImageRequest.fromUri(url), the same request a fetch of that URL would
        // build, so a later lookup finds this entry; the CloseableReference owns the bitmap and
        // releases it through SimpleBitmapReleaser.
        pipeline.getBitmapMemoryCache().cache(pipeline.getCacheKeyFactory().getBitmapCacheKey(ImageRequest.fromUri(url), null),
                CloseableReference.of(new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0)));
    }

    /** Crops on the crop screen the activity opened and hands it the result. */
    static void crop(Activity from) {
        // The intent is peeked, not taken, so it is still queued for follow and can be used to
        // deliver the crop result back.
        Intent cropIntent = shadowOf(from).peekNextStartedActivity();
        Activity crop = follow(from);
        crop.findViewById(R.id.ivFinish).performClick();
        // The crop screen's result intent goes back to the activity that opened it, as a real crop
        // return would.
        shadowOf(from).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A plain fill is enough: the tests compare only the pictures' sizes.
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the saved size equals the
            // bitmap's.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Width x height of the picture at the URL. */
    static String size(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Width first: "480x480", "400x250".
            return bitmap.getWidth() + "x" + bitmap.getHeight();
        }
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** My photos at the service, asked for with the token the app keeps. */
    JsonArray photos() {
        // Uses the token the app keeps in SPreferences, so the list is that of the account the app
        // is signed in as.
        return new JsonParser().parse(FortuApi.call("GetAllPhotos", "{\"Accesstoken\":\""
                + SPreferences.getInstance(context).getAccessToken() + "\"}")).getAsJsonObject().getAsJsonArray("data");
    }

}
