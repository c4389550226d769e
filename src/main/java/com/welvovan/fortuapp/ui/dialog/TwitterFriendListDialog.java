/*
 * Shows a list of Twitter User objects and hands the tapped one to onFriendSelected. The
 * three-argument constructor stores the context and list. onCreate inflates dialog_select_dates,
 * binds its views, and attaches a vertical LinearLayoutManager, a TwitterFriendListAdatper that
 * reports taps back to this dialog, a fixed heading and a divider. The adapter and onItemClicked
 * read the same list object.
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
import com.welvovan.fortuapp.ui.adapters.TwitterFriendListAdatper;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;
import com.twitter.sdk.android.core.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses the date-list layout to pick a Twitter user; choosing one calls onFriendSelected with
 * that user and closes.
 */
public class TwitterFriendListDialog extends Dialog implements OnItemClickListener {


    @Bind(R.id.rcDateList)
    RecyclerView rcDateList;
    LinearLayoutManager manager;
    TwitterFriendListAdatper adapter;
    @Bind(R.id.tvDateName)
    TextView tvDateName;
    List<User> friendList = new ArrayList<>();
    /**
     * onCreate passes this to the layout manager and divider, and only the three-argument
     * constructor sets it.
     */
    Context mContext;

    public TwitterFriendListDialog(Context context) {
        super(context);
    }

    public TwitterFriendListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TwitterFriendListDialog(Context context, String userId, List<User> friendList) {
        super(context);
        this.mContext = context;
        this.friendList.clear();
        this.friendList = friendList;
    }

    protected TwitterFriendListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the date dialogs is used, which is why the list and heading keep
        // their date-named ids.
        setContentView(R.layout.dialog_select_dates);
        ButterKnife.bind(this);
        this.manager = new LinearLayoutManager(mContext);
        rcDateList.setLayoutManager(manager);
        adapter = new TwitterFriendListAdatper(getContext(), friendList, this);
        rcDateList.setAdapter(adapter);
        tvDateName.setText("Select friend to share date:");
        rcDateList.addItemDecoration(new SimpleDividerItemDecoration(mContext, 0));
    }

    @Override
    public void onViewClicked(int position, View view, int type) {

    }

    /**
     * The position comes from the adapter and is expected to index friendList.
     */
    @Override
    public void onItemClicked(int position, int type) {
        onFriendSelected(friendList.get(position));
        // The hook runs before dismiss, so an override sees the dialog still open.
        this.dismiss();
    }

    /**
     * Empty here; a caller gets the chosen User only by overriding it.
     */
    public void onFriendSelected(User friend) {

    }
}
