/*
 * Connects an InterestedUserAdapter row holder to its layout and runs when ButterKnife.bind is
 * called in the holder constructor. bind looks up the title, place, user image, chat and accept
 * views by id in the row, casts each one to its field type and stores it on the holder. unbind
 * clears those fields again.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class InterestedUserAdapter$ItemEventsViewHolder$$ViewBinder<T extends InterestedUserAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the row lacks the id, so the layout
    // must contain all five views.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.<TextView>castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.<SimpleDraweeView>castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.ivChat, "field 'ivChat'");
    target.ivChat = finder.<ImageView>castView(view, R.id.ivChat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.ivAccept, "field 'ivAccept'");
    target.ivAccept = finder.<ImageView>castView(view, R.id.ivAccept, "field 'ivAccept'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPlace = null;
    target.ivUser = null;
    target.ivChat = null;
    target.ivAccept = null;
  }
}
