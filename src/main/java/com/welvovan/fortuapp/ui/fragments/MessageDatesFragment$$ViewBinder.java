/*
 * Connects MessageDatesFragment's list, empty-state view, no-internet view, swipe-refresh layout
 * and progress bar to its fields, using the root view as the source. The try-again text gets a
 * debouncing listener that calls onTryAgainClick. unbind sets the five view fields back to null.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

public class MessageDatesFragment$$ViewBinder<T extends MessageDatesFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rcUser is filled from the rcView id, matching the @Bind on the fragment.
        view = finder.findRequiredView(source, R.id.rcView, "field 'rcUser'");
        target.rcUser = finder.castView(view, R.id.rcView, "field 'rcUser'");
        view = finder.findRequiredView(source, R.id.rlNoMessages, "field 'rlNoMessages'");
        target.rlNoMessages = finder.castView(view, R.id.rlNoMessages, "field 'rlNoMessages'");
        // llNoInternet is filled from the llViewNoInterNet id, the view that showNoInternetView
        // toggles.
        view = finder.findRequiredView(source, R.id.llViewNoInterNet, "field 'llNoInternet'");
        target.llNoInternet = finder.castView(view, R.id.llViewNoInterNet, "field 'llNoInternet'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.pBar, "field 'pbar'");
        target.pbar = finder.castView(view, R.id.pBar, "field 'pbar'");
        // The try-again text only gets a listener and is not stored in a field.
        view = finder.findRequiredView(source, R.id.tvTryAgain, "method 'onTryAgainClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTryAgainClick();
            }
        });
    }

    /**
     * Only the five field references are cleared; the try-again listener stays on its view.
     */
    @Override public void unbind(T target) {
        target.rcUser = null;
        target.rlNoMessages = null;
        target.llNoInternet = null;
        target.mSwipeRefreshLayout = null;
        target.pbar = null;
    }
}
