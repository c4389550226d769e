/*
 * Lists the host activity's Facebook albums in a vertical list with dividers, and hands a tapped
 * album to the activity's GetFacebookImages. The adapter is given the activity's albumList
 * reference, so the activity changes that list and then calls refreshAlbumList to redraw. The host
 * must be an EditProfilePhotosActivity, because onCreateView casts to it.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.ui.activities.EditProfilePhotosActivity;
import com.welvovan.fortuapp.ui.adapters.FacebookAlbumListAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;

public class FacebookAlbumFragment extends BaseFragment {

    @Bind(R.id.rcAlbumList)
    RecyclerView rcPhotos;

    LinearLayoutManager mGridManager;

    FacebookAlbumListAdapter adapter;
    /**
     * Typed as EditProfilePhotosActivity so its albumList and GetFacebookImages can be reached; it
     * is assigned in onCreateView.
     */
    EditProfilePhotosActivity mActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_fb_albumlist, container, false);
        ButterKnife.bind(this, view);
        mActivity = (EditProfilePhotosActivity) getActivity();

        mGridManager = new LinearLayoutManager(mActivity);
        rcPhotos.setLayoutManager(mGridManager);
        rcPhotos.setHasFixedSize(true);
        rcPhotos.addItemDecoration(new SimpleDividerItemDecoration(mActivity, 0));

        adapter = new FacebookAlbumListAdapter(mActivity, mActivity.albumList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {

                // The adapter position indexes the same albumList the adapter was built with.
                mActivity.GetFacebookImages(mActivity.albumList.get(position));
            }
            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });
        rcPhotos.setAdapter(adapter);


        return view;
    }

    /**
     * adapter is created in onCreateView, so this must not be called before the view exists.
     */
    public void refreshAlbumList() {

        adapter.notifyDataSetChanged();
    }
}
