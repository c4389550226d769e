/*
 * Wires the views of the recent-messages layout into a MessageRecentFragment and attaches its two
 * click handlers. bind looks up each view by id, stores it in the fragment's field, and adds
 * listeners for tvSettings and tvTryAgain. unbind clears those fields again.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class MessageRecentFragment$$ViewBinder<T extends MessageRecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id rcView goes into the field rcUser. The description string names the field,
    // not the id, so any lookup error points at rcUser.
    view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
    target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
    view = finder.findRequiredView(source, R.id.rlNoMessages, "field 'rlNoMessages'");
    target.rlNoMessages = finder.castView(view, R.id.rlNoMessages, "field 'rlNoMessages'");
    view = finder.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'onSettingsClick'");
    target.tvSettings = finder.castView(view, R.id.tvSettings, "field 'tvSettings'");
    // The same tvSettings view is both stored in the field and given the click listener, which
    // forwards each tap to onSettingsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
    target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
    // tvTryAgain gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  /**
   * Clears only the six fields that bind set; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rcUser = null;
    target.rlNoMessages = null;
    target.tvSettings = null;
    target.llNoInternet = null;
    target.mSwipeRefreshLayout = null;
    target.pbar = null;
  }
}
