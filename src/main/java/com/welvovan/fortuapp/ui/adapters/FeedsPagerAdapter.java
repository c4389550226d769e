/*
 * Supplies six swipeable pages: page 0 is a DateFeedDateFragment, and pages 1 to 5 are
 * DateFeedContentFragment instances whose arguments carry an "option" code and their own
 * "position". getPageTitle gives each page its tab title. As a FragmentStatePagerAdapter it saves
 * and destroys off-screen pages, so instantiateItem and destroyItem keep registeredFragments in
 * step with the pages that are alive. getRegisterFragment then hands callers the live fragment for
 * a position.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welvovan.fortuapp.ui.fragments.DateFeedContentFragment;
import com.welvovan.fortuapp.ui.fragments.DateFeedDateFragment;
import com.welvovan.fortuapp.ui.fragments.HomeBaseFragment;

public class FeedsPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Position-to-fragment map of the attached pages; an entry is added when a page is instantiated
   * and removed when it is destroyed.
   */
  SparseArray<Fragment> registeredFragments = new SparseArray<>();

  public FeedsPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Registering here rather than in getItem also catches fragments the superclass restores from
    // saved state, for which getItem is not called.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);

    registeredFragments.put(position, fragment);

    return fragment;
  }

  @Override
  public Fragment getItem(int i) {

    // Content pages differ only in their "option" value: position 1 gets 6, 2 gets 4, 3 gets 2, 4
    // gets 3 and 5 gets 5.
    switch (i) {
      case 0:
        return new DateFeedDateFragment();
      case 1:
        Bundle bundle1 = new Bundle();
        bundle1.putInt("option", 6);
        bundle1.putInt("position", i);
        HomeBaseFragment fragment1 = new DateFeedContentFragment();
        fragment1.setArguments(bundle1);
        return fragment1;
      case 2:
        Bundle bundle2 = new Bundle();
        bundle2.putInt("option", 4);
        bundle2.putInt("position", i);
        HomeBaseFragment fragment2 = new DateFeedContentFragment();
        fragment2.setArguments(bundle2);
        return fragment2;
      case 3:
        Bundle bundle3 = new Bundle();
        bundle3.putInt("option", 2);
        bundle3.putInt("position", i);
        HomeBaseFragment fragment3 = new DateFeedContentFragment();
        fragment3.setArguments(bundle3);
        return fragment3;
      case 4:
        Bundle bundle4 = new Bundle();
        bundle4.putInt("option", 3);
        bundle4.putInt("position", i);
        HomeBaseFragment fragment4 = new DateFeedContentFragment();
        fragment4.setArguments(bundle4);
        return fragment4;
      case 5:
        Bundle bundle5 = new Bundle();
        bundle5.putInt("option", 5);
        bundle5.putInt("position", i);
        HomeBaseFragment fragment5 = new DateFeedContentFragment();
        fragment5.setArguments(bundle5);
        return fragment5;
      // With getCount fixed at 6 the pager never asks for a later position; any such position
      // would be built like page 5.
      default:
        Bundle bundleDefault = new Bundle();
        bundleDefault.putInt("option", 5);
        bundleDefault.putInt("position", i);
        HomeBaseFragment fragmentDefault = new DateFeedContentFragment();
        fragmentDefault.setArguments(bundleDefault);
        return fragmentDefault;
    }
  }

  @Override
  public int getCount() {
    return 6;
  }

  @Override
  public CharSequence getPageTitle(int position) {

    // Positions outside 0 to 5 fall through the switch and keep this empty title.
    String title = "";
    switch (position) {
      case 0:
        title = "DATES";
        break;

      case 1:
        title = "INVITES";
        break;

      case 2:
        title = "MY POSTS";
        break;

      case 3:
        title = "FAVORITES";
        break;

      case 4:
        title = "INTERESTS";
        break;

      case 5:
        title = "MATCHES";
        break;
    }
    return title;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {

    registeredFragments.remove(position);
    super.destroyItem(container, position, object);
  }

  /**
   * Returns null when no fragment is alive at that position, for example one never shown or
   * already destroyed as the pager moved away.
   */
  public Fragment getRegisterFragment(int position) {

    return registeredFragments.get(position);
  }
}
