/*
 * Connects a MatchDateDialog's views to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field. Three of the views also get a
 * debouncing click listener that calls the dialog's handler method. unbind sets the five view
 * fields back to null.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class MatchDateDialog$$ViewBinder<T extends MatchDateDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The tvName field is filled from the tvTitle id, the same pairing the dialog declares
        // with its @Bind annotation.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvTitle, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onMessageClick'");
        target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
        // ButterKnife's debouncing listener drops a tap that arrives right after another, so one
        // quick double tap calls onMessageClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onMessageClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvViewDate, "field 'tvViewDate' and method 'viewDate'");
        target.tvViewDate = finder.castView(view, R.id.tvViewDate, "field 'tvViewDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.viewDate();
            }
        });
        view = finder.findRequiredView(source, R.id.ivUser1, "field 'imageMe'");
        target.imageMe = finder.castView(view, R.id.ivUser1, "field 'imageMe'");
        view = finder.findRequiredView(source, R.id.ivUser2, "field 'imageUser'");
        target.imageUser = finder.castView(view, R.id.ivUser2, "field 'imageUser'");
        // The close view only gets a listener and is not stored in a field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.ivClose, "method 'onClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay on their
     * views.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvMessage = null;
        target.tvViewDate = null;
        target.imageMe = null;
        target.imageUser = null;
    }
}
