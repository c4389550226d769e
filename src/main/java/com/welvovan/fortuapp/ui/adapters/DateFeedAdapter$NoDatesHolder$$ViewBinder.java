/*
 * Binds the three text views of DateFeedAdapter.NoDatesHolder from row_no_date. Each id is
 * required and cast to the field's type, and unbind sets the fields back to null.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class DateFeedAdapter$NoDatesHolder$$ViewBinder<T extends DateFeedAdapter.NoDatesHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The holder constructor sets click listeners on tvPostDate and tvProfilePlay right after this
    // runs, so both must be bound first.
    view = finder.findRequiredView(source, R.id.tvPostDate, "field 'tvPostDate'");
    target.tvPostDate = finder.castView(view, R.id.tvPostDate, "field 'tvPostDate'");
    view = finder.findRequiredView(source, R.id.tvProfilePlay, "field 'tvProfilePlay'");
    target.tvProfilePlay = finder.castView(view, R.id.tvProfilePlay, "field 'tvProfilePlay'");
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.tvPostDate = null;
    target.tvProfilePlay = null;
    target.tvMessage = null;
  }
}
