/*
 * Binds PhotoCropActivity's views once its layout is inflated. bind looks up four required views
 * by id, casts them into the target's fields, and gives the finish icon a debounced click listener
 * that calls onCropFinish. unbind clears the same four fields.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class PhotoCropActivity$$ViewBinder<T extends PhotoCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cropImageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    // The finish icon is not kept in a field; only its listener refers to the target, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ivFinish, "method 'onCropFinish'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onCropFinish();
          }
        });
  }

  /**
   * Must come after bind; only the four field references are dropped here.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.toolbar = null;
    target.ivDone = null;
    target.tvTitle = null;
  }
}
