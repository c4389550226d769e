package com.welvovan.fortuapp.ui.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welvovan.fortuapp.framework.BaseActivity;

/**
 * Base fragment that keeps a reference to the hosting activity.
 */
public class BaseFragment extends Fragment {

	BaseActivity mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host activity is always a BaseActivity; any other host throws
		// ClassCastException here.
		mActivity = (BaseActivity) context;
	}
}
