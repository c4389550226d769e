/*
 * Connects ChatActivity's toolbar, title and block-icon fields to views found by id, and routes
 * clicks on the block icon to onBlockClick. unbind nulls the three fields but leaves the click
 * listener on the view.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'onBlockClick'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset, so a quick double tap opens only one block dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBlockClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.ivDone = null;
  }
}
