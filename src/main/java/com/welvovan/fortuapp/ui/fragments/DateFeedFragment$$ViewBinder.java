/*
 * Connects the views in DateFeedFragment's layout to its fields by id and attaches the settings
 * click handler. bind finds each required view in source, casts it to the field's type and assigns
 * it. The text passed with each lookup names the field for the error reported when that view is
 * missing. unbind sets the same seven fields back to null.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class DateFeedFragment$$ViewBinder<T extends DateFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id looked
    // up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.htab_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.htab_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.llNoLocation, "field 'llNoLocation'");
    target.llNoLocation = finder.castView(view, R.id.llNoLocation, "field 'llNoLocation'");
    view = finder.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'onSettingsClick'");
    target.tvSettings = finder.castView(view, R.id.tvSettings, "field 'tvSettings'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, then forwards the
    // click to onSettingsClick on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.htab_tabs, "field 'tabBar'");
    target.tabBar = finder.castView(view, R.id.htab_tabs, "field 'tabBar'");
    view = finder.findRequiredView(source, R.id.htab_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.htab_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivPostDate, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.ivPostDate, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.rlHeader, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rlHeader, "field 'rlHeader'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.llNoLocation = null;
    target.tvSettings = null;
    target.tabBar = null;
    target.toolbar = null;
    target.imageView = null;
    target.rlHeader = null;
  }
}
