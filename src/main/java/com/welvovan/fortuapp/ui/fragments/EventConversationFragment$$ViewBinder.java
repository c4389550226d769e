/*
 * Wires the fragment's four view fields to views found by id in the inflated layout, and nulls
 * them on unbind. Each lookup is required, so a layout missing one of the ids fails at bind time
 * with the quoted field name in the error.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class EventConversationFragment$$ViewBinder<T extends com.welvovan.fortuapp.ui.fragments.EventConversationFragment>	implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The field rcUser is paired with the id rcView; the names differ, so a rename on either
		// side must keep this pair matched.
		view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
		target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
		view = finder.findRequiredView(source, R.id.rlNoMessages, "field 'rlNoMessages'");
		target.rlNoMessages = finder.castView(view, R.id.rlNoMessages, "field 'rlNoMessages'");
		view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
		target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
		target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
	}

	@Override public void unbind(T target) {
		target.rcUser = null;
		target.rlNoMessages = null;
		target.mSwipeRefreshLayout = null;
		target.pbar = null;
	}
}
