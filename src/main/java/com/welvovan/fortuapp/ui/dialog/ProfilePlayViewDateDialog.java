/*
 * Shows a list of EventsData under a heading built from a name, and tapping a row passes that item
 * to onDateSelected and closes the dialog. The four-argument constructor stores the context, list
 * and name. onCreate inflates the date-list layout, binds rcDateList and tvDateName, and sets a
 * vertical LinearLayoutManager, a UserDateListAdapter that reports taps back to this dialog, the
 * heading and a divider.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.ui.adapters.UserDateListAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class ProfilePlayViewDateDialog extends Dialog implements OnItemClickListener {


    @Bind(R.id.rcDateList)
    RecyclerView rcDateList;
    LinearLayoutManager manager;
    UserDateListAdapter adapter;
    @Bind(R.id.tvDateName)
    TextView tvDateName;
    ArrayList<EventsData> dateList = new ArrayList<>();
    Context mContext;

    /**
     * Defaults to empty, so without the four-argument constructor the heading reads "Date posted
     * by :".
     */
    String name = "";

    public ProfilePlayViewDateDialog(Context context) {
        super(context);
    }

    public ProfilePlayViewDateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProfilePlayViewDateDialog(Context context, String userId, ArrayList<EventsData> dateList, String name) {
        super(context);
        this.mContext = context;
        this.dateList.clear();
        this.dateList = dateList;
        this.name = name;
    }

    protected ProfilePlayViewDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_dates);
        ButterKnife.bind(this);
        this.manager = new LinearLayoutManager(mContext);
        rcDateList.setLayoutManager(manager);
        adapter = new UserDateListAdapter(getContext(), dateList, this);
        rcDateList.setAdapter(adapter);
        // With name "X" this shows "Date posted by X:"; a null name puts the text "null" in its
        // place.
        tvDateName.setText("Date posted by " + name + ":");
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
     * Empty here; a caller receives the chosen date only by overriding it.
     */
    public void onDateSelected(EventsData date) {

    }
}
