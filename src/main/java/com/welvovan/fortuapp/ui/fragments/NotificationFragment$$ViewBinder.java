/*
 * Looks up the four list-screen views of a NotificationFragment by id in the given source and
 * assigns them to its fields, then clears those fields again on unbind.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
        target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
        view = finder.findRequiredView(source, R.id.rlNoMessages, "field 'rlNoMessages'");
        target.rlNoMessages = finder.castView(view, R.id.rlNoMessages, "field 'rlNoMessages'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
        target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views.
        target.rcUser = null;
        target.rlNoMessages = null;
        target.mSwipeRefreshLayout = null;
        target.pbar = null;
    }
}
