/*
 * Binds the title text and user image of a MessageDateAdapter row holder by id when
 * ButterKnife.bind runs in its constructor, and unbind sets both fields back to null.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class MessageDateAdapter$ItemEventsViewHolder$$ViewBinder<T extends MessageDateAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a row layout missing either one makes bind fail with the named field.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.<SimpleDraweeView>castView(view, R.id.ivUser, "field 'ivUser'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivUser = null;
  }
}
