/*
 * Wires the profile layout's name, about, job title, no-internet panel, pager and dots container
 * into a MyProfileFragment. Taps on tvTryAgain are routed to onTryAgainClick. unbind clears the
 * six stored fields.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    // The view with id tvAboutMe goes into the field tvAbout, so the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.tvAboutMe, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tvAboutMe, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.tvJobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tvJobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
    target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
    // castView converts the found view to the field's type, which here is VerticalPager.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewPager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.viewPagerDots, "field 'viewpagerDotsLayout'");
    target.viewpagerDotsLayout = finder.castView(view, R.id.viewPagerDots, "field 'viewpagerDotsLayout'");
    // tvTryAgain gets only a listener and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  /**
   * Clears only the fields; the tvTryAgain listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAbout = null;
    target.tvJobTitle = null;
    target.llNoInternet = null;
    target.viewpager = null;
    target.viewpagerDotsLayout = null;
  }
}
