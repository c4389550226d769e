/*
 * Shows the user's profile from stored preferences (name with age, job and university, about text)
 * and a vertical pager of photos fetched from the server, with a column of dot indicators.
 * getAllPhotos is called from onCreateView, onResume and Try Again. isLoaded works as a gate so
 * only one photo request is pending at a time. On success the photo list is rebuilt with the
 * profile image first, a new ImageAdapter is set, and setUiPageViewController rebuilds the dots.
 * The page listener then highlights the dot of the selected page.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.models.UserFBImages;
import com.welvovan.fortuapp.models.requests.GetAllPhotosRequest;
import com.welvovan.fortuapp.models.responses.GetPhotosResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.views.VerticalPager;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class MyProfileFragment extends BaseFragment {

    /**
     * True when no photo request is pending. getAllPhotos sets it false before sending, and both
     * callbacks set it back to true.
     */
    public boolean isLoaded = true;
    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvAboutMe)
    TextView tvAbout;

    @Bind(R.id.tvJobTitle)
    TextView tvJobTitle;

    @Bind(R.id.viewPager)
    VerticalPager viewpager;

    @Bind(R.id.viewPagerDots)
    LinearLayout viewpagerDotsLayout;

    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;

    /**
     * Used by ImageAdapter.instantiateItem to inflate each page.
     */
    LayoutInflater mInflater;

    boolean isUpdate = false;

    ImageAdapter adapter;
    ArrayList<UserFBImages> userImages = new ArrayList<>();

    /**
     * One dot per pager page. Both are rebuilt together by setUiPageViewController.
     */
    private ImageView dots[];
    private int dotsCount;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my_profile,container,false);
        ButterKnife.bind(this, rootView);
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Profile p = mActivity.mPreferences.getProfileData();
        // The text is the first name, then " ," and then the age from getAgeInProfile, with no
        // space after the comma.
        tvName.setText(TextUtils.concat(p.getFirstname(), " ," , Utils.getAgeInProfile(p.getDOB())));
        // Employer on the first line, then "university, year" on the second.
        tvJobTitle.setText(TextUtils.concat(p.getEmployer(), "\n", p.getUniversity(), ", ", p.getUniversityYear()));
        tvAbout.setText(p.getAboutme());

        adapter = new ImageAdapter();

        // The request only starts here. On a new instance userImages is still empty when the
        // adapter is set below, so setUiPageViewController returns without adding dots.
        getAllPhotos();

        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);

        setUiPageViewController();


        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then highlights the one at position. This relies on dots
                // matching the adapter's page count.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.process_icon));
                }

                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.process_icon_hover));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return rootView;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return userImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, as returned by instantiateItem.
            return view.equals(object);
        }


        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View v = mInflater.inflate(R.layout.row_myprofile_image, collection, false);
            SimpleDraweeView ivUser = (SimpleDraweeView) v.findViewById(R.id.ivUser);

            // An empty URL leaves the image view unset.
            if(!TextUtils.isEmpty(userImages.get(position).imageUrl))
                ivUser.setImageURI(Uri.parse(userImages.get(position).imageUrl));

            ((VerticalPager) collection).addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            ((VerticalPager) collection).removeView((View) view);
        }
    }


    private void setUiPageViewController() {

        // One dot per photo. With no photos it returns before touching the dots layout.
        dotsCount = adapter.getCount();

        if(dotsCount == 0) return;


        dots = new ImageView[dotsCount];

        // Removes the previous dots so that reloads do not add more dots beside them.
        viewpagerDotsLayout.removeAllViews();

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.process_icon));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Puts a 2dp top margin, converted to pixels, between stacked dots.
            params.setMargins(0, (int) Utils.pxFromDp(getActivity(), 2), 0, 0);

            viewpagerDotsLayout.addView(dots[i], params);
        }

        // The first dot is highlighted because the pager is set to item 0.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.process_icon_hover));
    }

    /**
     * Returns the field itself, so callers see later changes made by getAllPhotos.
     */
    public ArrayList<UserFBImages> getPhotos(){
        return userImages;
    }

    private void getAllPhotos(){
        // Skipped while a request is pending. For example, onResume runs right after onCreateView
        // and sends nothing, because isLoaded is already false.
        if(isLoaded){
            GetAllPhotosRequest req = new GetAllPhotosRequest(mActivity.mPreferences.getAccessToken(),mActivity.mPreferences.getUserId());
            NetworkCall webService = NetworkCall.getInstance();

            // Closes the gate before sending, so any call made before the response is ignored.
            isLoaded = false;

            webService.getAllPhotos(mActivity, req, new APIResponse<GetPhotosResponse>() {
                @Override
                public void onSuccess(GetPhotosResponse response, boolean isSuccess) {
                    // Reopened before the isAdded check, so a detached fragment can still fetch
                    // again later.
                    isLoaded = true;
                    if (isAdded()) {
                        llNoInternet.setVisibility(View.GONE);
                        userImages.clear();
                        if (response.data != null && response.data.size() > 0) {
                            for (UserFBImages i : response.data) {
                                // The profile image is inserted at index 0 and its URL is saved
                                // under "profile_image". Example: a response of A, B (profile), C
                                // becomes B, A, C.
                                if (i.isProfileImage) {
                                    userImages.add(0, i);
                                    mActivity.mPreferences.setValue("profile_image", i.imageUrl);
                                } else {
                                    userImages.add(i);
                                }
                            }
                        }

                        if (userImages == null) userImages = new ArrayList<UserFBImages>();

                        // A new adapter is set instead of notifying the old one, which returns the
                        // pager to its first page.
                        adapter = new ImageAdapter();
                        viewpager.setAdapter(adapter);
                        viewpager.setCurrentItem(0);

                        isLoaded = true;

                        setUiPageViewController();
                    }
                }

                @Override
                public void onFailure(String errorText, int errorCode) {
                    isLoaded = true;
                    if (isAdded()) {
                        // Error code -1 is silent. Other errors show the no-internet panel and a
                        // toast; the panel is hidden by the next success or by Try Again.
                        if (errorCode != -1) {
                            llNoInternet.setVisibility(View.VISIBLE);
                            Utils.showToast(mActivity,errorText);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the photos again unless a request is still pending.
        getAllPhotos();
    }

    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick(){
        // Hides the panel before retrying. The retry is skipped while an earlier request is still
        // pending.
        llNoInternet.setVisibility(View.GONE);
        getAllPhotos();
    }
}
