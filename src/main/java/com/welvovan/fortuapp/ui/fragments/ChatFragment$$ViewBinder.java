/*
 * Binds ChatFragment's view fields to the views under a given root and wires two click handlers,
 * then clears those fields again on unbind. bind looks up each id with findRequiredView, casts the
 * result to the field's type with castView, and gives the send and attach views a debouncing
 * listener that calls the fragment's handler. unbind nulls each of the ten fields that bind set,
 * so the fragment stops holding the views.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The rcView id feeds the field rcUser. The quoted text only names the field in the error
    // ButterKnife raises when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
    target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
    view = finder.findRequiredView(source, R.id.etChat, "field 'etChat'");
    target.etChat = finder.castView(view, R.id.etChat, "field 'etChat'");
    // The description names both the field and onSendClick because this one view is used for the
    // field binding and for the click handler.
    view = finder.findRequiredView(source, R.id.rlSend, "field 'rlSend' and method 'onSendClick'");
    target.rlSend = finder.castView(view, R.id.rlSend, "field 'rlSend'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not call onSendClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlDefaultChat, "field 'rlDefaultChat'");
    target.rlDefaultChat = finder.castView(view, R.id.rlDefaultChat, "field 'rlDefaultChat'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvDateName, "field 'tvDateName'");
    target.tvDateName = finder.castView(view, R.id.tvDateName, "field 'tvDateName'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
    view = finder.findRequiredView(source, R.id.ivAttach, "field 'ivAttach' and method 'onAttachClick'");
    target.ivAttach = finder.castView(view, R.id.ivAttach, "field 'ivAttach'");
    // Same debouncing as the send view, here routing taps to onAttachClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners set in bind stay on the
    // views.
    target.rcUser = null;
    target.etChat = null;
    target.rlSend = null;
    target.rlDefaultChat = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.tvDateName = null;
    target.pbar = null;
    target.ivAttach = null;
    target.commentLayout = null;
  }
}
