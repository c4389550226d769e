/*
 * Shows and edits the user's match settings: gender of interest, an age range, a distance, and a
 * notification flag. onCreate reads the stored values from mPreferences, seeds the widgets, and
 * hooks listeners that copy widget changes into the fields. Those fields are sent to the server
 * only when Done is pressed, and they are written back to preferences only after a successful
 * reply. Other buttons open the about screen, open social pages, or log out and restart at the
 * welcome screen.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnRangeSeekbarChangeListener;
import com.welvovan.fortuapp.models.requests.GetBadgeCount;
import com.welvovan.fortuapp.models.requests.SettingsRequest;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.views.CrystalRangeSeekbar;
import com.welvovan.fortuapp.utils.CustomTypefaceSpan;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Typefaces;
import com.welvovan.fortuapp.utils.Utils;

public class SettingsActivity extends BaseActivity {

    Spannable ageSpannable,distanceSpannable;
    int minAge;
    int maxAge;
    int mDistance;
    /**
     * Gender choice code: 1 is men, 2 is women, and 3 (or any other value) is all. The same codes
     * are stored in preferences and sent in SettingsRequest.
     */
    int interestedIn=1;
    /**
     * Tracks the toggle row, not the Switch widget. This flag is what gets sent and saved.
     */
    boolean isNotification=true;

    @Bind(R.id.tvMen)Button tvMen;
    @Bind(R.id.tvAll)Button tvAll;
    @Bind(R.id.tvWomen)Button tvWomen;
    @Bind(R.id.tvAbout)TextView tvAbout;
    @Bind(R.id.toolbar)Toolbar toolbar;
    @Bind(R.id.seekbarAge)CrystalRangeSeekbar seekbarAge;
    @Bind(R.id.seekbarDistance)SeekBar seekbarDistance;
    @Bind(R.id.tvToolbarTitle)TextView tvTitle;
    @Bind(R.id.tvAgeTitle)TextView tvAgeTitle;
    @Bind(R.id.tvDistanceTitle)TextView tvDistanceTitle;
    @Bind(R.id.tvLogout)TextView tvLogout;
    @Bind(R.id.tvGender)TextView tvGender;
    @Bind(R.id.llNotificationSwitch)LinearLayout llSwitch;
    @Bind(R.id.switch_settings_matches)Switch notificationSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Defaults apply when nothing is stored yet: ages 18 to 80, distance 200, interest 3
        // (all), notifications on.
        minAge=mPreferences.getIntValue("min_age", 18);
        maxAge=mPreferences.getIntValue("max_age",80);
        LogM.i("distance::"+mDistance+"::"+minAge+"::"+maxAge);
        mDistance=mPreferences.getIntValue("distance", 200);
        mPreferences.getProfileData();
        interestedIn=mPreferences.getIntValue("interested_in",3);
        isNotification=mPreferences.getBooleanValue("is_notification",true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(R.string.settings);

        String distanceHeader=getString(R.string.settings_distance_header,mDistance);
        distanceSpannable =new SpannableString(distanceHeader);

        // Each move of either thumb overwrites both minAge and maxAge and redraws the age header.
        // The fields always hold the latest pair the bar reported.
        seekbarAge.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {

                minAge=minValue.intValue();
                maxAge=maxValue.intValue();
                updateAgeTitle();
            }
        });

        // Only progress changes matter here. The touch start and stop callbacks are left empty.
        seekbarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDistance=progress;
                updateDistanceTitle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Replays the stored choice through the click handler so the check icon and the tvGender
        // text match it. For example, a stored 2 runs onWomenClick, which also sets interestedIn
        // back to 2.
        if(interestedIn==1) {
            onMenClick();
        }else if(interestedIn==2){
            onWomenClick();
        }else{
            onAllClick();
        }
        notificationSwitch.setChecked(isNotification);
        LogM.i("distance::"+mDistance+"::"+minAge+"::"+maxAge);
        updateAgeTitle();
        updateDistanceTitle();
        // The listener is already attached, so if the progress actually changes this runs
        // onProgressChanged. That writes the bar's value into mDistance and redraws the header.
        seekbarDistance.setProgress(mDistance);

        minAge=mPreferences.getIntValue("min_age", 18);
        maxAge=mPreferences.getIntValue("max_age",80);
        LogM.i("minage:::"+minAge+"::"+maxAge);
        // The range bar starts from the values stored in preferences, which are re-read just
        // before seeding it.
        seekbarAge.setMinStartValue(minAge).setMaxStartValue(maxAge).apply();
        // The switch itself ignores taps. The whole row acts as the toggle: it flips
        // isNotification and pushes the new state into the switch, so the flag and the display
        // stay in step.
        notificationSwitch.setClickable(false);
        llSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotification=!isNotification;
                notificationSwitch.setChecked(isNotification);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Returns true only for the up arrow, which acts like the back button. Every other item
        // reports unhandled, even though super has already seen it.
        boolean handled=false;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                handled=true;
                break;
        }
        return handled;
    }

    public void updateDistanceTitle(){
        String distanceHeader=getString(R.string.settings_distance_header,mDistance);
        ageSpannable =new SpannableString(distanceHeader);
        // Finds where the number sits in the formatted header so only those digits are styled. For
        // example, with mDistance 200, if the header holds "200" starting at index 9, the bold
        // green span covers indices 9 to 12.
        int  indexOffset = distanceHeader.indexOf(mDistance+"");
        Typeface tf= Typefaces.get(this, getString(R.string.font_ms_700));
        ageSpannable.setSpan(new CustomTypefaceSpan("", tf), indexOffset, (indexOffset + (mDistance +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ageSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), indexOffset, (indexOffset + (mDistance +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvDistanceTitle.setText(ageSpannable);
    }

    public void updateAgeTitle(){
        String age=getString(R.string.settings_age_header,minAge,maxAge);
        ageSpannable =new SpannableString(age);
        // Each bound is located by searching for its decimal text. With 18 and 80, the spans cover
        // the two characters at each found index, and each bound gets both a bold typeface span
        // and a green color span.
        int  indexOffset = age.indexOf(minAge+"");
        int  indexOffsetMax = age.indexOf(maxAge+"");

        Typeface tf= Typefaces.get(this, getString(R.string.font_ms_700));
        ageSpannable.setSpan(new CustomTypefaceSpan("", tf), indexOffset, (indexOffset + (minAge +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ageSpannable.setSpan(new CustomTypefaceSpan("", tf), indexOffsetMax, (indexOffsetMax + (maxAge +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ageSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), indexOffset, (indexOffset + (minAge +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ageSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), indexOffsetMax, (indexOffsetMax + (maxAge +"").length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgeTitle.setText(ageSpannable);
    }

    // Gender choice: only the chosen button shows the check icon
    @OnClick(R.id.tvAll) void onAllClick(){
        tvGender.setText(tvAll.getText().toString());
        tvWomen.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvMen.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvAll.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_icon,0);
        // The value 3 is the same one onCreate treats as "all" through its else branch.
        interestedIn=3;
    }

    @OnClick(R.id.tvWomen) void onWomenClick(){
        tvGender.setText(tvWomen.getText().toString());
        tvMen.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvAll.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvWomen.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_icon,0);
        interestedIn=2;
    }

    @OnClick(R.id.tvMen) void onMenClick(){
        tvGender.setText(tvMen.getText().toString());
        tvWomen.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvAll.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvMen.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_icon,0);
        interestedIn=1;
    }

    private void updateUserPreferences(){
        showProgressDialog("");
        NetworkCall webService= NetworkCall.getInstance();
        String notificationFlag;
        // One on/off flag fills all six notification slots of the request, so those settings are
        // always sent with the same value.
        if(isNotification){
            notificationFlag="1";
        }else{
            notificationFlag="0";
        }
        SettingsRequest req=new SettingsRequest(mPreferences.getAccessToken(),interestedIn,maxAge,
                minAge,mDistance,notificationFlag,notificationFlag,notificationFlag,
                notificationFlag,notificationFlag,notificationFlag);

        webService.saveSettings(this, req, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response,boolean isSuccess) {
                // The activity may already be closing when the reply arrives, so the dialog is
                // dismissed only while it is still live. On success the new values are saved and
                // RESULT_OK is returned to the caller. On failure the user stays on the screen
                // with unsaved edits.
                if(!isFinishing()) {
                    dismissProgressDialog();
                }
                if(!isFinishing()) {
                    if (isSuccess) {
                        mPreferences.updateSettings(mDistance,minAge,maxAge,interestedIn,isNotification);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if(!isFinishing()) {
                    dismissProgressDialog();
                    // An error code of -1 closes the dialog without showing a toast. Any other
                    // code shows the server message.
                    if (errorCode != -1) {
                        Utils.showToast(SettingsActivity.this, message);
                    }
                }
            }
        });
    }

    @OnClick(R.id.ivDone) void onDoneClick(){
        updateUserPreferences();
    }

    @OnClick(R.id.tvAbout) void onAboutUsClick(){
        Intent intent=new Intent(this,AboutUsActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.tvFBShare)void onFbShare(){
        String id="100000000000000";
        try {
            // getPackageInfo throws when the app package is not installed. The catch then opens
            // the same page in a browser URL instead of the app-specific link.
            SettingsActivity.this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+id));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + id));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvTwitterShare)void onTwitterShare(){
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/intent/follow?screen_name=sample_handle"));
        startActivity(intent);
    }

    @OnClick(R.id.tvLogout) void onLogout(){
        NetworkCall webService= NetworkCall.getInstance();
        showProgressDialog("");
        // Only the access token is sent, carried in a GetBadgeCount request object.
        GetBadgeCount request=new GetBadgeCount(mPreferences.getAccessToken());
        webService.logout(this, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                dismissProgressDialog();
                Utils.showToast(SettingsActivity.this,SettingsActivity.this.getString(R.string.logout_message));
                mPreferences.clearData();
                Intent intent=new Intent(SettingsActivity.this,WelcomeActivity.class);
                // These flags clear the existing task, so the welcome screen becomes the only
                // activity. Back cannot return to screens that were opened while logged in. Stored
                // data is cleared before this starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                dismissProgressDialog();
                Utils.showToast(SettingsActivity.this,message);
            }
        });
    }
}
