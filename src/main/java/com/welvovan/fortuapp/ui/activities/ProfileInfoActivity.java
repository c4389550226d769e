/*
 * Lets the user edit profile text fields and a six-slot photo grid, and pull name, gender and
 * birthday from Facebook. onCreate fills the fields from the stored profile, pads the photo list
 * with null slots and wires the listeners. Tapping a slot opens a choice dialog whose picks lead
 * either to a server delete, or through camera, gallery, crop or photo-edit screens back into
 * onActivityResult. Results there are JPEG-encoded to Base64 and uploaded by requestUpdatePhoto,
 * which tracks each slot's loading state in imageList. The done button and the Facebook sync both
 * end in requestUpdateProfile, which saves the profile locally only after the server accepts it.
 */
package com.welvovan.fortuapp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EditPhoto;
import com.welvovan.fortuapp.models.FBProfile;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.models.UserFBImages;
import com.welvovan.fortuapp.models.requests.DeletePhotoRequest;
import com.welvovan.fortuapp.models.requests.EditPhotoRequest;
import com.welvovan.fortuapp.models.requests.EditProfileRequest;
import com.welvovan.fortuapp.models.requests.GetAllPhotosRequest;
import com.welvovan.fortuapp.models.responses.EditPhotoResponse;
import com.welvovan.fortuapp.models.responses.GetPhotosResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.adapters.EditProfileImagesAdapter;
import com.welvovan.fortuapp.ui.views.SpacingAllItemDecoration;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class ProfileInfoActivity extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar toolbar;

  @Bind(R.id.tvToolbarTitle) TextView tvTitle;

  @Bind(R.id.etAboutMe) EditText etAboutMe;

  @Bind(R.id.tvOccupationVal) EditText tvOcc;

  @Bind(R.id.tvEduVal) EditText tvEduVal;

  @Bind(R.id.tvPositionVal) EditText tvPositionVal;

  @Bind(R.id.tvUpdateInfo) TextView tvUpdateInfo;

  @Bind(R.id.cvSync) CardView cvSync;

  @Bind(R.id.tvAboutMeChar) TextView tvAboutChar;

  @Bind(R.id.rcPhotos) RecyclerView rcPhotos;

  GridLayoutManager mGridManager;
  ArrayList<UserFBImages> imageList = new ArrayList<>();
  EditProfileImagesAdapter adapter;

  Profile mProfile;
  /**
   * Source for the next photo: 1 means the camera and any other value the gallery picker. The
   * choice dialogs set it right before storageTask(), and onCameraPermissionGranted reads it.
   */
  int IMAGE_CHOOSE_OPTION = 0;
  /**
   * Index in imageList of the slot the user last tapped; the dialogs, the camera and gallery
   * hand-offs and deletePhoto all act on this slot.
   */
  int imagePosition = 0;
  /**
   * Dialog item lists loaded in onCreate from string arrays, and their order must match the switch
   * indexes in the dialogs. For example, indexes 0 to 3 of the replace list trigger delete, photo
   * edit, camera and gallery.
   */
  String[] imageOptions = null;
  String[] imageOptionsReplace = null;
  String[] imageOptionsReplaceFirst = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_myinfo);
    ButterKnife.bind(this);

    imageOptions = getResources().getStringArray(R.array.choose_media_add);
    imageOptionsReplace = getResources().getStringArray(R.array.choose_media_delete);
    imageOptionsReplaceFirst = getResources().getStringArray(R.array.choose_media_add);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    tvTitle.setText(R.string.my_info);

    mProfile = mPreferences.getProfileData();
    // A null about-me is stored as "" so that setText and the length-based counter below both work
    // on a string.
    if (mProfile.getAboutme() == null) {
      mProfile.setAboutme("");
    }
    etAboutMe.setText(mProfile.getAboutme());
    // The counter shows the characters left out of 300; for example, a 120-character about-me
    // shows "180". The text watcher below recomputes it from the full text after every edit.
    tvAboutChar.setText((300 - etAboutMe.getText().length()) + "");
    tvEduVal.setText(mProfile.getUniversity());
    tvOcc.setText(mProfile.getEmployer());
    tvPositionVal.setText(mProfile.getPosition());

    // Three columns, so the six padded slots form two rows.
    mGridManager = new GridLayoutManager(this, 3);
    rcPhotos.setLayoutManager(mGridManager);
    rcPhotos.setHasFixedSize(true);
    etAboutMe.setMovementMethod(new ScrollingMovementMethod());

    // The caller may pass the user's photos, and a missing extra becomes an empty list. Null
    // entries are then appended until there are six slots; for example, four photos get two null
    // slots, which the click handler treats as empty.
    imageList =
        getIntent().getParcelableArrayListExtra("photos");
    if (imageList == null) {
      imageList = new ArrayList<>();
    }
    for (int i = imageList.size(); i < 6; i++) {
      imageList.add(null);
    }
    int spacing = getResources().getDimensionPixelSize(R.dimen.scale_4);
    rcPhotos.addItemDecoration(new SpacingAllItemDecoration(3, spacing, true));

    adapter = new EditProfileImagesAdapter(this, imageList, new OnItemClickListener() {
      @Override public void onItemClicked(int position, int type) {
        // A slot with an upload in flight only shows a toast, so a second upload can't be started
        // on it. Slots with an image URL open the replace menu. Null slots, and placeholders left
        // by a failed upload, open the add menu.
        if (imageList.get(position) != null && imageList.get(position).isLoading) {
          Utils.showToast(ProfileInfoActivity.this, getString(R.string.already_uploading));
        } else {
          // The position is recorded before any dialog opens, because the dialog callbacks and the
          // later activity results read imagePosition rather than this click's position.
          imagePosition = position;
          if (imageList.get(position) != null && !TextUtils.isEmpty(imageList.get(position).imageUrl)) {
            openMediaChoiceDialogDelete();
          } else {
            openMediaChoiceDialog();
          }
        }
      }

      @Override public void onViewClicked(int position, View view, int type) {

      }
    });

    etAboutMe.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        tvAboutChar.setText((300 - editable.length()) + "");
      }
    });

    cvSync.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The dialog can't be dismissed by back or an outside tap, so sync happens only after the
        // user picks one of its two buttons.
        new AlertDialog.Builder(ProfileInfoActivity.this).setCancelable(false)
            .setTitle(getString(R.string.sync_with_fb))
            .setMessage(getString(R.string.sync_message))
            .setPositiveButton(getString(R.string.synchronize),
                new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog stays up until the Graph callback runs. On success,
                    // syncWithFacebook then shows another one through requestUpdateProfile.
                    showProgressDialog("");
                    Bundle parameters = new Bundle();
                    // Only these fields are read back by syncWithFacebook through FBProfile.
                    parameters.putString("fields", "id, first_name, last_name, gender, birthday");
                    // Asks Graph for the signed-in user's own record using the current access
                    // token, and runs the call asynchronously.
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                          @Override public void onCompleted(JSONObject json, GraphResponse response) {
                            dismissProgressDialog();
                            // A Graph error only shows a toast. Exceptions thrown while mapping
                            // the JSON are caught and printed, so the stored profile is left as it
                            // was.
                            if (response.getError() != null) {
                              System.out.println("ERROR");
                              Utils.showToast(ProfileInfoActivity.this, getString(R.string.error_profile_update));
                            } else {
                              System.out.println("Success");
                              try {
                                String jsonresult = String.valueOf(json);
                                syncWithFacebook(jsonresult, json);
                                System.out.println("JSON Result" + jsonresult);
                              } catch (Exception e) {
                                e.printStackTrace();
                              }
                            }
                          }
                        });
                    request.setParameters(parameters);
                    request.executeAsync();
                  }

                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {

                  }
                }
        ).show();
      }
    });

    etAboutMe.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // While a finger is on the about-me field, the parent is told not to intercept touches, so
        // vertical drags scroll the field's own text; ACTION_UP lifts that hold. Returning false
        // lets the EditText still handle the event itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK){
          case MotionEvent.ACTION_UP:
            v.getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
        return false;
      }
    });

    rcPhotos.setAdapter(adapter);
    // Photos are fetched from the server only when the caller did not mark them as already loaded;
    // otherwise the grid shows the intent's list as it is.
    boolean isLoaded = getIntent().getBooleanExtra("isLoaded", false);
    if (!isLoaded) {
      getAllPhotos();
    }

    String body = getString(R.string.profile_body);
    SpannableString ss = new SpannableString(body);

    String indexString = getString(R.string.profile_body_click_text);
    // The clickable range is found by searching the body for the click text, so that text must
    // appear in profile_body; if indexOf returns -1, setSpan throws. Both spans cover the same
    // range, which gives the link its color and the tap that opens the user's Facebook profile.
    int start = body.indexOf(indexString);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override public void onClick(View textView) {
        startActivity(getOpenFacebookIntent(ProfileInfoActivity.this, mPreferences.getValue("fbId")));
      }
    };
    ss.setSpan(clickableSpan, start, start + indexString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_light)), start,
        (start + indexString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvUpdateInfo.setText(ss);
    // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive taps.
    tvUpdateInfo.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Maps the Graph JSON to an FBProfile with Gson, then copies gender, first and last name and
   * birthday onto the profile read from preferences. That profile is then sent to the server, and
   * preferences change only if the request succeeds.
   */
  private void syncWithFacebook(String profileJson, JSONObject json) {
    Gson gson = new Gson();
    FBProfile profile = gson.fromJson(profileJson, FBProfile.class);
    Profile p = mPreferences.getProfileData();
    profile.getGender();
    // Gender becomes "1" for "male" in any case or for a missing value, and "2" for anything else;
    // for example, "female" gives "2".
    p.setGender(TextUtils.isEmpty(profile.getGender()) ? "1" : profile.getGender().equalsIgnoreCase("male") ? "1" : "2");
    p.setFirstname(profile.getFirstname());
    p.setLastname(profile.getLastname());
    // Facebook birthdays are parsed as MM/dd/yyyy in UTC and stored as "/Date(<millis>)/", e.g.
    // 01/02/2000 becomes "/Date(946771200000)/". A partial or missing birthday fails to parse and
    // keeps the old date.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      // setDOB and setDobInMillis receive the same string, but requestUpdateProfile sends only the
      // DobInMillis value.
      p.setDOB("/Date(" + df.parse(profile.getDOB()).getTime() + ")/");
      p.setDobInMillis("/Date(" + df.parse(profile.getDOB()).getTime() + ")/");
    } catch (ParseException | NullPointerException e) {
      e.printStackTrace();
    }

    requestUpdateProfile(p);
  }

  /**
   * Add menu for an empty slot. Index 0 opens the photo-edit screen for the slot, which answers
   * with code 200. Indexes 1 and 2 choose the camera or the gallery and go through storageTask().
   */
  private void openMediaChoiceDialog() {
    new android.support.v7.app.AlertDialog.Builder(this).setItems(imageOptions, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
          case 0:
            Intent intent = new Intent(ProfileInfoActivity.this, EditProfilePhotosActivity.class);
            intent.putExtra("position", imagePosition);
            startActivityForResult(intent, 200);
            // Called right after starting the activity, so the slide animations apply to this
            // transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
          case 1:
            IMAGE_CHOOSE_OPTION = 1;
            storageTask();
            break;
          case 2:
            IMAGE_CHOOSE_OPTION = 2;
            storageTask();
            break;
          default:
            break;
        }
      }
    }).show();
  }

  /**
   * Branches on IMAGE_CHOOSE_OPTION. Option 1 launches the camera to write into a new file, and
   * the result comes back with code 5; any other value opens the gallery picker, whose result
   * comes back with code 10.
   */
  @Override public void onCameraPermissionGranted() {
    super.onCameraPermissionGranted();
    LogM.i("camera permission granted::");
    if (IMAGE_CHOOSE_OPTION == 1) {
      // If no activity resolves the capture intent, or Utils.createImageFile fails, nothing is
      // launched and the tap has no visible result.
      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      // Ensure that there's a camera activity to handle the intent
      if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
        // Create the File where the photo should go
        File photoFile = null;
        try {
          photoFile = Utils.createImageFile();
        } catch (IOException ex) {
          // Error occurred while creating the File
          ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
          // The authority must match a FileProvider declared for the app, or getUriForFile throws
          // IllegalArgumentException. The crop step later reads the photo's location from
          // Utils.mCurrentPhotoPath.
          Uri outputUri =
              FileProvider.getUriForFile(this, "cloudster.fortu.provider", photoFile);
          takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
          takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          startActivityForResult(takePictureIntent, 5);
        }
      }
    } else {
      Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivityForResult(i, 10);
    }
  }

  /**
   * Replace menu for a slot that holds a photo. Slots after the first get delete at index 0,
   * followed by edit, camera and gallery. Slot 0 gets a three-item list handled like the add menu,
   * so the first photo can be replaced but not deleted from here.
   */
  private void openMediaChoiceDialogDelete() {
    if (imagePosition > 0) {
      new android.support.v7.app.AlertDialog.Builder(this).setItems(imageOptionsReplace, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          switch (i) {
            case 0:
              deletePhoto(imagePosition);
              break;
            case 1:
              Intent intent = new Intent(ProfileInfoActivity.this, EditProfilePhotosActivity.class);
              intent.putExtra("position", imagePosition);
              startActivityForResult(intent, 200);
              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
              break;
            case 2:
              IMAGE_CHOOSE_OPTION = 1;
              storageTask();
              break;
            case 3:
              IMAGE_CHOOSE_OPTION = 2;
              storageTask();
              break;
            default:
              break;
          }
        }
      }).show();
    } else {
      new android.support.v7.app.AlertDialog.Builder(this).setItems(imageOptionsReplaceFirst, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          switch (i) {
            case 0:
              Intent intent = new Intent(ProfileInfoActivity.this, EditProfilePhotosActivity.class);
              intent.putExtra("position", imagePosition);
              startActivityForResult(intent, 200);
              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
              break;
            case 1:
              IMAGE_CHOOSE_OPTION = 1;
              storageTask();
              break;
            case 2:
              IMAGE_CHOOSE_OPTION = 2;
              storageTask();
              break;
            default:
              break;
          }
        }
      }).show();
    }
  }

  /**
   * The toolbar's up arrow acts as back; other items return false whatever the superclass call
   * returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    boolean handled;
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request codes form two chains: camera (5) goes to crop with option 2 and returns 200, and
    // gallery (10) goes to crop with option 3 and returns 20. The photo-edit screen also returns
    // 200. Codes 200 and 20 both carry a file name and a slot position, which are read, re-encoded
    // and uploaded.
    if (requestCode == 200 && resultCode == RESULT_OK) {

      // "filePath" is opened with openFileInput, so it names a file in the app's private storage.
      // A missing "position" falls back to slot 0, which uploads as the profile photo.
      String path = data.getStringExtra("filePath");
      int position = data.getIntExtra("position", 0);
      FileInputStream fin;
      try {
        fin = openFileInput(path);
        Bitmap b = BitmapFactory.decodeStream(fin);
        fin.close();
        LogM.i("final bitmap::" + b.getWidth() + "::" + b.getHeight() + ":::" + position);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The decoded bitmap is compressed again as JPEG at quality 100, then Base64-encoded with
        // DEFAULT flags, so the upload carries text rather than raw bytes.
        b.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String encoded =
            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

        requestUpdatePhoto(encoded, position);

        // The temporary file is removed once its bytes have been encoded into the string the
        // upload holds.
        deleteFile(path);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (requestCode == 5 && resultCode == RESULT_OK) {
      Intent intent = new Intent(this, PhotoCropActivity.class);
      // The position is passed on so that the crop result can report which slot the new image
      // belongs to.
      intent.putExtra("filePath", Utils.mCurrentPhotoPath);
      intent.putExtra("option", 2);
      intent.putExtra("position", imagePosition);
      startActivityForResult(intent, 200);
    } else if (requestCode == 10 && resultCode == RESULT_OK) {
      // A pick with no URI is ignored. Otherwise the content URI string goes to the crop screen,
      // which answers with code 20.
      if (data != null && data.getData() != null) {
        Uri uri = data.getData();
        Intent intent = new Intent(this, PhotoCropActivity.class);
        intent.putExtra("filePath", uri.toString());
        intent.putExtra("option", 3);
        intent.putExtra("position", imagePosition);
        startActivityForResult(intent, 20);
      }
    } else if (requestCode == 20 && resultCode == RESULT_OK) {
      String path = data.getStringExtra("filePath");
      int position = data.getIntExtra("position", 0);
      FileInputStream fin;
      try {
        fin = openFileInput(path);
        Bitmap b = BitmapFactory.decodeStream(fin);
        fin.close();
        LogM.i("final bitmap::" + b.getWidth() + "::" + b.getHeight() + ":::" + position);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String encoded =
            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

        requestUpdatePhoto(encoded, position);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Deletes the slot's photo on the server by its image id, sending "-1" when the slot has none.
   * On success the slot becomes null again, so it shows as empty and opens the add menu. A failure
   * shows the server text unless the code is -1, and both callbacks do nothing once the activity
   * is finishing.
   */
  private void deletePhoto(int position) {
    String id = "-1";
    if (imageList.get(position) != null && !TextUtils.isEmpty(imageList.get(position).imageId)) {
      id = imageList.get(position).imageId;
    }
    DeletePhotoRequest req = new DeletePhotoRequest(mPreferences.getAccessToken(), id);
    NetworkCall webService = NetworkCall.getInstance();
    webService.deletePhoto(this, req, new APIResponse<BaseResponse>() {
      @Override public void onSuccess(BaseResponse response, boolean isSuccess) {
        if (!isFinishing() && isSuccess) {
          imageList.set(position, null);
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void onFailure(String text, int code) {
        if (!isFinishing() && code != -1) {
          Utils.showToast(ProfileInfoActivity.this, text);
        }
      }
    });
  }

  /**
   * Uploads a Base64 JPEG for one slot, passing the existing image id, or "-1" when the slot has
   * none. Slot 0 is flagged "1" as the profile photo and every other slot "0".
   */
  private void requestUpdatePhoto(String data, final int position) {
    String id = "-1";
    if (imageList.get(position) != null && !TextUtils.isEmpty(imageList.get(position).imageId)) {
      id = imageList.get(position).imageId;
    }
    // The slot is marked as loading before the call, so taps on it are refused and it is redrawn.
    // An empty slot gets a placeholder entry to carry the flag.
    if (imageList.get(position) == null) {
      UserFBImages f = new UserFBImages();
      f.isLoading = true;
      imageList.set(position, f);
    } else {
      imageList.get(position).isLoading = true;
    }
    adapter.notifyItemChanged(position);
    EditPhotoRequest req = new EditPhotoRequest(mPreferences.getAccessToken(), id, data,
        position == 0 ? "1" : "0");
    NetworkCall webService = NetworkCall.getInstance();
    webService.editPhoto(this, req, new APIResponse<EditPhotoResponse>() {
      @Override public void onSuccess(EditPhotoResponse response, boolean isSuccess) {
        if (!isFinishing()) {
          // The server's photo id and URL go into a new entry that replaces the slot, and that
          // entry does not carry the loading flag set before the call.
          EditPhoto photo = response.getData();
          UserFBImages image = new UserFBImages();
          image.imageId = photo.photoId;
          image.imageUrl = photo.photoUrl;
          imageList.set(position, image);
          adapter.notifyItemChanged(position);
        }
      }

      @Override public void onFailure(String text, int code) {
        if (!isFinishing()) {
          if(code!=-1){
            Utils.showToast(ProfileInfoActivity.this, text);
          }
          // On failure the slot keeps its entry with the loading flag cleared. A slot that was
          // empty keeps a placeholder with no URL, which the click handler still treats as empty.
          if (imageList.get(position) == null) {
            UserFBImages f = new UserFBImages();
            f.isLoading = false;
            imageList.set(position, f);
          } else {
            imageList.get(position).isLoading = false;
          }
          adapter.notifyItemChanged(position);
        }
      }
    });
  }

  /**
   * Copies the profile into an EditProfileRequest, sending university year and location as empty
   * strings. The given profile is written to preferences, and mProfile reloaded, only when the
   * server reports success. Otherwise the server's error message is shown, or a generic one when
   * that is empty.
   */
  private void requestUpdateProfile(final Profile p) {
    EditProfileRequest req = new EditProfileRequest();
    req.setAboutMe(p.getAboutme());
    req.setEmployer(p.getEmployer());
    req.setEmployerId(p.getEmployerId());
    req.setAccessToken(mPreferences.getAccessToken());
    req.setUniversity(p.getUniversity());
    req.setUniversityId(p.getUniversityId());
    req.setUniversityYear("");
    req.setDob(p.getDobInMillis());
    req.setEmail(p.getEmail());
    req.setFirstName(p.getFirstname());
    req.setLastName(p.getLastname());
    req.setLocation("");
    req.setPosition(p.getPosition());
    // Any gender value other than "1", including "2", is sent as 2; getGender() must not be null
    // here.
    req.setGender(p.getGender().equalsIgnoreCase("1")?1:2);
    req.setInterestedIn(p.getIntrestedin());
    showProgressDialog("");
    NetworkCall webService = NetworkCall.getInstance();
    webService.editProfile(this, req, new APIResponse<BaseResponse>() {
      @Override public void onSuccess(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
          dismissProgressDialog();
          mPreferences.setProfileData(p);
          mProfile = mPreferences.getProfileData();
          Utils.showToast(ProfileInfoActivity.this, getString(R.string.profile_updated));
        } else {
          dismissProgressDialog();
          if (!TextUtils.isEmpty(response.getErrorMessage())) {
            Utils.showToast(ProfileInfoActivity.this, response.getErrorMessage());
          } else {
            Utils.showToast(ProfileInfoActivity.this, getString(R.string.error_profile_update));
          }
        }
      }

      @Override public void onFailure(String text, int code) {
        dismissProgressDialog();
        Utils.showToast(ProfileInfoActivity.this, text);
      }
    });
  }

  /**
   * Saves the form. It reads the stored profile, sets about-me exactly as typed and employer,
   * university and position trimmed, then sends it. Name, gender and birthday go out as stored.
   */
  @OnClick(R.id.ivDone) void onDoneClick() {
    Utils.hideKeypad(this);
    Profile p = mPreferences.getProfileData();
    p.setAboutme(etAboutMe.getText().toString());
    p.setEmployer(tvOcc.getText().toString().trim());
    p.setUniversity(tvEduVal.getText().toString().trim());
    p.setPosition(tvPositionVal.getText().toString().trim());
    requestUpdateProfile(p);
  }

  /**
   * Replaces imageList with the server's photos, puts the profile image first and saves its URL
   * under "profile_image", then pads to six slots again. For example, [A, B(profile), C] becomes
   * [B, A, C, null, null, null].
   */
  private void getAllPhotos() {
    GetAllPhotosRequest req =
        new GetAllPhotosRequest(mPreferences.getAccessToken(), mPreferences.getUserId());
    NetworkCall webService = NetworkCall.getInstance();
    webService.getAllPhotos(this, req, new APIResponse<GetPhotosResponse>() {
      @Override public void onSuccess(GetPhotosResponse response, boolean isSuccess) {
        if (!isFinishing()) {
          imageList.clear();
          if (response.data != null && response.data.size() > 0) {
            for (UserFBImages i : response.data) {
              if (i.isProfileImage) {
                // Each profile-flagged photo is inserted at index 0, so if several are flagged,
                // the last one ends up first and its URL is the one saved.
                imageList.add(0, i);
                mPreferences.setValue("profile_image", i.imageUrl);
              } else {
                imageList.add(i);
              }
            }
          }

          if (imageList == null) {
            imageList = new ArrayList<>();
          }
          for (int i = imageList.size(); i < 6; i++) {
            imageList.add(null);
          }
          // imageList is cleared and refilled in place rather than reassigned, and the full
          // refresh redraws every slot.
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void onFailure(String text, int code) {
        if (!isFinishing() && code != -1) {
          Utils.showToast(ProfileInfoActivity.this, text);
        }
      }
    });
  }

  public static Intent getOpenFacebookIntent(Context context, String id) {

    try {
      LogM.i("facebook id is::"+id);
      context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
      return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+id));
    } catch (Exception e) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"+id));
    }
  }

  public String getFacebookPageURL(Context context, String token) {
    String FACEBOOK_URL = "https://www.facebook.com/" + token;
    String FACEBOOK_PAGE_ID = ""+token;
    PackageManager packageManager = context.getPackageManager();
    try {
      int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
      if (versionCode >= 3002850) { //newer versions of fb app
        return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
      } else { //older versions of fb app
        return "fb://page/" + FACEBOOK_PAGE_ID;
      }
    } catch (PackageManager.NameNotFoundException e) {
      return FACEBOOK_URL; //normal web url
    }
  }
}
