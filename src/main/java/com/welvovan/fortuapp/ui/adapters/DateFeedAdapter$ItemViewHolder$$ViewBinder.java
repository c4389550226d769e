/*
 * Binds the five fields of DateFeedAdapter.ItemViewHolder, the category cell, to views in
 * row_feed_category, and unbinds them. Each field is looked up by its required id and cast to its
 * declared type, in the order the fields are listed.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class DateFeedAdapter$ItemViewHolder$$ViewBinder<T extends DateFeedAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivCategory, "field 'ivCategory'");
    target.ivCategory = finder.castView(view, R.id.ivCategory, "field 'ivCategory'");
    view = finder.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rlMain, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    // ivSelector is the marker that onBindViewHolder shows only on the row whose position equals
    // selectedItemIndex.
    view = finder.findRequiredView(source, R.id.ivSelector, "field 'ivSelector'");
    target.ivSelector = finder.castView(view, R.id.ivSelector, "field 'ivSelector'");
  }

  /**
   * Clears the same five fields. They must be bound again before any bind of row data touches
   * them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCategory = null;
    target.rlMain = null;
    target.tvSubtitle = null;
    target.ivSelector = null;
  }
}
