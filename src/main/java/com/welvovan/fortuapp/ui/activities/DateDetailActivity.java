/*
 * Shows one date posting: the poster's photo, title, name and age, distance, city, description,
 * end time, category icon and a map marker, with controls that depend on whether the signed-in
 * user posted it. The posting arrives in the intent as a parcel, or is fetched by id through
 * getEventDetail, which then reruns initView and addMarker. Both of those read the shared events
 * field and may run several times: after the fetch, once the map is ready, and when an edit
 * returns with request code 50. The favorite and interest toggles change a string flag on events
 * before sending the update. These toggles, an edit and a successful delete set isDateEdit, so
 * that onBackPressed returns RESULT_OK.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.DaleteDateRequest;
import com.welvovan.fortuapp.models.requests.EventDetailRequest;
import com.welvovan.fortuapp.models.requests.UpdateFavoriteRequest;
import com.welvovan.fortuapp.models.requests.UpdateInterestEventRequest;
import com.welvovan.fortuapp.models.responses.EventDetailResponse;
import com.welvovan.fortuapp.models.twitter.Follower;
import com.welvovan.fortuapp.models.twitter.MyTwitterApiClient;
import com.welvovan.fortuapp.models.twitter.TwitterSendMessageResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.dialog.TwitterFriendListDialog;
import com.welvovan.fortuapp.utils.Constants;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;
import retrofit2.Response;

public class DateDetailActivity extends BaseActivity implements OnMapReadyCallback {

    @Bind(R.id.ivUser)
    SimpleDraweeView ivUser;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.ivActionBar2)
    ImageView ivAction2;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvDatePlace)
    TextView tvDatePlace;
    @Bind(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @Bind(R.id.tvCategory)
    TextView tvCategory;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.tvDescription)
    TextView tvDescription;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.ivInterested)
    ImageView ivInterested;
    @Bind(R.id.ivViewInterested)
    ImageView ivViewInterested;
    @Bind(R.id.ivFavorite)
    ImageView ivFavorite;
    @Bind(R.id.ivShareFacebook)
    ImageView ivShareFB;
    @Bind(R.id.ivShareTwitter)
    ImageView ivShareTwitter;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvDateExpired)
    TextView tvDateExpired;
    @Bind(R.id.pBar)
    ProgressBar pBar;
    /**
     * Looked up once by initializeMap; the null check there stops a later call from requesting the
     * map a second time.
     */
    SupportMapFragment mapFragment;
    /**
     * Stays null until onMapReady; addMarker may run before then, inside its catch, and onMapReady
     * calls it again once the map exists.
     */
    private GoogleMap mGoogleMap;
    /**
     * The posting shown; it is replaced by the fetch result and by an edit result, and changed in
     * place by the favorite and interest toggles.
     */
    EventsData events;
    TwitterAuthClient mTwitterAuthClient;
    /**
     * When true, onCreate always fetches by id, and back goes to HomeActivity unless
     * isFromNotificationView is also true.
     */
    boolean isFromNotification = false;
    boolean isFromNotificationView = false;
    /**
     * Taken from the parcel or from the "eventId" extra; both getEventDetail and deleteDate send
     * this value.
     */
    String eventId = "";
    @Bind(R.id.ivCategory)
    SimpleDraweeView ivCategory;
    /**
     * Set by the favorite toggle, the interest toggle, an edit result and a successful delete;
     * onBackPressed then finishes with RESULT_OK.
     */
    boolean isDateEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_detail);
        // Binding must come before setSupportActionBar(toolbar) and getEventDetail, because
        // toolbar and pBar stay null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // If the package check throws, the exception is swallowed and isFacebookMessengerInstalled
        // stays false.
        try {
            PackageManager pm = getPackageManager();
            isFacebookMessengerInstalled = Utils.isPackageInstalled("com.facebook.orca", pm);
        } catch (Exception e) {

        }
        // Created before any click so that onActivityResult can pass the sign-in result to this
        // same client.
        mTwitterAuthClient = new TwitterAuthClient();
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        isFromNotificationView = getIntent().getBooleanExtra("isFromNotificationView", false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        events = getIntent().getParcelableExtra("event");

        // With a parcel and no notification flag, the parcel is shown and nothing is fetched.
        // Otherwise the id comes from the "eventId" extra and a fetch starts; a parcel passed
        // along with a notification is shown first and then replaced.
        if (events != null && !isFromNotification) {
            eventId = events.getEventId();
        } else {
            eventId = getIntent().getStringExtra("eventId");
            getEventDetail();
        }
        // initView does nothing while events is null, so in the fetch case the views are filled
        // only when the response arrives.
        initializeMap();
        initView();
    }

    /**
     * To get the details of net call
     */
    private void getEventDetail() {
        // The bar is hidden again on both success and failure, unless the activity is finishing.
        pBar.setVisibility(View.VISIBLE);
        NetworkCall webService = NetworkCall.getInstance();
        EventDetailRequest req = new EventDetailRequest(mPreferences.getAccessToken(), eventId);
        webService.getEventDetail(DateDetailActivity.this, req, new APIResponse<EventDetailResponse>() {
            @Override
            public void onSuccess(final EventDetailResponse data, boolean isSuccess) {
                // The reply can arrive after the activity has begun closing; then no view is
                // touched.
                if (!isFinishing()) {
                    pBar.setVisibility(View.GONE);
                    // Only error code 0 replaces events; any other code hides the bar and leaves
                    // the views as they were, with no message.
                    if (data.getErrorCode() == 0) {
                        events = data.data;
                        initView();
                        // This covers the case where the map became ready before the data, when
                        // the first addMarker call had nothing to place.
                        addMarker();
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (!isFinishing()) {
                    pBar.setVisibility(View.GONE);
                    Utils.showToast(DateDetailActivity.this, getString(R.string.network_error));
                }

            }
        });
    }

    /**
     * To initialize the views
     */
    private void initView() {
        // Safe to call again; with events null it leaves every view unchanged.
        if (events != null) {
            LogM.i("events::" + events.getUserId() + ":::" + events.getPartnerUserId() + "::" + SPreferences.getInstance(DateDetailActivity.this).getUserId());
            // The poster cannot favorite their own date, so the star is hidden.
            if (events.getUserId().equals(SPreferences.getInstance(DateDetailActivity.this).getUserId())) {
                ivFavorite.setVisibility(View.INVISIBLE);
            }
            events.getEndDatetime();
            // Owner controls appear only for the poster of a date with no partner, where the
            // partner id is empty or "0". ivAction2 then shows a delete icon and ivDone shows an
            // edit icon.
            if (events.getUserId().equals(SPreferences.getInstance(DateDetailActivity.this).getUserId()) && (TextUtils.isEmpty(events.getPartnerUserId()) || events.getPartnerUserId().equals("0"))) {
                ivAction2.setImageResource(R.drawable.delete_icon);
                ivAction2.setVisibility(View.VISIBLE);
                LogM.i("initview::" + events.getEndDatetime());
                ivDone.setImageResource(R.drawable.edit_icon);
                // The end time in milliseconds is compared with the clock. A future end shows
                // edit, delete and the interested-list button. A past end shows the expired label
                // and hides edit and delete.
                if (Utils.getEventTimeInMillis(events.getEndDatetime()) > System.currentTimeMillis()) {
                    ivDone.setVisibility(View.VISIBLE);
                    ivViewInterested.setVisibility(View.VISIBLE);
                    tvDateExpired.setVisibility(View.GONE);
                    ivAction2.setVisibility(View.VISIBLE);
                } else {
                    tvDateExpired.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.GONE);
                    ivAction2.setVisibility(View.GONE);
                }

                ivInterested.setVisibility(View.GONE);
                ivDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DateDetailActivity.this, PostDateActivity.class);
                        intent.putExtra("events", events);
                        intent.putExtra("isEdit", true);
                        // Request code 50 must match the check in onActivityResult, which takes
                        // the edited posting back.
                        startActivityForResult(intent, 50);
                    }
                });
                ivAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDateDialog();
                    }
                });
            } else {
                // For viewers, and for a poster whose date has a partner, the interest button is
                // shown only while the date has not ended.
                ivDone.setVisibility(View.GONE);
                if (Utils.getEventTimeInMillis(events.getEndDatetime()) > System.currentTimeMillis()) {
                    ivInterested.setVisibility(View.VISIBLE);
                    tvDateExpired.setVisibility(View.GONE);
                } else {
                    ivInterested.setVisibility(View.GONE);
                    tvDateExpired.setVisibility(View.VISIBLE);
                }
                ivDone.setVisibility(View.GONE);
                ivViewInterested.setVisibility(View.GONE);
            }

            tvToolbarTitle.setText("");
            tvToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_logo, 0, 0, 0);
            ivUser.setImageURI(Uri.parse(events.getImageUrl()));
            tvDatePlace.setText(events.getEventTitle());
            // Displays the first name, a comma and the age that Utils.getAge computes from the
            // date of birth.
            tvUserName.setText(events.getFirstname() + ", " + Utils.getAge(events.getDOB()));
            if (events.getDistance() != null && !Double.isNaN(events.getDistance())) {
                // Rounds to one decimal with the default locale, so 3.46 gives "3.5" over "Miles"
                // on a second line; a null or NaN distance shows "--".
                tvDistance.setText(String.format("%.1f", events.getDistance()) + "\nMiles");
            } else {
                tvDistance.setText("--");
            }
            // With a null city the location text keeps its previous value; the state is not
            // checked.
            if (events.getCity() != null)
                tvLocation.setText(events.getCity() + ", " + events.getState());
            tvDescription.setText(events.getEventDesc());
            tvTime.setText(Utils.formatEventDate(events.getEndDatetime()));
            // The category id string is parsed to an Integer to look up its label in
            // Constants.categoryMap.
            tvCategory.setText(Constants.categoryMap.get(Integer.valueOf(events.getCategoryId())));

            // The icon is found by matching the displayed label against feed_category, trimmed and
            // ignoring case. The same index in feed_category_images gives the drawable, so both
            // arrays must keep the same order.
            String[] categories = getResources().getStringArray(R.array.feed_category);
            TypedArray imgs = getResources().obtainTypedArray(R.array.feed_category_images);

            final String txt = tvCategory.getText().toString().trim();
            for (int i = 0; i < categories.length; i++) {
                if (txt.equalsIgnoreCase(categories[i])) {
                    // The drawable's resource id goes into a res: URI so the SimpleDraweeView can
                    // load it; if no label matches, ivCategory keeps its old image.
                    Uri uri =
                            new Uri.Builder().scheme("res")
                                    .path(String.valueOf(imgs.getResourceId(i, -1)))
                                    .build();
                    ivCategory.setImageURI(uri);
                }
            }
            // The TypedArray must be recycled once it has been read, after the loop.
            imgs.recycle();
            // Only the exact string "1" selects the button; null, empty and any other value leave
            // it unselected.
            ivFavorite.setSelected(!TextUtils.isEmpty(events.getIsFavorite()) && events.getIsFavorite().equals("1"));
            ivInterested.setSelected(!TextUtils.isEmpty(events.getIsInterested()) && events.getIsInterested().equals("1"));
            // A date that already has a partner hides the interest button, overriding the choice
            // made above.
            if (!TextUtils.isEmpty(events.getPartnerUserId()) && !events.getPartnerUserId().equals("0")) {
                ivInterested.setVisibility(View.GONE);
            }
            ivViewInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list opens only when the interested count is non-empty and not "0";
                    // otherwise the tap does nothing.
                    if (events != null && !TextUtils.isEmpty(events.getInterestedCount()) && !events.getInterestedCount().equals("0")) {
                        Intent intent = new Intent(DateDetailActivity.this, ViewInterestedDateActivity.class);
                        intent.putExtra("events", events);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * To initialize the map 100ms after it is requested
     */
    private void initializeMap() {
        // The map fragment is looked up 100 ms later on the thread that created this Handler. A
        // repeat call after an edit does nothing once mapFragment is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapFragment == null) {
                    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    // The map arrives asynchronously through onMapReady.
                    mapFragment.getMapAsync(DateDetailActivity.this);
                }
            }
        }, 100);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // A null map shows a toast and no marker is placed.
        if (mGoogleMap == null) {
            Utils.showToast(this, getString(R.string.map_not_available));
        } else {
            addMarker();
        }
    }

    /**
     * To add markers on the map
     */
    private void addMarker() {
        try {
            // With no latitude or a NaN latitude, nothing is cleared or added, so any earlier
            // marker stays.
            if (events != null && events.getLatitude() != null && !Double.isNaN(events.getLatitude())) {
                // The map is cleared first so that a rerun after an edit or a fetch leaves a
                // single marker.
                mGoogleMap.clear();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(events.getLatitude(), events.getLogitude()));
                markerOptions.title(events.getEventTitle()).snippet(events.getCity() + ", " + events.getState());
                // The camera moves to the date's position at zoom level 14, then the marker with
                // title and city snippet is added.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(events.getLatitude(), events.getLogitude()), 14));
                mGoogleMap.addMarker(markerOptions);
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.ivShareFacebook)
    void onFBShare() {
        if (events != null) {
            // The poster shares through the Facebook share dialog. Anyone else sends a plain-text
            // intent limited to the package that onCreate checks.
            if (events.getUserId().equals(mPreferences.getUserId())) {
                ShareDialog shareDialog = new ShareDialog(this);
                // If the dialog cannot show link content, the tap does nothing.
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    String eventUrl = "https://www.datelio.example";
                    ShareLinkContent adShareContent = new ShareLinkContent.Builder()
                            .setContentTitle("Check out all of these awesome dates on Datelio.")
                            .setContentDescription(events.getEventTitle() + " with " + events.getFirstname())
                            .setContentUrl(Uri.parse(eventUrl))
                            .build();
                    shareDialog.show(adShareContent);
                }
            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out all of these awesome dates on Datelio.\n\n" + events.getEventTitle() + " with " + events.getFirstname() + "\nhttps://www.datelio.example");
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(DateDetailActivity.this, "Facebook Messenger not found.");
                    ShareDialog shareDialog = new ShareDialog(this);
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        String eventUrl = "https://www.datelio.example";
                        ShareLinkContent adShareContent = new ShareLinkContent.Builder()
                                .setContentTitle("Check out all of these awesome dates on Datelio.")
                                .setContentDescription(events.getEventTitle() + " with " + events.getFirstname())
                                .setContentUrl(Uri.parse(eventUrl))
                                .build();
                        shareDialog.show(adShareContent);
                    }
                }
            }

        }
    }

    /**
     * Set only in onCreate from Utils.isPackageInstalled.
     */
    public boolean isFacebookMessengerInstalled = false;

    @OnClick(R.id.ivShareTwitter)
    void onTwitterShare() {
        if (events != null) {
            // With an active session the user list loads at once. Otherwise sign-in runs first,
            // and its result comes back through onActivityResult.
            if (TwitterCore.getInstance().getSessionManager() != null && TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                getTwitterFriends();
            } else {
                mTwitterAuthClient.authorize(DateDetailActivity.this, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        LogM.i("result.data::" + result.data.getUserId());
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        LogM.i("result.data::" + session.getUserId());
                        getTwitterFriends();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // A failed sign-in only prints the stack trace; the user sees nothing.
                        exception.printStackTrace();
                    }
                });
            }
        }
    }


    /**
     * To get twitter friends
     */
    private void getTwitterFriends() {
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog("");
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        LogM.i("result.data::" + session.getUserId());
        MyTwitterApiClient twitterApiClient = new MyTwitterApiClient(session);
        twitterApiClient.getCustomService().show(session.getUserId(), null, true, true, 100).enqueue(new Callback<Follower>() {
            @Override
            public void success(Result<Follower> result) {
                dismissProgressDialog();
                // A null or empty user list shows a toast instead of the dialog.
                if (result.data != null && result.data.users != null && result.data.users.size() > 0) {
                    // The dialog is subclassed inline; choosing a user builds the message from
                    // events at that moment and sends it to that user's id with the same session.
                    TwitterFriendListDialog dialog = new TwitterFriendListDialog(DateDetailActivity.this, mPreferences.getUserId(), result.data.users) {
                        @Override
                        public void onFriendSelected(User data) {
                            final String message = "Check out all of these awesome dates on Datelio.\n\n" + events.getEventTitle() + " with " + events.getFirstname() + "\n\n https://www.datelio.example";
                            MyTwitterApiClient twitterApiClient = new MyTwitterApiClient(session);
                            twitterApiClient.getCustomService().sendMessage(data.id, null, message).enqueue(new retrofit2.Callback<TwitterSendMessageResponse>() {
                                @Override
                                public void onResponse(Call<TwitterSendMessageResponse> call, Response<TwitterSendMessageResponse> response) {
                                    if (!isFinishing()) {
                                        Utils.showToast(DateDetailActivity.this, getString(R.string.date_shared_to_twitter));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TwitterSendMessageResponse> call, Throwable t) {

                                }
                            });
                        }
                    };
                    // The window feature must be requested before show; the transparent background
                    // lets the dialog's own layout set its shape.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.show();
                } else {
                    Utils.showToast(DateDetailActivity.this, getString(R.string.twitter_friend_empty));
                }
            }

            @Override
            public void failure(TwitterException exception) {
                Utils.showToast(DateDetailActivity.this, getString(R.string.twitter_friend_error));
                dismissProgressDialog();
            }
        });
    }

    /**
     * On favorite can be click
     */
    @OnClick(R.id.ivFavorite)
    void onFavClick() {
        if (events != null) {
            // When offline, a toast is shown and the flag is left unchanged.
            if (!InternetConnection.isNetworkAvailable(this)) {
                Utils.showToast(DateDetailActivity.this, getString(R.string.network_error));
            } else {
                // A flag of "1" becomes "0", and anything else, including null, becomes "1".
                if (events.getIsFavorite() != null && events.getIsFavorite().equals("1")) {
                    events.setIsFavorite("0");
                } else {
                    events.setIsFavorite("1");
                }
                // The star updates before the request is sent. The null callback means the reply
                // is ignored, so the local flag stays as set whatever the server returns.
                ivFavorite.setSelected(!TextUtils.isEmpty(events.getIsFavorite()) && events.getIsFavorite().equals("1"));
                NetworkCall webService = NetworkCall.getInstance();
                isDateEdit = true;
                UpdateFavoriteRequest req = new UpdateFavoriteRequest(mPreferences.getAccessToken(), events.getEventId(), events.getIsFavorite());
                webService.updateFavoriteEvent(DateDetailActivity.this, req, null);
            }
        }
    }

    /**
     * If user interested in this date
     */
    @OnClick(R.id.ivInterested)
    void interestedIn() {
        if (events != null) {
            if (!InternetConnection.isNetworkAvailable(this)) {
                Utils.showToast(DateDetailActivity.this, getString(R.string.network_error));
            } else {
                // The toggle runs only while the date has no partner; otherwise the tap does
                // nothing.
                if (TextUtils.isEmpty(events.getPartnerUserId()) || events.getPartnerUserId().equals("0")) {
                    if (events.getIsInterested() != null && events.getIsInterested().equals("1")) {
                        events.setIsInterested("0");
                    } else {
                        events.setIsInterested("1");
                    }
                    isDateEdit = true;
                    ivInterested.setSelected(!TextUtils.isEmpty(events.getIsInterested()) && events.getIsInterested().equals("1"));
                    NetworkCall webService = NetworkCall.getInstance();
                    UpdateInterestEventRequest req = new UpdateInterestEventRequest(mPreferences.getAccessToken(), events.getEventId(), events.getIsInterested());
                    // As with favorites, the null callback leaves the reply unhandled.
                    webService.updateInterestDate(DateDetailActivity.this, req, null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: a notification launch without the view flag opens HomeActivity and
        // finishes. A changed date finishes with RESULT_OK. Otherwise the default back behaviour
        // runs.
        if (isFromNotification && !isFromNotificationView) {
            Intent i = new Intent(DateDetailActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
        } else {
            if (isDateEdit) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed so it takes the same result path.
        // Other items return false whatever super returned.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result carrying "events" is handled here. Every other result is
        // passed to the Twitter auth client, which completes the authorize callback.
        if (requestCode == 50 && resultCode == RESULT_OK && data.hasExtra("events")) {
            events = data.getParcelableExtra("events");
            LogM.i("on activity result event::" + events.getEventTitle() + "::" + events.getStreet());
            // initializeMap does nothing if the fragment is already set; addMarker clears and
            // replaces the marker for the edited position.
            initializeMap();
            initView();
            addMarker();
            isDateEdit = true;
        } else {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * To make a net call to delete the date
     */
    private void deleteDate() {
        showProgressDialog("");
        NetworkCall webService = NetworkCall.getInstance();
        // The request uses the eventId field set in onCreate, not the id inside events.
        DaleteDateRequest request = new DaleteDateRequest(mPreferences.getAccessToken(), eventId);
        webService.deleteDate(DateDetailActivity.this, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // On code 0, isDateEdit is set before onBackPressed, so the caller receives
                    // RESULT_OK. A notification launch goes to HomeActivity instead.
                    if (data.getErrorCode() == 0) {
                        Utils.showToast(DateDetailActivity.this, getString(R.string.date_deleted));
                        isDateEdit = true;
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // A failure code of -1 is silent; any other code shows the failure text from
                    // the server.
                    if (code != -1)
                        Utils.showToast(DateDetailActivity.this, text);
                }

            }
        });
    }

    /**
     * To check if twitter is logged in or not
     */

    private boolean isTwitterLoggedInAlready() {
        // Reads the "twitter_login" preference, with false when it is unset.
        return mPreferences.getBooleanValue("twitter_login", false);
    }

    private void deleteDateDialog() {
        // The dialog cannot be dismissed by tapping outside it; only the Remove button calls
        // deleteDate, and Cancel just closes it.
        new android.app.AlertDialog.Builder(DateDetailActivity.this)
                .setCancelable(false)

                .setMessage(getString(R.string.delete_date_confirm))
                .setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDate();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
