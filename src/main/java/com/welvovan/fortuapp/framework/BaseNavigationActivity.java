/*
 * Sets up the drawer screen in onCreate. It inflates activity_home, installs the toolbar and adds
 * seven navigation rows in the order of the NAV_ constants. It then wires the list so that a tap
 * closes the drawer and passes the row position to onNavigationItemSelected, which subclasses
 * override. setBadges finds the messages and notifications rows through those same constants, so
 * the row order and the constants must stay in step. Back closes an open drawer before it leaves
 * the screen.
 */
package com.welvovan.fortuapp.framework;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.NavigationItem;
import com.welvovan.fortuapp.ui.adapters.NavigationAdapter;

import java.util.ArrayList;

/**
 * A screen with the navigation drawer: its toolbar opens the drawer, whose rows carry a title, an
 * icon and a badge. A tap on a row closes the drawer and goes to onNavigationItemSelected.
 */
public class BaseNavigationActivity extends BaseActivity {

    /**
     * These values are list positions: they match the order in which onCreate adds the rows, and
     * setBadges indexes navigationItems with them. Reordering the add calls without changing them
     * puts badges on the wrong rows.
     */
    public static final int NAV_DATES = 0;
    public static final int NAV_PROFILE_PLAY = 1;
    public static final int NAV_MESSAGES = 2;
    public static final int NAV_MESSAGES_BY_DATE = 3;
    public static final int NAV_NOTIFICATIONS = 4;
    public static final int NAV_MY_PROFILE = 5;
    public static final int NAV_SETTINGS = 6;

    protected DrawerLayout drawerLayout;
    protected Toolbar toolbar;
    protected TextView tvTitle;
    protected ImageView ivDone;
    protected ArrayList<NavigationItem> navigationItems = new ArrayList<>();
    protected NavigationAdapter navigationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivDone = (ImageView) findViewById(R.id.ivDone);
        ivDone.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // The action bar's own title is turned off; tvTitle, the toolbar's custom title view, is
        // used instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        navigationItems.add(new NavigationItem(R.string.nav_dates, R.drawable.ic_nav_dates));
        navigationItems.add(new NavigationItem(R.string.nav_profile_play, R.drawable.ic_nav_profile_play));
        // Only the messages row and the notifications row below use the four-argument form, with
        // an empty starting badge and a color: green here, red for notifications.
        navigationItems.add(new NavigationItem(R.string.messages, R.drawable.ic_nav_messages, "", getResources().getColor(R.color.green)));
        navigationItems.add(new NavigationItem(R.string.nav_messages_by_date, R.drawable.ic_nav_messages_by_date));
        navigationItems.add(new NavigationItem(R.string.nav_notifications, R.drawable.ic_nav_notifications, "", getResources().getColor(R.color.red)));
        navigationItems.add(new NavigationItem(R.string.nav_my_profile, R.drawable.ic_nav_my_profile));
        navigationItems.add(new NavigationItem(R.string.settings, R.drawable.ic_nav_settings));
        navigationAdapter = new NavigationAdapter(this, navigationItems);
        ListView lvNavigation = (ListView) findViewById(R.id.lvNavigation);
        lvNavigation.setAdapter(navigationAdapter);
        lvNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer starts closing before the subclass handles the tap, whatever the
                // subclass does next.
                drawerLayout.closeDrawer(GravityCompat.START);
                onNavigationItemSelected(position);
            }
        });
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Shows the unread counts on the messages and notifications rows.
     */
    protected void setBadges(int messageCount, int notificationCount) {
        // The counts become text by string concatenation; for example, 3 and 0 become "3" and "0".
        // This method must run after onCreate, because before that the list is empty, get throws
        // IndexOutOfBoundsException and the adapter is still null.
        navigationItems.get(NAV_MESSAGES).setBadgeCount("" + messageCount);
        navigationItems.get(NAV_NOTIFICATIONS).setBadgeCount("" + notificationCount);
        navigationAdapter.notifyDataSetChanged();
    }

    protected void onNavigationItemSelected(int position) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does the
        // activity handle back in the usual way.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
