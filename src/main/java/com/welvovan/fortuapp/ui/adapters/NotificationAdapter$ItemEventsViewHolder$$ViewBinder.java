/*
 * Attaches a NotificationAdapter list-row holder to its views. The title CTextView, the outer and
 * inner RelativeLayouts and the sender image are each found by id, cast and stored on the holder,
 * and unbind clears all four.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.ui.views.CTextView;

public class NotificationAdapter$ItemEventsViewHolder$$ViewBinder<T extends NotificationAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<CTextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    // llParent is the click target and llParentMain receives the read or unread background, so
    // row_notification_list must contain both.
    view = finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
    target.llParent = finder.<RelativeLayout>castView(view, R.id.llParent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.llParentMain, "field 'llParentMain'");
    target.llParentMain = finder.<RelativeLayout>castView(view, R.id.llParentMain, "field 'llParentMain'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.<SimpleDraweeView>castView(view, R.id.ivUser, "field 'ivUser'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.llParent = null;
    target.llParentMain = null;
    target.ivUser = null;
  }
}
