/*
 * Binds the rcPhotos field to the view with id rcAlbumList in the inflated layout, failing at bind
 * time if that view is absent, and nulls the field on unbind.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class FacebookAlbumPhotosFragment$$ViewBinder<T extends com.welvovan.fortuapp.ui.fragments.FacebookAlbumPhotosFragment>	implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rcAlbumList, "field 'rcPhotos'");
		target.rcPhotos = finder.castView(view, R.id.rcAlbumList, "field 'rcPhotos'");
	}

	@Override public void unbind(T target) {
		target.rcPhotos = null;
	}
}
