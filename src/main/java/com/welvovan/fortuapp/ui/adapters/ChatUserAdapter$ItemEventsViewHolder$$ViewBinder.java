/*
 * Connects the four views of a conversation list row to its holder fields and releases them. bind
 * finds each view by id as required, so a layout missing any of them fails at bind time, and casts
 * it to the field's type; unbind sets all four fields back to null.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class ChatUserAdapter$ItemEventsViewHolder$$ViewBinder<T extends ChatUserAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvPlace = null;
    target.tvTime = null;
    target.ivUser = null;
  }
}
