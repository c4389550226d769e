/*
 * Fills the five view fields of an EditProfilePhotosActivity from its layout. Each view is looked
 * up by id as a required view and cast to its field's type. No click handler is wired here, so the
 * done icon gets no listener from this class. unbind sets the same five fields back to null.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class EditProfilePhotosActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.EditProfilePhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
  }

  /**
   * Sets the fields back to null so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.flContainer = null;
    target.ivDone = null;
    target.pbar = null;
  }
}
