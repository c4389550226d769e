/*
 * Binds the single title CTextView of a NotificationAdapter section header by id and clears it in
 * unbind; a header layout without that id makes bind fail.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.ui.views.CTextView;

public class NotificationAdapter$ItemSectionViewHolder$$ViewBinder<T extends NotificationAdapter.ItemSectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<CTextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
