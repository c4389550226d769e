/*
 * Fills a NavigationAdapter MenuHolder with the title, icon and badge views of a navigation row.
 * Each view is looked up by id and cast to its field type, and unbind nulls all three fields.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class NavigationAdapter$MenuHolder$$ViewBinder<T extends NavigationAdapter.MenuHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.<ImageView>castView(view, R.id.ivIcon, "field 'ivIcon'");
    // The badge view is required even for rows that never show a badge, because getView hides it
    // rather than leaving it out.
    view = finder.findRequiredView(source, R.id.tvBadge, "field 'tvBadge'");
    target.tvBadge = finder.<TextView>castView(view, R.id.tvBadge, "field 'tvBadge'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvBadge = null;
  }
}
