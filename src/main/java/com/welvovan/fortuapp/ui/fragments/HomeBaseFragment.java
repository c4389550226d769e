/*
 * Base for fragments hosted by HomeActivity: onAttach casts the context to it and keeps it in
 * mActivity, so attaching elsewhere throws ClassCastException.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welvovan.fortuapp.ui.activities.HomeActivity;

public class HomeBaseFragment extends Fragment {

    HomeActivity mActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomeActivity) context;

    }
}
