/*
 * Connects each view in the settings screen to the matching field of a SettingsActivity and
 * attaches click listeners that call its handler methods. bind looks up every id in the given
 * source, stores the cast view in the target's field, and for clickable ids registers a listener
 * that forwards to the handler. unbind clears the same fields afterwards. A view field is only
 * usable between a bind and the following unbind.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import com.welvovan.fortuapp.R;

public class SettingsActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.SettingsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  
  /**
   * Every lookup here is required, so bind fails at the first id the layout lacks. The target is
   * never partly wired without an error. The quoted strings only name the field or method in that
   * failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    
    // The view is fetched once and reused for both the field and, where present, the click
    // listener. Both therefore refer to the same widget instance.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    
    view = finder.findRequiredView(source, R.id.tvMen, "field 'tvMen' and method 'onMenClick'");
    target.tvMen = finder.castView(view, R.id.tvMen, "field 'tvMen'");
    // The debouncing listener ignores further clicks until the main thread re-enables it. A quick
    // double tap on the button therefore calls onMenClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onMenClick();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onAllClick'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onAllClick();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvWomen, "field 'tvWomen' and method 'onWomenClick'");
    target.tvWomen = finder.castView(view, R.id.tvWomen, "field 'tvWomen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onWomenClick();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onAboutUsClick'");
    target.tvAbout = finder.castView(view, R.id.tvAbout, "field 'tvAbout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onAboutUsClick();
      }
    });
    
    view = finder.findRequiredView(source, R.id.seekbarAge, "field 'seekbarAge'");
    target.seekbarAge = finder.castView(view, R.id.seekbarAge, "field 'seekbarAge'");
    
    view = finder.findRequiredView(source, R.id.seekbarDistance, "field 'seekbarDistance'");
    target.seekbarDistance = finder.castView(view, R.id.seekbarDistance, "field 'seekbarDistance'");
    
    view = finder.findRequiredView(source, R.id.tvAgeTitle, "field 'tvAgeTitle'");
    target.tvAgeTitle = finder.castView(view, R.id.tvAgeTitle, "field 'tvAgeTitle'");
    
    view = finder.findRequiredView(source, R.id.tvDistanceTitle, "field 'tvDistanceTitle'");
    target.tvDistanceTitle = finder.castView(view, R.id.tvDistanceTitle, "field 'tvDistanceTitle'");
    
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onLogout();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    
    view = finder.findRequiredView(source, R.id.llNotificationSwitch, "field 'llSwitch'");
    target.llSwitch = finder.castView(view, R.id.llNotificationSwitch, "field 'llSwitch'");
    
    view = finder.findRequiredView(source, R.id.switch_settings_matches, "field 'notificationSwitch'");
    target.notificationSwitch = finder.castView(view, R.id.switch_settings_matches, "field 'notificationSwitch'");
    
    // Done, the Facebook share and the Twitter share get only a listener and no field. Nothing for
    // them needs clearing in unbind.
    view = finder.findRequiredView(source, R.id.ivDone, "method 'onDoneClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onDoneClick();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvFBShare, "method 'onFbShare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onFbShare();
      }
    });
    
    view = finder.findRequiredView(source, R.id.tvTwitterShare, "method 'onTwitterShare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
          ) {
        target.onTwitterShare();
      }
    });
  }
  
  /**
   * Only the fourteen field references are dropped. The click listeners set in bind stay on the
   * views, so unbind does not stop handler calls from views that are still attached.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tvMen = null;
    target.tvAll = null;
    target.tvWomen = null;
    target.tvAbout = null;
    target.seekbarAge = null;
    target.seekbarDistance = null;
    target.tvAgeTitle = null;
    target.tvDistanceTitle = null;
    target.tvLogout = null;
    target.tvGender = null;
    target.llSwitch = null;
    target.notificationSwitch = null;
  }
}
