/*
 * Hosts an EventConversationFragment for one event, built from the "eventId" extra, and shows the
 * "eventName" extra as the toolbar title. visibleNoInternetConnection shows or hides the
 * no-internet panel. Tapping Try Again hides the panel and asks the fragment to load the
 * conversation again.
 */
package com.welvovan.fortuapp.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.ui.fragments.EventConversationFragment;

public class EventConversationActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;
    String eventId = "";
    EventConversationFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_conversation);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, which overwrites the empty-string
        // default.
        eventId = getIntent().getStringExtra("eventId");
        ivDone.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(getIntent().getStringExtra("eventName"));
        mFragment = EventConversationFragment.newInstance(eventId);
        switchFragment(mFragment, false, false);
    }

    /**
     * Each fragment is tagged with its simple class name, so it can later be found by that tag,
     * and the same name is used for the back-stack entry.
     */
    public void switchFragment(Fragment fragment, boolean isAnimate, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        ft.replace(R.id.flContainer, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commit();
    }

    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick() {
        llNoInternet.setVisibility(View.GONE);
        // mFragment is set in onCreate, so this check matters only for taps that arrive before
        // then.
        if (mFragment != null)
            mFragment.getConversation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * true makes the panel VISIBLE; false makes it GONE, so it takes up no layout space.
     */
    public void visibleNoInternetConnection(boolean isVisible) {
        llNoInternet.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


}
