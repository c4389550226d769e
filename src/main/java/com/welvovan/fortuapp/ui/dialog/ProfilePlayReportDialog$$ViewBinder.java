/*
 * Runs when the report dialog binds its content view. tvOption6 is both stored and made clickable
 * in one lookup, while tvOption1 to tvOption5 only get click handlers, so the dialog holds no
 * references to them. Every handler forwards the tapped view itself, which lets onOptionClick tell
 * the options apart by id.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovan.fortuapp.R;

/**
 * Binds tvOption6 and etReport, and routes all six option views to onOptionClick; each must exist
 * in the layout or binding fails.
 */
public class ProfilePlayReportDialog$$ViewBinder<T extends ProfilePlayReportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tvOption6, "field 'tvOption6' and method 'onOptionClick'");
    target.tvOption6 = finder.castView(view, R.id.tvOption6, "field 'tvOption6'");
    // Debouncing drops clicks that arrive in quick succession, so a quick double tap does not fire
    // onOptionClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etReport, "field 'etReport'");
    target.etReport = finder.castView(view, R.id.etReport, "field 'etReport'");
    // From here on the lookups serve only click wiring; the returned view is reused and not kept.
    view = finder.findRequiredView(source, R.id.tvOption1, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOption2, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOption3, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOption4, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOption5, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOptionClick(p0);
      }
    });
  }

  /**
   * Only the two stored fields are reset; tvOption1 to tvOption5 were never assigned to the
   * dialog.
   */
  @Override public void unbind(T target) {
    target.tvOption6 = null;
    target.etReport = null;
  }
}
