/*
 * Connects the DateDetailActivity's view fields to the views found by id in the given source, and
 * wires four of those views to the activity's click methods. bind looks up each id as required,
 * casts the view to the field's declared type and stores it on the target. For ivInterested,
 * ivFavorite, ivShareFacebook and ivShareTwitter it also sets a DebouncingOnClickListener that
 * calls interestedIn, onFavClick, onFBShare or onTwitterShare. unbind sets the same twenty fields
 * back to null, so the activity keeps no view references afterwards.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

/**
 * The bound T lets one binder fill DateDetailActivity or any subclass of it; the fields are
 * package-visible and in the same package, so they are assigned directly.
 */
public class DateDetailActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.DateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each field is assigned right after its own
    // lookup.
    View view;
    // findRequiredView fails with an exception rather than returning null when the id is absent
    // from the source; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    // The layout id ivActionBar2 fills the field ivAction2, so the message uses the field's name,
    // not the id's.
    view = finder.findRequiredView(source, R.id.ivActionBar2, "field 'ivAction2'");
    target.ivAction2 = finder.castView(view, R.id.ivActionBar2, "field 'ivAction2'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvDatePlace, "field 'tvDatePlace'");
    target.tvDatePlace = finder.castView(view, R.id.tvDatePlace, "field 'tvDatePlace'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tvCategory, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    // This view backs both a field and a click method, so the view found once is cast for the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.ivInterested, "field 'ivInterested' and method 'interestedIn'");
    target.ivInterested = finder.castView(view, R.id.ivInterested, "field 'ivInterested'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls interestedIn once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.interestedIn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivViewInterested, "field 'ivViewInterested'");
    target.ivViewInterested = finder.castView(view, R.id.ivViewInterested, "field 'ivViewInterested'");
    view = finder.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite' and method 'onFavClick'");
    target.ivFavorite = finder.castView(view, R.id.ivFavorite, "field 'ivFavorite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivShareFacebook, "field 'ivShareFB' and method 'onFBShare'");
    target.ivShareFB = finder.castView(view, R.id.ivShareFacebook, "field 'ivShareFB'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFBShare();
        }
      });
    view = finder.findRequiredView(source, R.id.ivShareTwitter, "field 'ivShareTwitter' and method 'onTwitterShare'");
    target.ivShareTwitter = finder.castView(view, R.id.ivShareTwitter, "field 'ivShareTwitter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTwitterShare();
        }
      });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvDateExpired, "field 'tvDateExpired'");
    target.tvDateExpired = finder.castView(view, R.id.tvDateExpired, "field 'tvDateExpired'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.ivCategory, "field 'ivCategory'");
    target.ivCategory = finder.castView(view, R.id.ivCategory, "field 'ivCategory'");
  }

  /**
   * Nulls the same twenty fields that bind assigned; the click listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.ivUser = null;
    target.ivDone = null;
    target.ivAction2 = null;
    target.tvUserName = null;
    target.tvDatePlace = null;
    target.tvToolbarTitle = null;
    target.tvCategory = null;
    target.tvLocation = null;
    target.tvDescription = null;
    target.tvDistance = null;
    target.ivInterested = null;
    target.ivViewInterested = null;
    target.ivFavorite = null;
    target.ivShareFB = null;
    target.ivShareTwitter = null;
    target.tvTime = null;
    target.toolbar = null;
    target.tvDateExpired = null;
    target.pBar = null;
    target.ivCategory = null;
  }
}
