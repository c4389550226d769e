/*
 * Connects a PostDateActivity to its inflated layout. bind finds each required view by resource id
 * and casts it into the matching field of the target. It also attaches debounced click listeners
 * that forward taps on the date text, the done icon and the venue row to the activity's handlers.
 * unbind clears the eight view fields again and is meant to run after bind. The listeners stay
 * attached to the views.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class PostDateActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.PostDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
    target.etDescription = finder.castView(view, R.id.etDescription, "field 'etDescription'");
    // tvDate is both a bound field and a click target, so the same found view is cast into the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onDateClick'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap reaches onDateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerCategory, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinnerCategory, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.tvVenueDetail, "field 'tvVenue'");
    target.tvVenue = finder.castView(view, R.id.tvVenueDetail, "field 'tvVenue'");
    view = finder.findRequiredView(source, R.id.ivLocation, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.ivLocation, "field 'ivLocation'");
    // ivDone and llSelectVenue are bound only for their clicks; no field keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.ivDone, "method 'onDoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llSelectVenue, "method 'onSelectVenue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSelectVenue();
      }
    });
  }

  /**
   * Only the view fields are released; the three listeners still reach target through their
   * captured variable.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etDescription = null;
    target.tvDate = null;
    target.spinner = null;
    target.tvVenue = null;
    target.ivLocation = null;
  }
}
