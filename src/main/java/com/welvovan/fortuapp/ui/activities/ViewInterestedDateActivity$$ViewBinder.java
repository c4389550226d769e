/*
 * Connects ViewInterestedDateActivity to its layout. bind looks up each required view in source
 * through the finder, casts it, and stores it in the matching field of target. It also attaches
 * debounced click listeners that call the target's Try again and Discover handlers. unbind clears
 * the same seven fields. Both methods must cover the same set of fields.
 */
package com.welvovan.fortuapp.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class ViewInterestedDateActivity$$ViewBinder<T extends com.welvovan.fortuapp.ui.activities.ViewInterestedDateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single reused View local holds each lookup before it is cast or given a listener;
        // findRequiredView fails at once if an id is absent from the layout, so a layout change
        // surfaces during binding rather than as a later null.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
        target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
        view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
        target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
        view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
        target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
        view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
        target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
        view = finder.findRequiredView(source, R.id.rlNoInterests, "field 'rlNoInterests'");
        target.rlNoInterests = finder.castView(view, R.id.rlNoInterests, "field 'rlNoInterests'");
        // These two views are not stored in fields, only given listeners, so unbind has nothing to
        // clear for them; DebouncingOnClickListener drops a second tap that arrives within its
        // debounce window, so a double tap starts only one reload or one back navigation.
        view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onTryAgainClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cvDiscover, "method 'onDiscover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onDiscover();
            }
        });
    }

    /**
     * Nulls only the fields set in bind; the click listeners stay on their views and still hold
     * target.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.llNoInternet = null;
        target.rcUser = null;
        target.ivDone = null;
        target.pbar = null;
        target.rlNoInterests = null;
    }
}
