/*
 * Shows the activity's photosList in a three-column grid. Tapping a photo opens PhotoCropActivity
 * with the photo's url, the activity's position and option 1, under request code 200. When the
 * crop returns RESULT_OK, the returned Intent goes unchanged to the host's setResult and the host
 * finishes, passing the result to whoever started it. refreshAlbumList redraws the grid after the
 * activity changes photosList.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.ui.activities.EditProfilePhotosActivity;
import com.welvovan.fortuapp.ui.activities.PhotoCropActivity;
import com.welvovan.fortuapp.ui.adapters.FacebookPhotosListAdapter;
import com.welvovan.fortuapp.ui.views.SpacingAllItemDecoration;
import com.welvovan.fortuapp.utils.LogM;

public class FacebookAlbumPhotosFragment extends BaseFragment {

    @Bind(R.id.rcAlbumList)
    RecyclerView rcPhotos;

    GridLayoutManager mGridManager;

    FacebookPhotosListAdapter adapter;
    EditProfilePhotosActivity mActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_fb_photoslist, container, false);
        ButterKnife.bind(this, view);
        mActivity = (EditProfilePhotosActivity) getActivity();

        // The column count 3 is repeated in the spacing decoration below, so both must change
        // together.
        mGridManager = new GridLayoutManager(mActivity, 3);
        int spacing = getResources().getDimensionPixelSize(R.dimen.scale_4);
        rcPhotos.addItemDecoration(new SpacingAllItemDecoration(3, spacing, true));
        rcPhotos.setLayoutManager(mGridManager);
        rcPhotos.setHasFixedSize(true);

        adapter = new FacebookPhotosListAdapter(mActivity, mActivity.photosList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {

                 Intent intent = new Intent(mActivity, PhotoCropActivity.class);
                 intent.putExtra("url", mActivity.photosList.get(position).url);
                 intent.putExtra("position", mActivity.position);
                 intent.putExtra("option", 1);
                 // Started from the fragment, so the result comes back to this fragment's
                 // onActivityResult under code 200.
                 startActivityForResult(intent,200);
            }

            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });
        rcPhotos.setAdapter(adapter);


        return view;
    }

    public void refreshAlbumList() {

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // filePath is read only for the log; the whole Intent is forwarded.
            String filePath = data.getStringExtra("filePath");
            LogM.i("filepath is::" + filePath);
            mActivity.setResult(Activity.RESULT_OK,data);
            mActivity.finish();
        }
    }
}
