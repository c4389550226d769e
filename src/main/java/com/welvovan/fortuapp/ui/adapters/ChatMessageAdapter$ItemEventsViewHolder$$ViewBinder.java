/*
 * Connects the row views of a chat message holder to its fields and releases them again. bind
 * looks up the message text, time and image views as required and casts each into its field.
 * unbind sets all five fields back to null so the holder stops holding the views.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class ChatMessageAdapter$ItemEventsViewHolder$$ViewBinder<T extends ChatMessageAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvChatMessage, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tvChatMessage, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tvChatTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvChatTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivChatImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivChatImage, "field 'ivImage'");
    // A null description makes this lookup optional, so a row layout without an avatar or progress
    // bar leaves that field null instead of failing.
    view = finder.findOptionalView(source, R.id.ivUser, null);
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findOptionalView(source, R.id.pBarImage, null);
    target.pBarImage = finder.castView(view, R.id.pBarImage, "field 'pBarImage'");
  }

  @Override
  public void unbind(T target) {
    target.tvMessage = null;
    target.tvTime = null;
    target.ivImage = null;
    target.ivUser = null;
    target.pBarImage = null;
  }
}
