/*
 * Looks up the required rcDateList view in the source and stores it on the dialog's field, and
 * clears that field again on unbind, so the dialog keeps no view reference afterwards.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class ProfilePlayDateSelectDialog$$ViewBinder<T extends ProfilePlayDateSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcDateList, "field 'rcDateList'");
    target.rcDateList = finder.castView(view, R.id.rcDateList, "field 'rcDateList'");
  }

  /**
   * Only the one bound field is reset, since bind attaches no listeners here.
   */
  @Override public void unbind(T target) {
    target.rcDateList = null;
  }
}
