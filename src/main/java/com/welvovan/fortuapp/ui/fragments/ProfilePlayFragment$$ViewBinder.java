/*
 * Connects a ProfilePlayFragment to its inflated layout. bind finds the swipe deck and three
 * empty-state or no-network containers by id and stores each one in the fragment, cast to the
 * field's type. It also wires two text views to the fragment's change-preferences and retry
 * handlers. unbind clears the four view fields so the fragment no longer holds the old views.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class ProfilePlayFragment$$ViewBinder<T extends ProfilePlayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeDeck, "field 'cardStack'");
    target.cardStack = finder.castView(view, R.id.swipeDeck, "field 'cardStack'");
    view = finder.findRequiredView(source, R.id.rlNoProfilePlay, "field 'rlNoProfilePlay'");
    target.rlNoProfilePlay = finder.castView(view, R.id.rlNoProfilePlay, "field 'rlNoProfilePlay'");
    view = finder.findRequiredView(source, R.id.rlNoInternet, "field 'rlNoInternet'");
    target.rlNoInternet = finder.castView(view, R.id.rlNoInternet, "field 'rlNoInternet'");
    view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
    target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
    view = finder.findRequiredView(source, R.id.tvChangePref, "method 'onChangePref'");
    // The debouncing listener drops clicks that arrive right after one has been handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePref();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cardStack = null;
    target.rlNoProfilePlay = null;
    target.rlNoInternet = null;
    target.llNoInternet = null;
  }
}
