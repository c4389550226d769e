/*
 * Fills the view fields of an EditProfileInfoActivity from its layout and wires taps on the done
 * icon to the activity's onDone. Each view is looked up by id as required, cast to its field's
 * type and stored on the target. bind has to run before the activity touches these fields, and
 * unbind clears them again.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class EditProfileInfoActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.EditProfileInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rcView, "field 'rcList'");
    target.rcList = finder.castView(view, R.id.rcView, "field 'rcList'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'onDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    // The listener goes on the same view that was stored in ivDone. The debouncing base class
    // ignores further taps that come in right after one, so a quick double tap calls onDone only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDone();
      }
    });
    view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
  }

  /**
   * Only the five fields are set to null. The click listener added in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.rcList = null;
    target.ivDone = null;
    target.pbar = null;
  }
}
