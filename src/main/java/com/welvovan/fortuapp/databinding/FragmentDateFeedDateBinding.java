/*
 * Binds the date feed layout by looking up its progress bar and list once, in the constructor. The
 * layout has no variables, so each binding hook does nothing and setVariable returns false for any
 * id.
 */
package com.welvovan.fortuapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.welvovan.fortuapp.R;

/**
 * What the data-binding compiler would generate for layout fragment_date_feed_date: its views
 * with ids, and no variables.
 */
public class FragmentDateFeedDateBinding extends ViewDataBinding {
    public final ProgressBar pBar;
    public final RecyclerView rcDateFeed;

    public FragmentDateFeedDateBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields the base class tracks; onFieldChange below
        // returns false for any field, so no change requests a rebind.
        super(bindingComponent, root, 0);
        pBar = (ProgressBar) root.findViewById(R.id.pBar);
        rcDateFeed = (RecyclerView) root.findViewById(R.id.rcDateFeed);
        // Tags the root view so that DataBindingUtil.getBinding can later find this binding again
        // from the view alone.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
