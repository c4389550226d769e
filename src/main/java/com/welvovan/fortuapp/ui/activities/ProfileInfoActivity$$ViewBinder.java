/*
 * Connects ProfileInfoActivity to its inflated layout. bind looks up each annotated view by
 * resource id, casts it and stores it in the activity's matching field, then routes taps on the
 * done icon to onDoneClick. unbind clears those same fields so the activity stops holding the
 * views. bind must run after the layout is set, because every lookup is required.
 */
package com.welvovan.fortuapp.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class ProfileInfoActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.ProfileInfoActivity> implements ButterKnife.ViewBinder<T> { @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout makes the finder throw. The quoted
    // description, such as "field 'toolbar'", names the member in that message. A widget of the
    // wrong type fails at the cast here rather than later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etAboutMe, "field 'etAboutMe'");
    target.etAboutMe = finder.castView(view, R.id.etAboutMe, "field 'etAboutMe'");
    view = finder.findRequiredView(source, R.id.tvOccupationVal, "field 'tvOcc'");
    target.tvOcc = finder.castView(view, R.id.tvOccupationVal, "field 'tvOcc'");
    view = finder.findRequiredView(source, R.id.tvEduVal, "field 'tvEduVal'");
    target.tvEduVal = finder.castView(view, R.id.tvEduVal, "field 'tvEduVal'");
    view = finder.findRequiredView(source, R.id.tvPositionVal, "field 'tvPositionVal'");
    target.tvPositionVal = finder.castView(view, R.id.tvPositionVal, "field 'tvPositionVal'");
    view = finder.findRequiredView(source, R.id.tvUpdateInfo, "field 'tvUpdateInfo'");
    target.tvUpdateInfo = finder.castView(view, R.id.tvUpdateInfo, "field 'tvUpdateInfo'");
    view = finder.findRequiredView(source, R.id.cvSync, "field 'cvSync'");
    target.cvSync = finder.castView(view, R.id.cvSync, "field 'cvSync'");
    view = finder.findRequiredView(source, R.id.tvAboutMeChar, "field 'tvAboutChar'");
    target.tvAboutChar = finder.castView(view, R.id.tvAboutMeChar, "field 'tvAboutChar'");
    view = finder.findRequiredView(source, R.id.rcPhotos, "field 'rcPhotos'");
    target.rcPhotos = finder.castView(view, R.id.rcPhotos, "field 'rcPhotos'");
    view = finder.findRequiredView(source, R.id.ivDone, "method 'onDoneClick'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // on the done icon leads to one onDoneClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onDoneClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the ten view fields are cleared; the click listener set on the done icon stays attached
    // to that view.
    target.toolbar = null;
    target.tvTitle = null;
    target.etAboutMe = null;
    target.tvOcc = null;
    target.tvEduVal = null;
    target.tvPositionVal = null;
    target.tvUpdateInfo = null;
    target.cvSync = null;
    target.tvAboutChar = null;
    target.rcPhotos = null;
  }
}
