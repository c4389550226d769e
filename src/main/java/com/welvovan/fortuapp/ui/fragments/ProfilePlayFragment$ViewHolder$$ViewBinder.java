/*
 * Fills a ProfilePlayFragment.ViewHolder from one inflated card layout: bind finds each of
 * thirteen views by id in source and assigns it, cast to the field's declared type.
 * findRequiredView fails when a view is missing. The ViewHolder constructor runs this through
 * ButterKnife.bind once per inflated card, and the adapter then reuses the holder through the
 * view's tag. unbind nulls the same thirteen fields.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;

public class ProfilePlayFragment$ViewHolder$$ViewBinder<T extends ProfilePlayFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No click or page listeners are set here; SwipeDeckAdapter.getView attaches them again each
   * time it binds a profile to a card.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verticalPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.verticalPager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvJob, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tvJob, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tvLocationValue, "field 'tvLocationValue'");
    target.tvLocationValue = finder.castView(view, R.id.tvLocationValue, "field 'tvLocationValue'");
    // The id and the field name differ here, and again below where llContainer goes into
    // rlContent. The description string names the field, so the error for a missing view names the
    // field too.
    view = finder.findRequiredView(source, R.id.tvAboutMeValue, "field 'tvAboutMe'");
    target.tvAboutMe = finder.castView(view, R.id.tvAboutMeValue, "field 'tvAboutMe'");
    view = finder.findRequiredView(source, R.id.tvPass, "field 'tvPass'");
    target.tvPass = finder.castView(view, R.id.tvPass, "field 'tvPass'");
    view = finder.findRequiredView(source, R.id.tvInvite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tvInvite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.viewPagerDots, "field 'viewpagerDotsLayout'");
    target.viewpagerDotsLayout = finder.castView(view, R.id.viewPagerDots, "field 'viewpagerDotsLayout'");
    view = finder.findRequiredView(source, R.id.ivUserFeed, "field 'ivUserFeed'");
    target.ivUserFeed = finder.castView(view, R.id.ivUserFeed, "field 'ivUserFeed'");
    view = finder.findRequiredView(source, R.id.ivChat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.ivChat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.ivBlock, "field 'ivBlock'");
    target.ivBlock = finder.castView(view, R.id.ivBlock, "field 'ivBlock'");
    view = finder.findRequiredView(source, R.id.rlUserBio, "field 'rlBio'");
    target.rlBio = finder.castView(view, R.id.rlUserBio, "field 'rlBio'");
    view = finder.findRequiredView(source, R.id.llContainer, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.llContainer, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvLocationValue = null;
    target.tvAboutMe = null;
    target.tvPass = null;
    target.tvInvite = null;
    target.viewpagerDotsLayout = null;
    target.ivUserFeed = null;
    target.ivChat = null;
    target.ivBlock = null;
    target.rlBio = null;
    target.rlContent = null;
  }
}
