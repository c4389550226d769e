/*
 * Binds tvMessage and attaches a debouncing click listener to cvPostDate that forwards taps to
 * onPostDate; both views must exist in the inflated view or binding fails.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class ProfilePlayLimitMaxDialog$$ViewBinder<T extends ProfilePlayLimitMaxDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.cvPostDate, "method 'onPostDate'");
    // The debouncing listener drops clicks that arrive in quick succession, so a quick double tap
    // does not call onPostDate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPostDate(p0);
      }
    });
  }

  /**
   * The click listener stays on the view; only the field is cleared.
   */
  @Override public void unbind(T target) {
    target.tvMessage = null;
  }
}
