package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

/**
 * ButterKnife binder for EventConversationActivity. tvTryAgain gets only a click listener and no
 * field.
 */
public class EventConversationActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.EventConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = (ImageView) finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = (View) finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
    target.llNoInternet = (LinearLayout) finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
    // The debouncing listener drops repeated taps that arrive together, so a rapid double tap
    // starts one retry, not two.
    view = (View) finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  /**
   * tvTryAgain was never stored in a field, so there is nothing of it to clear.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.ivDone = null;
    target.llNoInternet = null;
  }
}
