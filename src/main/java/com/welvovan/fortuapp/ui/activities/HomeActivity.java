/*
 * Hosts the signed-in sections by swapping fragments into flContainer through switchFragment, and
 * it records the visible one in currentFragment. That field, compared with dateFeedFragment,
 * decides where the results of location and settings changes are sent. Location is read once in
 * onCreate and stored in preferences. If none is found, onPostCreate starts the permission flow,
 * which comes back through onRequestPermissionsResult into checkLocationAccess. Badge counts are
 * fetched on each resume and on each local badge broadcast. The tabUpdate flags are set here and
 * read by the feed fragments through isTabUpdate.
 */
package com.welvovan.fortuapp.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseNavigationActivity;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.requests.GetBadgeCount;
import com.welvovan.fortuapp.models.responses.BadgeCountResponse;
import com.welvovan.fortuapp.services.MyFirebaseMessagingService;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.fragments.DateFeedFragment;
import com.welvovan.fortuapp.ui.fragments.MessageDatesFragment;
import com.welvovan.fortuapp.ui.fragments.MessageRecentFragment;
import com.welvovan.fortuapp.ui.fragments.MyProfileFragment;
import com.welvovan.fortuapp.ui.fragments.NotificationFragment;
import com.welvovan.fortuapp.ui.fragments.ProfilePlayFragment;

import java.util.Arrays;

/**
 * The signed-in home: the date feed first, and through the drawer Profile Play, the messages, the
 * notifications, my profile and the settings. It keeps the location and the unread badges.
 */
public class HomeActivity extends BaseNavigationActivity {

    /**
     * These request codes tell apart the callbacks in onActivityResult and
     * onRequestPermissionsResult, so they only need to be different from each other.
     */
    private static final int REQUEST_SETTINGS = 60;
    private static final int REQUEST_PROFILE_INFO = 61;
    private static final int RC_LOCATION = 62;

    /**
     * Category of the selected tile in the DATES tab; "0" is none.
     */
    public String selectedCategoryId = "0";
    /**
     * Feed tabs that must reload when they are next shown.
     */
    private final boolean[] tabUpdate = new boolean[6];

    /**
     * Holds the feed instance made by the latest NAV_DATES. The identity checks against
     * currentFragment use it to tell whether the feed is on screen.
     */
    DateFeedFragment dateFeedFragment;
    Fragment currentFragment;
    /**
     * Set once, from the saveLastLocation call in onCreate, and read only in onPostCreate.
     */
    private boolean hasLocation;

    /**
     * Reloads the badges on each local broadcast of the badge-count action. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getBadgeCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivDone.setImageResource(R.drawable.edit_icon);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this activity makes ivDone visible only in the
                // NAV_MY_PROFILE case, and switchFragment hides it again on any other switch.
                MyProfileFragment profileFragment = (MyProfileFragment) currentFragment;
                Intent intent = new Intent(HomeActivity.this, ProfileInfoActivity.class);
                intent.putParcelableArrayListExtra("photos", profileFragment.getPhotos());
                intent.putExtra("isLoaded", profileFragment.isLoaded);
                // Whatever the result code, returning with REQUEST_PROFILE_INFO rebuilds my
                // profile in onActivityResult.
                startActivityForResult(intent, REQUEST_PROFILE_INFO);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // A known location is saved before the feed makes its first request.
        hasLocation = saveLastLocation();
        onNavigationItemSelected(NAV_DATES);
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver,
                new IntentFilter(MyFirebaseMessagingService.NOTIFICATION_TYPE_BADGE_COUNT));
        // A launch from a match push goes straight to the notifications, replacing the feed that
        // was just shown.
        showMatchFromPush(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The permission flow starts only when onCreate found no saved location. With a location,
        // nothing more happens here.
        if (!hasLocation) {
            checkLocationAccess();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push intent that reaches the running activity gets the same match handling as a cold
        // launch.
        showMatchFromPush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after Settings or my profile close.
        getBadgeCount();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver cannot call getBadgeCount on a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNavigationItemSelected(int position) {
        // Each section is a fresh fragment instance. Settings opens an activity instead, so
        // currentFragment stays on the section below it.
        switch (position) {
            case NAV_DATES:
                // A new instance each time keeps dateFeedFragment pointing at the feed that is
                // actually attached.
                dateFeedFragment = new DateFeedFragment();
                switchFragment(dateFeedFragment, false, false, "");
                // The feed has its own toolbar.
                toolbar.setVisibility(View.GONE);
                break;
            case NAV_PROFILE_PLAY:
                openProfilePlayFragment();
                break;
            case NAV_MESSAGES:
                showSection(new MessageRecentFragment(), R.string.messages);
                break;
            case NAV_MESSAGES_BY_DATE:
                showSection(new MessageDatesFragment(), R.string.nav_messages_by_date);
                break;
            case NAV_NOTIFICATIONS:
                showSection(new NotificationFragment(), R.string.nav_notifications);
                break;
            case NAV_MY_PROFILE:
                showSection(new MyProfileFragment(), R.string.nav_my_profile);
                // This must come after showSection, because switchFragment hides ivDone.
                ivDone.setVisibility(View.VISIBLE);
                break;
            case NAV_SETTINGS:
                startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    private void showSection(Fragment fragment, int title) {
        // Sections slide in but never go on the back stack.
        switchFragment(fragment, true, false, getString(title));
        showToolbar();
    }

    public void openProfilePlayFragment() {
        showSection(new ProfilePlayFragment(), R.string.nav_profile_play);
    }

    /**
     * Replaces the content, as EditProfilePhotosActivity does, and shows the title in the toolbar.
     */
    public void switchFragment(Fragment fragment, boolean isAnimate, boolean isAddToBackStack, String title) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAnimate) {
            // The four animations are enter, exit, pop-enter and pop-exit. The pop pair only runs
            // when the transaction is on the back stack.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        ft.replace(R.id.flContainer, fragment);
        if (isAddToBackStack) {
            // Back-stack entries are named by the fragment's simple class name.
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commit is asynchronous, so the fragment is not attached yet when currentFragment is set
        // below. showMatchFromPush deals with this.
        ft.commit();
        currentFragment = fragment;
        tvTitle.setText(title);
        // The edit action belongs to my profile only.
        ivDone.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void updateAllTabs(boolean isUpdate) {
        // Sets all six flags at once. For example, after new settings every tab reports true from
        // isTabUpdate until it is cleared.
        Arrays.fill(tabUpdate, isUpdate);
    }

    public void updateTab(int position, boolean isUpdate) {
        // The position must be 0 to 5, or the array access throws.
        tabUpdate[position] = isUpdate;
    }

    public boolean isTabUpdate(int position) {
        return tabUpdate[position];
    }

    /**
     * Asks for the location permission; with it, saves the last known location for the feed's
     * requests and reloads the feed, or shows the feed's no-location panel when there is none.
     */
    public void checkLocationAccess() {
        // Only the fine-location permission is checked, though both fine and coarse are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
        } else if (saveLastLocation()) {
            updateAllTabs(true);
            // Only a feed that is on screen reloads now. Other sections pick up the flags later
            // through isTabUpdate.
            if (currentFragment == dateFeedFragment) {
                dateFeedFragment.updateCurrentFragment();
            }
        } else {
            // The permission is granted, but no provider has a last known fix.
            showNoLocation();
        }
    }

    private void showNoLocation() {
        if (currentFragment == dateFeedFragment) {
            dateFeedFragment.noLocation();
        }
    }

    /**
     * Saves the newest last known location of the enabled providers as "latitude" and
     * "londitude"; false when there is no permission or no location.
     */
    private boolean saveLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers. The newest fix by getTime wins. For
        // example, a GPS fix at time 1000 and a network fix at time 1500 keep the network one.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return false;
        }
        // Saved as strings built by concatenation, so 52.5 is stored as "52.5".
        mPreferences.setValue("latitude", "" + location.getLatitude());
        mPreferences.setValue("londitude", "" + location.getLongitude());
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_LOCATION) {
            // Index 0 is the fine-location result, since it comes first in the request array. An
            // empty result array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission check now passes, so this goes on to save the location and reload
                // the feed.
                checkLocationAccess();
            } else {
                showNoLocation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from Settings reloads anything.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            // New settings mean new feeds.
            updateAllTabs(true);
            if (currentFragment instanceof DateFeedFragment) {
                // A DateFeedFragment here is the one stored in dateFeedFragment, since NAV_DATES
                // is the only place this activity creates one.
                dateFeedFragment.updateCurrentFragment();
            } else if (currentFragment instanceof ProfilePlayFragment) {
                ((ProfilePlayFragment) currentFragment).onSettingsChange();
            }
        } else if (requestCode == REQUEST_PROFILE_INFO) {
            // A new fragment shows the edited profile.
            onNavigationItemSelected(NAV_MY_PROFILE);
        }
    }

    private void getBadgeCount() {
        // Sends the stored access token. The reply comes back through the APIResponse callbacks.
        NetworkCall.getInstance().getBadgeCount(this, new GetBadgeCount(mPreferences.getAccessToken()), new APIResponse<BadgeCountResponse>() {
            @Override
            public void onSuccess(BadgeCountResponse response, boolean isSuccess) {
                // A response that arrives while the activity is finishing, or one with no data,
                // leaves the badges unchanged.
                if (!isFinishing() && response.data != null) {
                    setBadges(response.data.messageCount, response.data.notificationCount);
                }
            }

            @Override
            public void onFailure(String text, int code) {
            }
        });
    }

    /**
     * A match push (type "2") opens the notifications with the match dialog.
     */
    private void showMatchFromPush(Intent intent) {
        // The constant is on the left, so an intent without a "type" extra simply does not match.
        if (MyFirebaseMessagingService.NOTIFICATION_TYPE_DATE_APPROVAL.equals(intent.getStringExtra("type"))) {
            NotificationFragment notificationFragment = new NotificationFragment();
            showSection(notificationFragment, R.string.nav_notifications);
            // Runs the pending commit at once, so the fragment is attached before matchDateDialog
            // is called on it.
            getSupportFragmentManager().executePendingTransactions();
            notificationFragment.matchDateDialog(intent.getStringExtra("eventId"), intent.getStringExtra("eventName"),
                    intent.getStringExtra("userPic"), intent.getStringExtra("userId"), intent.getStringExtra("fName"),
                    intent.getStringExtra("lName"), intent.getStringExtra("message"));
        }
    }
}
