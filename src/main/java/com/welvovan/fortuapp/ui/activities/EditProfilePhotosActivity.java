/*
 * Lets the user browse their Facebook photo albums, then the photos of one album, inside a single
 * fragment container. onCreate shows FacebookAlbumFragment and requests the user's albums; the
 * callback refills albumList and tells that fragment to refresh. GetFacebookImages takes a chosen
 * album, puts FacebookAlbumPhotosFragment on the back stack and requests the album's photos into
 * photosList, then refreshes that fragment. The two lists are public fields on the activity, and
 * each reply clears and refills the same list object.
 */
package com.welvovan.fortuapp.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.models.FBAlbum;
import com.welvovan.fortuapp.models.FBPhotos;
import com.welvovan.fortuapp.ui.fragments.FacebookAlbumFragment;
import com.welvovan.fortuapp.ui.fragments.FacebookAlbumPhotosFragment;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfilePhotosActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.pBar)
    ProgressBar pbar;

    public int position;
    public ArrayList<FBAlbum> albumList = new ArrayList<>();
    public ArrayList<FBPhotos> photosList = new ArrayList<>();
    FacebookAlbumFragment albumFragment;
    FacebookAlbumPhotosFragment photosFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_photos);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        position = getIntent().getIntExtra("position", 0);
        tvTitle.setText(getString(R.string.facebook_album));
        // The done icon is hidden because this screen confirms no selection.
        ivDone.setVisibility(View.GONE);

        albumFragment = new FacebookAlbumFragment();
        switchFragment(albumFragment, false, false, getString(R.string.facebook_album));
        getPhotoAlbumList();
    }

    /**
     * Replaces whatever fragment is in flContainer. isAnimate adds slide animations for entering,
     * leaving and the reverse pop. isAddTobackStack records the change so Back returns to the
     * previous fragment; the album-to-photos step uses it, and the first album screen does not.
     */
    public void switchFragment(Fragment fragment, boolean isAnimate, boolean isAddTobackStack, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        ft.replace(R.id.flContainer, fragment);
        if (isAddTobackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The photos fragment is shown first and filled later. The request is GET "/{album id}/photos"
     * with only the "images" field, sent with the current access token. The progress bar stays
     * visible until the callback runs.
     */
    public void GetFacebookImages(FBAlbum obj) {
        photosFragment = new FacebookAlbumPhotosFragment();
        switchFragment(photosFragment, true, true, obj.name);
        pbar.setVisibility(View.VISIBLE);
        Bundle params = new Bundle();
        params.putString("fields", "images");
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + obj.id + "/photos",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // If the response is null or an error, the list is not touched (an
                        // error's message is shown). The fragment is still refreshed, and the
                        // progress bar hides either way.
                        if (!isFinishing()) {
                            pbar.setVisibility(View.GONE);
                            // The list changes only on a non-null reply without an error.
                            if (response != null && response.getError() == null) {
                                JSONObject object = response.getJSONObject();
                                LogM.i("response:0" + response.getJSONObject().toString());
                                /* handle the result */
                                try {
                                    photosList.clear();
                                    JSONArray array = object.getJSONArray("data");
                                    if (array != null && array.length() > 0) {

                                        for (int i = 0; i < array.length(); i++) {
                                            // Each photo lists several image versions under
                                            // "images", and only the first one is taken. For
                                            // example, a photo with three versions adds one
                                            // FBPhotos built from index 0. Photos with an empty
                                            // "images" array are skipped, so photosList can be
                                            // shorter than "data".
                                            JSONArray imagesArray = array.getJSONObject(i).getJSONArray("images");
                                            if (imagesArray != null && imagesArray.length() > 0) {
                                                JSONObject imageObj = imagesArray.getJSONObject(0);
                                                // getInt and getString throw if a key is missing.
                                                // The catch then keeps the photos already added and
                                                // drops the rest.
                                                FBPhotos photos = new FBPhotos(imageObj.getInt("width"), imageObj.getInt("height"), imageObj.getString("source"));
                                                photosList.add(photos);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (response != null) {
                                Utils.showToast(EditProfilePhotosActivity.this, response.getError().getErrorMessage());
                            }
                            // The refresh runs on the error path too. In that case the fragment
                            // redraws the list left by the previous reply.
                            photosFragment.refreshAlbumList();
                        }
                    }
                }
        ).executeAsync();
    }

    /**
     * Requests /me with the nested field "albums{id,name,count}", which limits each album in the
     * reply to those three keys.
     */
    void getPhotoAlbumList() {
        pbar.setVisibility(View.VISIBLE);
        Bundle params = new Bundle();
        params.putString("fields", "albums{id,name,count}");
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        /* handle the result */
                        LogM.i("profile json::" + object);
                        // A reply that arrives while the activity is finishing updates nothing,
                        // not even the fragment.
                        if (!isFinishing()) {
                            pbar.setVisibility(View.GONE);
                            if (response.getError() != null) {
                                System.out.println("ERROR");
                                Utils.showToast(EditProfilePhotosActivity.this, response.getError().getErrorMessage());
                            } else {
                                try {
                                    albumList.clear();
                                    // A user with no "albums" key makes this throw. Because the
                                    // clear has already run, albumList is left empty.
                                    JSONArray array = object.getJSONObject("albums").getJSONArray("data");
                                    if (array != null && array.length() > 0) {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject albumObject = array.getJSONObject(j);
                                            // The count is compared as text. An album whose count
                                            // reads "0" is skipped, while "12" is kept. An album
                                            // with no "count" key throws, and the remaining albums
                                            // are dropped.
                                            if (!albumObject.getString("count").equalsIgnoreCase("0"))
                                                albumList.add(new FBAlbum(albumObject.getString("id"), albumObject.getString("name"), albumObject.getString("count")));
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This runs on the error path as well. In that case albumList is not
                            // cleared, so the fragment shows whatever it held before.
                            albumFragment.refreshAlbumList();
                        }
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }
}
