/*
 * Fills the toolbar, title, done icon and no-internet panel fields of an EventConversationActivity
 * from its layout. It also wires a debounced tap on the Try Again view to the activity's
 * onTryAgainClick. Each view is required, so bind fails if one is not in the layout. unbind sets
 * the same four fields back to null.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class EventConversationActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.EventConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
    target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
    // Only a method is bound to this id, so the view is looked up for its listener but is neither
    // cast nor stored in a field.
    view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  /**
   * Try Again has no field, so there is nothing to clear for it here, and its listener stays on
   * the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.ivDone = null;
    target.llNoInternet = null;
  }
}
