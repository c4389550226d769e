/*
 * Shows a list of EventsData in a dialog and, when a row is tapped, hands that item to
 * onDateSelected and closes. The three-argument constructor stores the context and list. onCreate
 * then inflates the layout, binds rcDateList, and adds a vertical LinearLayoutManager, a
 * UserDateListAdapter with this dialog as its click listener, and a divider decoration. Row taps
 * come back through onItemClicked.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.ui.adapters.UserDateListAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class ProfilePlayDateSelectDialog extends Dialog implements OnItemClickListener {

    @Bind(R.id.rcDateList)
    RecyclerView rcDateList;
    LinearLayoutManager manager;
    UserDateListAdapter adapter;

    /**
     * Replaced by the caller's list in the three-argument constructor, so the adapter and
     * onItemClicked read that same list object.
     */
    ArrayList<EventsData> dateList = new ArrayList<>();
    /**
     * Set only by the three-argument constructor; onCreate passes it to the layout manager and
     * divider.
     */
    Context mContext;

    public ProfilePlayDateSelectDialog(Context context) {
        super(context);
    }

    public ProfilePlayDateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProfilePlayDateSelectDialog(Context context, String userId, ArrayList<EventsData> dateList) {
        super(context);
        this.mContext = context;
        this.dateList.clear();
        this.dateList = dateList;
    }

    protected ProfilePlayDateSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks up rcDateList in it.
        setContentView(R.layout.dialog_select_dates);
        ButterKnife.bind(this);
        this.manager = new LinearLayoutManager(mContext);
        rcDateList.setLayoutManager(manager);
        adapter = new UserDateListAdapter(getContext(), dateList, this);
        rcDateList.setAdapter(adapter);
        rcDateList.addItemDecoration(new SimpleDividerItemDecoration(mContext, 0));
    }

    @Override
    public void onViewClicked(int position, View view, int type) {

    }

    @Override
    public void onItemClicked(int position, int type) {
        // position must index dateList, or get throws IndexOutOfBoundsException; the hook runs
        // before the dialog is dismissed.
        onDateSelected(dateList.get(position));
        this.dismiss();
    }

    /**
     * Does nothing in this class, so a caller receives the chosen item only by overriding it.
     */
    public void onDateSelected(EventsData date) {

    }
}
