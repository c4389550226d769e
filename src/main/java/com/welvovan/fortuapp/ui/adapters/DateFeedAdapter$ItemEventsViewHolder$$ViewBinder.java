/*
 * Fills the twelve view fields of DateFeedAdapter.ItemEventsViewHolder from an event-card row and
 * clears them again. ButterKnife.bind in the holder's constructor leads to bind. For each field,
 * bind looks up the view by its R.id inside source through the Finder and casts it to the field's
 * declared type. unbind sets the same fields back to null.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class DateFeedAdapter$ItemEventsViewHolder$$ViewBinder<T extends DateFeedAdapter.ItemEventsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the row has no view with
    // this id, so every id listed here must exist in row_feed_date_item. The quoted string only
    // names the field in that error and in a failed cast.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView turns the found View into the field's type, here a TextView. A view of another
    // class under the same id fails at this point, while the holder is being built, rather than
    // later in onBindViewHolder.
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tvCategory, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.ivFavorite, "field 'ivFavorite'");
    view = finder.findRequiredView(source, R.id.ivDistBg, "field 'ivDistBg'");
    target.ivDistBg = finder.castView(view, R.id.ivDistBg, "field 'ivDistBg'");
    view = finder.findRequiredView(source, R.id.ivInterested, "field 'ivInterested'");
    target.ivInterested = finder.castView(view, R.id.ivInterested, "field 'ivInterested'");
    view = finder.findRequiredView(source, R.id.tvUserCount, "field 'tvUserCount'");
    target.tvUserCount = finder.castView(view, R.id.tvUserCount, "field 'tvUserCount'");
    view = finder.findRequiredView(source, R.id.llViewInterested, "field 'llViewInterested'");
    target.llViewInterested = finder.castView(view, R.id.llViewInterested, "field 'llViewInterested'");
    view = finder.findRequiredView(source, R.id.ivViewInterested, "field 'ivViewInterested'");
    target.ivViewInterested = finder.castView(view, R.id.ivViewInterested, "field 'ivViewInterested'");
  }

  /**
   * Undoes bind field by field. Afterwards the holder holds no reference to the row's views, and
   * the fields must be bound again before anything reads them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPlace = null;
    target.tvName = null;
    target.tvCategory = null;
    target.ivUser = null;
    target.tvDistance = null;
    target.ivFavorite = null;
    target.ivDistBg = null;
    target.ivInterested = null;
    target.tvUserCount = null;
    target.llViewInterested = null;
    target.ivViewInterested = null;
  }
}
