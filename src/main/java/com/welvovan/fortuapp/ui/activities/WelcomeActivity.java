/*
 * Runs the onboarding screen and the Facebook sign-up and sign-in chain. Two pagers show six
 * slides. The outer pager drives the inner one, the dot indicator and the caption. A login tap
 * asks for read permissions, and on success a Graph request fetches the profile. performSignIn
 * checks the age and builds signUpRequest, LoadImage optionally turns the profile picture into
 * Base64, performSignup registers the user, and loginUser signs in, saves the session and opens
 * HomeActivity. signUpRequest carries data along this chain, and callbackmanager must be fed from
 * onActivityResult for the login result to arrive.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.FBProfile;
import com.welvovan.fortuapp.models.requests.SignInRequest;
import com.welvovan.fortuapp.models.requests.SignUpRequest;
import com.welvovan.fortuapp.models.responses.UserDataResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.views.NonSwipeablePager;
import com.welvovan.fortuapp.utils.CommonDialog;
import com.welvovan.fortuapp.utils.Constants;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

     @Bind(R.id.pager)
     ViewPager viewpager;
     @Bind(R.id.pagerInner)
     NonSwipeablePager viewpagerInner;
     @Bind(R.id.viewPagerCountDots)
     LinearLayout pagerIndicator;
     @Bind(R.id.tvLabel)
     TextView tvLabel;

     LayoutInflater inflater;
     ImageAdapter adapter;
     ScreenAdapter screenAdapter;

     /**
      * Foreground slides for the inner pager. ScreenAdapter pages over this array, so its length
      * sets the inner page count.
      */
     int[] screenImages = { R.drawable.screen1,
               R.drawable.screen2,
               R.drawable.screen3,
               R.drawable.screen4,
               R.drawable.screen5,
               R.drawable.screen6};

     /**
      * Backgrounds for the outer pager. Their count sets the page count and the number of dots.
      * label and screenImages are indexed by the same position, so each needs at least as many
      * entries.
      */
     int[] bgImages = { R.drawable.screen1_background,
               R.drawable.screen2_background,
               R.drawable.screen3_background,
               R.drawable.screen4_background,
               R.drawable.screen5_background,
               R.drawable.screen6_background};
     /**
      * Captions from R.array.welcome_label, one per outer page, shown in tvLabel.
      */
     String[] label;
     /**
      * Measured widths used to scale the outer pager's scroll onto the inner pager. Both are zero
      * until a layout pass has run.
      */
     float pagerWidth;
     float innerPagerWidth;

     /**
      * One ImageView per outer page, created in setUiPageViewController. onPageSelected indexes it
      * by page position, so it must hold dotsCount entries.
      */
     private int dotsCount;
     private ImageView[] dots;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Binding must happen before any use of viewpager, viewpagerInner, pagerIndicator or
        // tvLabel, which are null until then.
        ButterKnife.bind(this);
        label = getResources().getStringArray(R.array.welcome_label);

        inflater = LayoutInflater.from(this);

        adapter = new ImageAdapter();
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // The first caption is set directly, because the page change listener is only added
        // further below.
        tvLabel.setText(label[0]);

        screenAdapter = new ScreenAdapter();
        viewpagerInner.setAdapter(screenAdapter);
        viewpagerInner.setCurrentItem(0);

        // Runs after the outer adapter is set, because the dot count is read from that adapter.
        setUiPageViewController();

        // Before the first layout pass getWidth returns 0, so these values are placeholders that
        // the global layout listeners below replace.
        pagerWidth = viewpager.getWidth();
        innerPagerWidth = viewpagerInner.getWidth();

        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

               // Records the outer pager's real width once it has been laid out.
               pagerWidth = (viewpager.getWidth());

               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                 viewpagerInner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                  } else {
                 viewpagerInner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  }
               }
         });

        viewpagerInner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
             public void onGlobalLayout() {

                 // Records the inner pager's real width after layout, then detaches the listener
                 // so this runs once.
                 innerPagerWidth =(viewpagerInner.getWidth());
                 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                     viewpagerInner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                 } else {
                     viewpagerInner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                 }
             }
         });

           viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

               // keep the inner pager scrolled in proportion to the outer one
               try{
                 // Scales the outer offset by the width ratio. With an outer width of 1080, an
                 // inner width of 540 and an outer scrollX of 1620 (one and a half pages in), the
                 // inner pager scrolls to 810, which is also one and a half of its pages.
                 viewpagerInner.setScrollX((int) (viewpager.getScrollX() * innerPagerWidth / pagerWidth));
                   }catch (Exception e){

                   }
               }

           @Override
           public void onPageSelected(int position) {

               // Every dot is reset to white before the selected one is highlighted, so exactly
               // one dot is accented at a time.
               for (int i = 0; i < dotsCount; i++) {
                  dots[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_white));
               }
               dots[position].setImageDrawable(getResources().getDrawable(R.drawable.dot_accent));
               // Passing false snaps the inner pager to the page without its own animation,
               // keeping it aligned with the outer one.
               viewpagerInner.setCurrentItem(position, false);
               tvLabel.setText(label[position]);

              }

           @Override
           public void onPageScrollStateChanged(int state) {

              }
          });
       }

      /**
       * Builds the dot indicator: one white dot per outer page, with 2dp side margins converted to
       * pixels. It then accents the first dot to match the starting page. It assumes at least one
       * page, since dots[0] is read unconditionally.
       */
      private void setUiPageViewController() {

        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_white));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) Utils.pxFromDp(this, 2), 0, (int) Utils.pxFromDp(this, 2),0);

            pagerIndicator.addView(dots[i],params);
         }

          dots[0].setImageDrawable(getResources().getDrawable(R.drawable.dot_accent));

     }

     /**
      * Created on each login tap and kept so onActivityResult can pass the login result back to
      * the callback registered below.
      */
     CallbackManager callbackmanager;

     @OnClick(R.id.cvLogin)
     public void onFbLogin(){
         try{
             // Logging out first clears any existing session, so each tap starts a fresh login and
             // permission request.
             LoginManager.getInstance().logOut();
         }catch (Exception e){
         }

         LogM.i("welcomeactivity: onFbLogin called");
         callbackmanager = CallbackManager.Factory.create();
         // The login screen's result comes back later through onActivityResult, so registering the
         // callback right after the launch still catches it.
         LoginManager.getInstance().logInWithReadPermissions(
                 this, Constants.REQUIRED_PERMISSIONS);
         LoginManager.getInstance().registerCallback(
                 callbackmanager, new FacebookCallback<LoginResult>() {
                     @Override
                     public void onSuccess(LoginResult loginResult) {
                         Log.i("myLog", "Loginresult:::" + loginResult.toString());
                         // Fields requested from the Graph API. performSignIn reads id, names,
                         // email, gender, birthday, education, work and picture from the reply.
                         Bundle parameters = new Bundle();
                         parameters
                                 .putString(
                                         "fields",
                                         "id, about, first_name, last_name, picture, bio, email, gender, birthday, location, education, work, interested_in");
                         // Birthday and email permissions are both required. Birthday is checked
                         // first, so a user who declined both sees only the birthday message. In
                         // either case no profile request is sent.
                         Set<String> permission = loginResult.getAccessToken().getPermissions();
                         if(!permission.contains("user_birthday")){
                             new CommonDialog(WelcomeActivity.this).showDialog(getString(R.string.permission_denied_birthday));
                         }else if(!permission.contains("email")){
                             new CommonDialog(WelcomeActivity.this).showDialog(getString(R.string.permission_denied_email));
                         }else{
                         GraphRequest request =GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
                                   @Override
                                   public void onCompleted(
                                           JSONObject json,
                                           GraphResponse response) {

                                         if (response.getError() != null) {
                                             System.out.println("ERROR");
                                             Utils.showToast(WelcomeActivity.this, response.getError().getErrorMessage());
                                         } else {
                                             System.out
                                                     .println("Success");
                                             try {

                                                 String jsonresult = String
                                                         .valueOf(json);
                                                 // Passes both the raw string, which is parsed into
                                                 // FBProfile with Gson, and the JSONObject, which is
                                                 // used for the nested education, work and picture
                                                 // fields.
                                                 performSignIn(jsonresult, json);
                                                 System.out
                                                         .println("JSON Result"
                                                                 + jsonresult);

                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }

                                         }
                                     }

                             });
                         request.setParameters(parameters);
                         request.executeAsync();
                         }
                     }

                     @Override
                     public void onCancel() {

                         LogM.i("login activity onFB login onCancel");

                     }

                     @Override
                     public void onError(FacebookException e) {
                         LogM.i("login activity onFB login error"+ e.toString());
                     }
                 });
     }

     private void fetchDataFromFacebook(){
         Bundle parameters = new Bundle();
         parameters
                 .putString(
                         "fields",
                         "id, about, first_name, last_name, picture, bio, email, gender, birthday, location, education, work, interested_in");
         GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                 "/"+AccessToken.getCurrentAccessToken().getUserId(),
                 parameters,HttpMethod.GET, new GraphRequest.Callback() {
             @Override
             public void onCompleted(GraphResponse response) {

             }
         });
         request.executeAsync();
     }

     /**
      * Turns the fetched profile into signUpRequest and starts sign-up. A missing birthday or an
      * age under 18 shows the not_adult dialog and stops before the progress dialog appears.
      * Exceptions from date parsing or the nested JSON lookups land in the outer catch, which
      * dismisses the progress dialog.
      */
     private void performSignIn(String jsonresult, JSONObject json) {
         // Birthdays arrive as month/day/year. Parsing in UTC makes the resulting milliseconds
         // independent of the device's time zone.
         SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
         df.setTimeZone(TimeZone.getTimeZone("UTC"));
         try {

             Gson gson = new Gson();
             FBProfile profile = gson.fromJson(jsonresult,
                     FBProfile.class);
             if(profile.getDOB()==null || profile.getDOB().length()==0){
                 new CommonDialog(this).showDialog(getString(R.string.not_adult));
                 return;
             }
             Calendar dob = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
             dob.setTimeInMillis(df.parse(profile.getDOB()).getTime());
             Calendar today = Calendar.getInstance();

             // Age is the year difference, lowered by one if this year's birthday is still ahead.
             // For example, a year difference of 18 with a birth month later than the current
             // month gives 17, which fails the check below.
             int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

             // birthday not reached yet this year
             if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH)
                     || (dob.get(Calendar.MONTH) == today
                     .get(Calendar.MONTH) && dob
                     .get(Calendar.DATE) > today
                     .get(Calendar.DATE))) {
                 age--;
             }
             if(age<18){

                 new CommonDialog(this).showDialog(getString(R.string.not_adult));
                 return;
             }
             Log.i("myLog",
                     "age is:::" + age);
             // Shown before the network chain starts. It is dismissed by loginUser's callbacks, by
             // performSignup's failure path, or by the catch below.
             showProgressDialog("");
             signUpRequest = new SignUpRequest();
             // The stored gcmtoken is sent as the device id, and device type 2 is sent on both
             // sign-up and sign-in.
             signUpRequest.setDeviceId(mPreferences.getValue("gcmtoken"));
             signUpRequest.setDeviceType("2");
             signUpRequest.setFirstname(profile.getFirstname());
             signUpRequest.setLastname(profile.getLastname());
             signUpRequest.setEmail(profile.getEmail());

             try {
                 // The birth date is wrapped as /Date(millis)/. A parse result of 123456789000 ms
                 // is sent as /Date(123456789000)/.
                 signUpRequest.setDOB("/Date("+df.parse(profile.getDOB()).getTime()+")/");
                 LogM.i("dob timestam is::"+df.parse(profile.getDOB()).getTime());
                 LogM.i("dob timestam is::"+signUpRequest.getDOB());
             } catch (ParseException e) {
                 e.printStackTrace();
             }


             // Gender maps to codes: a missing or empty value gives 1, male in any letter case
             // gives 1, and any other value gives 2.
             signUpRequest.setGender(TextUtils.isEmpty(profile.getGender()) ?
                     "1" : profile.getGender().equalsIgnoreCase("male") ? "1" :
                     "2");
             signUpRequest.setFbid(profile.getFbid());
             // Fixed defaults for a new account: interest code 2, empty about-me and location, and
             // below an age range of 10 to 80.
             signUpRequest.setIntrestedin((short)2);
             signUpRequest.setAboutme("");
             signUpRequest.setLocation("");
             JSONArray edu = json.optJSONArray("education");

                 JSONObject education;

                 if(edu!=null && edu.length()>0){

                     // Only the last education entry is used. A missing school object, id or name
                     // makes getJSONObject or getString throw, which ends sign-in in the outer
                     // catch.
                     education = edu.getJSONObject(edu.length() -1);
                     JSONObject school=education.getJSONObject("school");
                     signUpRequest.setUniversityId(school.getString("id"));
                     signUpRequest.setUniversity(school.getString("name"));

                 }

             JSONArray workArray = json.optJSONArray("work");

                 JSONObject work;

                 if(workArray!=null && workArray.length()>0){

                     // Same rule as education: the last work entry's employer supplies the id and
                     // name, and a missing field throws.
                     work = workArray.getJSONObject(workArray.length() -1);
                     JSONObject employer=work.getJSONObject("employer");
                     signUpRequest.setEmployerId(employer.getString("id"));
                     signUpRequest.setEmployer(employer.getString("name"));

                 }

             signUpRequest.setPrefMaxAge(80);
             signUpRequest.setPrefMinAge(10);
             // Coordinates are stored as strings and default to 0 when absent. The longitude is
             // read under the key londitude, so it must match the key used when saving it.
             signUpRequest.setLatitude(Double.parseDouble(mPreferences.getValue("latitude","0")));
             signUpRequest.setLogitude(Double.parseDouble(mPreferences.getValue("londitude", "0")));

             // The picture URL sits at picture.data.url in the Graph reply. When present it is
             // downloaded and encoded before sign-up; otherwise sign-up goes ahead with an empty
             // image.
             JSONObject imgObj = json.optJSONObject("picture");
             if(imgObj!=null){
                 JSONObject pictureData = imgObj.optJSONObject("data");
                 if(pictureData != null && pictureData.optString("url") != null){
                     signUpRequest.setImageData(pictureData.getString("url"));
                 }
             }
             if(!TextUtils.isEmpty(signUpRequest.getImageData())){
                 LogM.i("image url is:" + signUpRequest.getImageData());
                 new LoadImage().execute(signUpRequest.getImageData());
             }else{
                 signUpRequest.setImageData("");
                 performSignup(null);
             }


         } catch (Exception e) {

             e.printStackTrace();
             dismissProgressDialog();
         }
     }

     /**
      * Forwards the login activity result to callbackmanager, which is what triggers the
      * FacebookCallback in onFbLogin. The null check covers results that arrive before any login
      * tap.
      */
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if (callbackmanager != null)
             callbackmanager.onActivityResult(requestCode, resultCode, data);

     }

     /**
      * Built by performSignIn and read later by performSignup and loginUser, which take the fbid
      * and DOB from it. It must be filled before either of them runs.
      */
     SignUpRequest signUpRequest;

     /**
      * imageData is the Base64 picture from LoadImage. It is null when there was no URL or the
      * download failed, and null is sent as an empty string.
      */
     private void performSignup(String imageData) {
         NetworkCall webService = NetworkCall.getInstance();
         if(imageData== null) {
             signUpRequest.setImageData("");
         }else
             signUpRequest.setImageData(imageData);
         webService.requestSignUp(this, signUpRequest, new APIResponse<UserDataResponse>() {
             @Override
             public void onSuccess(UserDataResponse response, boolean isSuccess) {
                 // On sign-up success the progress dialog stays up while loginUser continues the
                 // chain. isFinishing stops work on an activity that is closing.
                 if(!isFinishing()) {
                     loginUser();
                 }
             }

             @Override
             public void onFailure(String text, int code) {

                 if (!isFinishing()) {
                     dismissProgressDialog();
                     // A code of -1 suppresses the toast, so only failures with any other code
                     // show their text.
                     if(code!=-1)
                        Utils.showToast(WelcomeActivity.this, text);
                 }
             }
         });

     }

     /**
      * Signs in with the fbid from signUpRequest, so it only works after performSignIn has filled
      * that request.
      */
     private void loginUser(){

         SignInRequest request = new SignInRequest();
         request.setDeviceId(mPreferences.getValue("gcmtoken"));
         request.setDeviceType("2");
         request.setFbid(signUpRequest.getFbid());
         request.setLatitude(Double.parseDouble(mPreferences.getValue("latitude", "0")));
         request.setLogitude(Double.parseDouble(mPreferences.getValue("londitude", "0")));
         NetworkCall webService = NetworkCall.getInstance();
         webService.requestSignIn(this, request, new APIResponse<UserDataResponse>() {
             @Override
             public void onSuccess(UserDataResponse response, boolean isSuccess) {
                 if(!isFinishing()){
                     dismissProgressDialog();
                     // Saves the access token, user id, image, full profile and fbid, then sets
                     // the login flag. The profile's DOB is set to the /Date(millis)/ string
                     // first, so the saved copy carries it.
                     SPreferences.getInstance(WelcomeActivity.this).setUserAccessToken(response.getData().getAccesstoken());
                     SPreferences.getInstance(WelcomeActivity.this).setUserId(response.getData().getUserId());
                     response.getData().setDobInMillis(signUpRequest.getDOB());
                     LogM.i("image welcome is:::"+response.getData().getImage());
                     SPreferences.getInstance(WelcomeActivity.this).setValue("profile_image", response.getData().getImage());
                     SPreferences.getInstance(WelcomeActivity.this).setProfileData(response.getData());
                     SPreferences.getInstance(WelcomeActivity.this).setValue("fbId", signUpRequest.getFbid());
                     SPreferences.getInstance(WelcomeActivity.this).setBooleanValue(SPreferences.isLogin, true);
                     // finish removes this screen, so pressing back in HomeActivity does not
                     // return here. The slide animation applies to this transition.
                     Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                     startActivity(intent);
                     finish();
                     overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                 }

             }

             @Override
             public void onFailure(String text, int code) {
                 if (!isFinishing()) {
                     dismissProgressDialog();
                     if(code!=-1)
                        Utils.showToast(WelcomeActivity.this, text);
                 }
             }
         });
     }

     /**
      * Downloads the profile picture on a background thread and converts it to Base64. It then
      * passes the result, or null on any failure, to performSignup on the main thread.
      */
     private class LoadImage extends AsyncTask<String, String, String> {

         Bitmap bitmap;

         @Override
         protected void onPreExecute() {
             super.onPreExecute();
         }

         @Override
         protected String doInBackground(String... args) {
             String imageData=null;
             try {
                 InputStream in = (InputStream)new URL(args[0]).getContent();
                 bitmap = BitmapFactory.decodeStream(in);
                 in.close();
                 imageData= Utils.bitmapToBase64(bitmap);
             } catch (Exception e) {
                 e.printStackTrace();
             }
             return imageData;
         }

         @Override
         protected void onPostExecute(String image) {
             performSignup(image);
         }
     }

     /**
      * Outer pager pages. Each one inflates the shared item layout with the background drawable
      * for its position and is removed again when the pager discards it.
      */
     private class ImageAdapter extends PagerAdapter {

         @Override
         public int getCount() {
             return bgImages.length;
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             // Pages are identified by the view itself, since instantiateItem returns the inflated
             // view as the key.
             return view.equals(object);
         }

         @Override
         public Object instantiateItem(ViewGroup collection, int position) {
             View v = inflater.inflate(R.layout.pager_welcome_item, collection, false);
             ImageView ivWelcome = (ImageView) v.findViewById(R.id.ivWelcome);
             ivWelcome.setImageResource(bgImages[position]);

             collection.addView(v, 0);
             return v;
         }

         @Override
         public void destroyItem(ViewGroup collection, int position, Object view) {
             collection.removeView((View) view);
         }

     }

     /**
      * Inner pager pages. They use the same layout as ImageAdapter but with the foreground screen
      * drawables. The inner pager is moved only from onPageScrolled and onPageSelected.
      */
     private class ScreenAdapter extends PagerAdapter {

         @Override
         public int getCount() {
             return screenImages.length;
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             return view.equals(object);
         }

         @Override
         public Object instantiateItem(ViewGroup collection, int position) {
             View v = inflater.inflate(R.layout.pager_welcome_item, collection, false);
             ImageView ivWelcome = (ImageView) v.findViewById(R.id.ivWelcome);
             ivWelcome.setImageResource(screenImages[position]);

             collection.addView(v, 0);
             return v;
         }

         @Override
         public void destroyItem(ViewGroup collection, int position, Object view) {
             collection.removeView((View) view);
         }

     }


}
