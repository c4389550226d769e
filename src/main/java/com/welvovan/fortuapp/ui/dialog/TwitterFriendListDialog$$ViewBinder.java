/*
 * Stores the required rcDateList and tvDateName views on the friend-list dialog and clears both on
 * unbind. The ids are those of the date-list layout that the dialog inflates.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class TwitterFriendListDialog$$ViewBinder<T extends TwitterFriendListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field names match the date dialogs because the same layout ids are looked up.
    view = finder.findRequiredView(source, R.id.rcDateList, "field 'rcDateList'");
    target.rcDateList = finder.castView(view, R.id.rcDateList, "field 'rcDateList'");
    view = finder.findRequiredView(source, R.id.tvDateName, "field 'tvDateName'");
    target.tvDateName = finder.castView(view, R.id.tvDateName, "field 'tvDateName'");
  }

  @Override public void unbind(T target) {
    target.rcDateList = null;
    target.tvDateName = null;
  }
}
