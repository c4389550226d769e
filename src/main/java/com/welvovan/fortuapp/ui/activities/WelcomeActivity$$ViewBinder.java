/*
 * Binds WelcomeActivity's views and login click from its layout: bind looks up each required view
 * by id, casts it into the target's field, and sends taps on the login card to onFbLogin. unbind
 * clears the four view fields.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.ui.views.NonSwipeablePager;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.pager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.pagerInner, "field 'viewpagerInner'");
    target.viewpagerInner = finder.castView(view, R.id.pagerInner, "field 'viewpagerInner'");
    view = finder.findRequiredView(source, R.id.viewPagerCountDots, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.viewPagerCountDots, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tvLabel, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.cvLogin, "method 'onFbLogin'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not start onFbLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFbLogin();
      }
    });
  }

  /**
   * Only the view fields are cleared here, and the click listener stays attached to the login
   * view.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.viewpagerInner = null;
    target.pagerIndicator = null;
    target.tvLabel = null;
  }
}
