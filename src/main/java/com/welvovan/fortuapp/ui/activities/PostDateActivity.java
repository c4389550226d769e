/*
 * Creates a new event post or edits an existing one passed in as a parcelable. onCreate fills the
 * category spinner with the feed categories plus a trailing placeholder and, when editing,
 * prefills the form and turns the server category id and GMT timestamp into a spinner position and
 * selectedDate. The date dialog, the spinner listener and the place-picker result each update
 * shared fields (eventDate, selectedDate, selectedCategoryPosition, latLng and the address
 * strings). onDoneClick validates those fields and sends them as a CreatePostRequest through
 * NetworkCall, editing or posting depending on isEdit. A successful edit returns the updated event
 * as the result; a successful new post leaves through onBackPressed.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.CreatePostRequest;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.adapters.CustomSpinnerAdapter;
import com.welvovan.fortuapp.ui.fragments.SwitchDateTimeDialogFragment;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PostDateActivity extends BaseActivity {

    /**
     * Tag under which the date-time dialog is registered, so onDateClick can find and reuse an
     * instance that is already attached.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private static final String STATE_TEXTVIEW = "STATE_TEXTVIEW";
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etDescription)
    EditText etDescription;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.spinnerCategory)
    Spinner spinner;
    @Bind(R.id.ivLocation)
    ImageView ivLocation;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;

    @Bind(R.id.tvVenueDetail)
    TextView tvVenue;
    /**
     * Event being edited; it is read from the intent only when isEdit is true, and it supplies the
     * event id and receives the edited values.
     */
    EventsData event;
    /**
     * Chosen instant, with seconds and milliseconds zeroed when it comes from the dialog; stays
     * null until it is picked or parsed from the edited event.
     */
    Date eventDate = null;
    /**
     * Maps spinner position to server category id; onCreate replaces this initial array with the
     * category_position resource.
     */
    int categoryIdList[] = new int[8];
    /**
     * Display format for tvDate in the device locale; it shows only minutes, so the zeroed seconds
     * never appear.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.getDefault());
    /**
     * Date as sent to the server, "/Date(" + epoch millis + ")/", e.g. 1000 ms gives
     * "/Date(1000)/"; an empty string blocks submission.
     */
    String selectedDate = "";
    /**
     * Venue coordinates from the edited event or the place picker; null blocks submission.
     */
    LatLng latLng;
    /**
     * Address parts sent in the request, filled from the edited event or from the place-picker and
     * geocoder result.
     */
    String street = "";
    String city = "";
    String state = "";
    String country = "";
    /**
     * Spinner index of the chosen category; -1 and the placeholder's index both count as no
     * choice.
     */
    int selectedCategoryPosition = -1;

    /**
     * Spinner labels, the feed categories followed by one placeholder, so the last index always
     * means nothing chosen.
     */
    ArrayList<String> category = new ArrayList<>();
    boolean isEdit = false;
    boolean isFromNotification = false;
    boolean isFromNotificationView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post_date);
        ButterKnife.bind(this);
        // categoryIdList must be loaded before the edit branch below maps the event's category id
        // back to a position.
        categoryIdList = getResources().getIntArray(R.array.category_position);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(getString(R.string.post_date));
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        LogM.i("is edit::" + isEdit);
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        isFromNotificationView = getIntent().getBooleanExtra("isFromNotificationView", false);
        if (isEdit) {
            // An edit launch must carry an "events" parcelable, because event is dereferenced
            // right after.
            event = getIntent().getParcelableExtra("events");
            LogM.i("is event::" + event.getUserId());
        }
        String[] feedCategories = getResources().getStringArray(R.array.feed_category);
        category = new ArrayList<>(Arrays.asList(feedCategories));
        // With n feed categories, positions 0..n-1 are real choices and position n is this
        // placeholder.
        category.add(getString(R.string.default_spinner_text));


        ArrayList<String> subcategory = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.feed_subcategory)));


        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, category, subcategory);
        spinner.setAdapter(customSpinnerAdapter);
        // Starts on the placeholder. The listener fires once the spinner is laid out, with
        // whichever position was selected last, so selectedCategoryPosition follows it.
        spinner.setSelection(category.size() - 1);
        spinner.setOnItemSelectedListener(new ISpinner());

        if (isEdit && event != null) {
            etTitle.setText(event.getEventTitle());
            tvVenue.setText(event.getCity());
            // The location icon is hidden whenever a venue text is shown, here and after a place
            // is picked.
            ivLocation.setVisibility(View.INVISIBLE);
            tvDate.setText(event.getEndDatetime());
            etDescription.setText(event.getEventDesc());
            // A non-null latLng lets an unchanged edit pass the location check in onDoneClick.
            latLng = new LatLng(event.getLatitude(), event.getLogitude());
            city = event.getCity();
            street = event.getStreet();
            state = event.getState();
            // Reverse lookup from the server category id to the spinner position. If the id is not
            // in categoryIdList, categoryPosition keeps the raw id. A raw id outside 0..size-2 then
            // fails the category check on submit.
            int categoryPosition = event.getCategoryId();
            for (int i = 0; i < categoryIdList.length; i++) {
                if (categoryPosition == categoryIdList[i]) {
                    categoryPosition = i;
                    break;
                }
            }
            selectedCategoryPosition = categoryPosition;
            spinner.setSelection(selectedCategoryPosition);
            country = event.getContry();
            // Without an end date the method stops here, leaving eventDate null and selectedDate
            // empty, so submitting asks for a date.
            if (TextUtils.isEmpty(event.getEndDatetime())) {
                return;
            }
            try {
                // Server times are read as GMT and then shown in the device zone; a parse failure
                // goes to the empty catch, leaving tvDate with the raw server text and
                // selectedDate empty.
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                serverDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date d = serverDateFormat.parse(event.getEndDatetime());
                // eventDate gets its own Date, so it can be changed later without touching d.
                eventDate = new Date();
                eventDate.setTime(d.getTime());

                dateFormat.setTimeZone(TimeZone.getDefault());
                tvDate.setText(dateFormat.format(d));
                try {
                    // Gives the same "/Date(millis)/" form that the dialog produces, so an
                    // unchanged edit resubmits the original instant.
                    selectedDate = "/Date(" + d.getTime() + ")/";
                    LogM.i("selecteddate::" + selectedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogM.i("time is:" + d.getTime());
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.ivDone)
    void onDoneClick() {
        Utils.hideKeypad(this);
        if (etTitle.getText().toString().trim().length() < 3) {
            Utils.showToast(this, getString(R.string.enter_title));
        } else if (etDescription.getText().toString().trim().length() < 10) {
            Utils.showToast(this, getString(R.string.enter_description));
        } else if (selectedCategoryPosition < 0 || selectedCategoryPosition >= category.size() - 1) {
            Utils.showToast(this, getString(R.string.select_category));
        } else if (latLng == null) {
            Utils.showToast(this, getString(R.string.select_place));
        } else if (TextUtils.isEmpty(selectedDate)) {
            Utils.showToast(this, getString(R.string.enter_event_date));
        } else {
            // The progress dialog is dismissed in each callback below, but only while the activity
            // is not finishing.
            showProgressDialog("");
            NetworkCall webService = NetworkCall.getInstance();
            if (isEdit) {
                // Start and end datetime both get selectedDate, and the category is sent as its
                // server id in string form.
                CreatePostRequest req = new CreatePostRequest(mPreferences.getAccessToken(), etTitle.getText().toString().trim(),
                        etDescription.getText().toString().trim(),
                        "", selectedDate, selectedDate, street, state, city
                        , country, "" + categoryIdList[selectedCategoryPosition], latLng.longitude, latLng.latitude);
                // The event id tells the server which event editEvent changes.
                req.setEventId(event.getEventId());

                webService.editEvent(this, req, new APIResponse<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, boolean isSuccess) {
                        if (!isFinishing())
                            dismissProgressDialog();
                        if (!isFinishing() && isSuccess) {
                            // Copies the submitted values into the local event so the caller
                            // receives the updated object in the result intent.
                            if (event != null) {
                                event.setEventTitle(etTitle.getText().toString().trim());
                                event.setEventDesc(etDescription.getText().toString().trim());
                                event.setState(state);
                                event.setCity(city);
                                event.setLogitude(latLng.longitude);
                                event.setLatitude(latLng.latitude);
                                event.setCategoryId(categoryIdList[selectedCategoryPosition]);
                                event.setStreet(street);
                                event.setContry(country);
                                // The returned dates are formatted in GMT with a literal trailing
                                // Z, unlike the pattern without Z that onCreate parses.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                if (eventDate != null) {
                                    event.setStartDatetime(sdf.format(eventDate));
                                    event.setEndDatetime(sdf.format(eventDate));
                                    LogM.i("set date is:::" + eventDate.toString() + ":::" + event.getEndDatetime());
                                }
                            }
                            Utils.showToast(PostDateActivity.this, getString(R.string.date_update_success));
                            Intent intent = new Intent();
                            intent.putExtra("events", event);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Utils.showToast(PostDateActivity.this, response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!isFinishing()) {
                            dismissProgressDialog();
                            // A code of -1 shows no toast; any other code shows the message.
                            if (code != -1)
                                Utils.showToast(PostDateActivity.this, message);
                        }
                    }
                });

            } else {
                CreatePostRequest req = new CreatePostRequest(mPreferences.getAccessToken(), etTitle.getText().toString().trim(),
                        etDescription.getText().toString().trim(),
                        "", selectedDate, selectedDate, street, state, city
                        , country, "" + categoryIdList[selectedCategoryPosition], latLng.longitude, latLng.latitude);

                webService.postEvents(this, req, new APIResponse<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, boolean isSuccess) {
                        if (!isFinishing())
                            dismissProgressDialog();
                        if (!isFinishing() && isSuccess) {
                            // A successful new post resets the stored PASS_PROFILE_COUNT to 0
                            // before leaving.
                            mPreferences.setIntValue(SPreferences.PASS_PROFILE_COUNT, 0);
                            Utils.showToast(PostDateActivity.this, getString(R.string.date_post_success));
                            // Goes through this class's onBackPressed, so a notification launch
                            // opens HomeActivity and any other launch finishes with RESULT_OK.
                            onBackPressed();
                        } else {
                            Utils.showToast(PostDateActivity.this, response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!isFinishing()) {
                            dismissProgressDialog();
                            if (code != -1)
                                Utils.showToast(PostDateActivity.this, message);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        // The up arrow calls the inherited onBackPressed rather than the override below, so it
        // skips that override's notification routing and its setResult.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return false;
    }

    @OnClick(R.id.tvDate)
    void onDateClick() {
        SwitchDateTimeDialogFragment dateTimeDialogFragment;
        // Stays 0 when no date has been chosen yet; the value is handed to newInstance as the
        // dialog's initial time.
        long time = 0;
        if (eventDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(eventDate);
            time = c.getTimeInMillis();
        }

        // Reuses a dialog already registered under the tag. The listener is set again either way,
        // so a reused dialog reports to this activity.
        dateTimeDialogFragment = (SwitchDateTimeDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);
        if (dateTimeDialogFragment == null) {
            dateTimeDialogFragment = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.label_datetime_dialog),
                    getString(R.string.positive_button_datetime_picker),
                    getString(R.string.negative_button_datetime_picker), time);
        }

        dateTimeDialogFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Seconds and milliseconds are cleared so the sent time falls on a whole minute,
                // e.g. 12:30:45.500 becomes 12:30:00.000.
                c.set(Calendar.MILLISECOND, 0);
                c.set(Calendar.SECOND, 0);
                eventDate = c.getTime();
                tvDate.setText(dateFormat.format(date));
                try {
                    selectedDate = "/Date(" + c.getTimeInMillis() + ")/";
                    LogM.i("selecteddate::" + selectedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegativeButtonClick(Date date) {

            }
        });
        // Show
        dateTimeDialogFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the place picker request code used in openAutocompleteActivity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(PostDateActivity.this, data);
                Log.i("myLog", "Place Selected: " + place.getName() + place.getLatLng().latitude + "::" + place.getLatLng().longitude + "::");
                ivLocation.setVisibility(View.INVISIBLE);
                tvVenue.setText(TextUtils.concat(place.getName(), "\n"
                        , place.getAddress()));
                latLng = place.getLatLng();
                // Fallback used when geocoding throws or finds nothing: the place's full address
                // serves as both street and city.
                if (place.getAddress() != null) {
                    street = place.getAddress().toString();
                    city = street;
                }
                Geocoder mGeocoder = new Geocoder(PostDateActivity.this, Locale.getDefault());
                try {
                    // Asks for a single match; the first address then replaces the fallback street
                    // and city with parts split out by the geocoder.
                    List<Address> addresses = mGeocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);

                    if (addresses != null && addresses.size() > 0) {
                        Log.i("myLog", addresses.get(0).getCountryName());
                        if (addresses.get(0).getMaxAddressLineIndex() > 1 && addresses.get(0).getAddressLine(1) != null && addresses.get(0).getAddressLine(1).length() > 0)
                            street = addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1);
                        else
                            street = addresses.get(0).getAddressLine(0);
                        state = addresses.get(0).getAdminArea();
                        // city is sent as "street, state", which repeats the street text.
                        city = street + ", " + state;
                        country = addresses.get(0).getCountryName();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // The returned status is not kept, so a picker error leaves all fields unchanged.
                PlaceAutocomplete.getStatus(PostDateActivity.this, data);
            }
        }
    }


    /**
     * Opens the place picker with request code 1; onActivityResult reads the chosen place and
     * fills latLng and the address fields.
     */
    private void openAutocompleteActivity() {
        int PLACE_PICKER_REQUEST = 1;
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(),
                    0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        }
    }

    @OnClick(R.id.llSelectVenue)
    void onSelectVenue() {
        openAutocompleteActivity();
    }


    /**
     * Records every selection, including the placeholder, and onDoneClick later rejects the
     * placeholder.
     */
    public class ISpinner implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String item = parent.getItemAtPosition(position).toString();
            LogM.i("item is::" + item + position);
            selectedCategoryPosition = position;
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * A launch from a notification that did not come through its view flag opens HomeActivity;
     * every other case finishes with RESULT_OK and no data.
     */
    @Override
    public void onBackPressed() {
        if (isFromNotification && !isFromNotificationView) {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }
}
