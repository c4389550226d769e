/*
 * Wires AboutUsActivity's four view fields to views found by id in the given source, and clears
 * them again. findRequiredView fails if an id is missing, and the quoted field names only label
 * that error. unbind nulls each field so the activity no longer holds the views.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView checks each found view against its field's type, so a layout whose ids point at other
   * widget classes fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.tvDeactivate, "field 'tvDeactivate'");
    target.tvDeactivate = finder.castView(view, R.id.tvDeactivate, "field 'tvDeactivate'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.ivDone = null;
    target.tvDeactivate = null;
  }
}
