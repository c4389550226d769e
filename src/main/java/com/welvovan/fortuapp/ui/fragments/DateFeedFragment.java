/*
 * Hosts the feed's tab pages in a ViewPager linked to a TabLayout, under a header whose background
 * changes with the selected page. onCreateView inflates the layout, binds the annotated views and
 * wires the drawer and post-date buttons. It then installs FeedsPagerAdapter on the child fragment
 * manager. updateCurrentFragment and refreshPostDateTab make the visible page reload itself. A
 * successful return from PostDateActivity flags tab 2 and refreshes it. noLocation shows a panel
 * that the settings link hides again before asking the activity to check location access.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.adapters.FeedsPagerAdapter;

public class DateFeedFragment extends HomeBaseFragment {

    @Bind(R.id.htab_viewpager)
    public ViewPager mViewPager;

    @Bind(R.id.llNoLocation)
    LinearLayout llNoLocation;

    @Bind(R.id.htab_tabs)
    TabLayout tabBar;

    @Bind(R.id.htab_toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvSettings)
    TextView tvSettings;

    @Bind(R.id.ivPostDate)
    ImageView imageView;

    @Bind(R.id.rlHeader)
    RelativeLayout rlHeader;

    FeedsPagerAdapter mAdapter;

    View view;

    private boolean isRefreshing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The post_date menu item is consumed with no action; posting starts from the ivPostDate
        // image instead.
        if (item.getItemId() == R.id.post_date) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_date_feed, container, false);
        // The @Bind fields are null until this call, so it must come before any use of toolbar,
        // imageView, mViewPager or rlHeader.
        ButterKnife.bind(this, view);

        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.openDrawer();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, PostDateActivity.class);
                // Request code 55 is matched in onActivityResult to refresh the posted-dates tab.
                startActivityForResult(i, 55);
            }
        });

        mActivity.updateAllTabs(false);

        mViewPager.setOffscreenPageLimit(5);
        mAdapter = new FeedsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tabBar.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 5 each get their own header drawable; any other position keeps
                // the current background.
                switch (position) {
                    case 0:
                        rlHeader.setBackgroundResource(R.drawable.header_0);
                        break;

                    case 1:
                        rlHeader.setBackgroundResource(R.drawable.header_1);
                        break;

                    case 2:
                        rlHeader.setBackgroundResource(R.drawable.header_2);
                        break;

                    case 3:
                        rlHeader.setBackgroundResource(R.drawable.header_3);
                        break;

                    case 4:
                        rlHeader.setBackgroundResource(R.drawable.header_4);
                        break;

                    case 5:
                        rlHeader.setBackgroundResource(R.drawable.header_5);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Raises the limit set above to the adapter's page count, so the fragment of every tab is
        // kept while it is off screen.
        mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount());
        return view;
    }

    public void noLocation() {
        llNoLocation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvSettings)
    void onSettingsClick() {
        // Hides the panel before asking the activity to check location access again.
        llNoLocation.setVisibility(View.GONE);
        mActivity.checkLocationAccess();
    }


    public void updateCurrentFragment() {
        if (mAdapter != null)  {
            // A null fragment is skipped. Any page that is not a DateFeedDateFragment is cast to
            // DateFeedContentFragment, so every page must be one of the two types.
            Fragment f = mAdapter.getRegisterFragment(mViewPager.getCurrentItem());
            if ( f != null)  {
                if (f instanceof DateFeedDateFragment) {
                    ((DateFeedDateFragment) f).refreshData();
                } else {
                    ((DateFeedContentFragment) f).refreshData();
                }
            }
        }
    }

    public void refreshPostDateTab() {
        // Acts only when tab 2 is the visible page and its fragment is a DateFeedContentFragment.
        if (mAdapter != null && mViewPager.getCurrentItem() == 2)  {
            Fragment f = mAdapter.getRegisterFragment(mViewPager.getCurrentItem());
            if ( f != null && f instanceof DateFeedContentFragment)  {
                ((DateFeedContentFragment)f).refreshData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            // Flags tab 2 for update, then reloads it at once if it is the page on screen.
            mActivity.updateTab(2, true);
            refreshPostDateTab();
        }
    }

    public void setIsRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

}
