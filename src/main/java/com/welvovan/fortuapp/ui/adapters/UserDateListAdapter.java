/*
 * Lists EventsData events in a RecyclerView with a single row layout. Each bind fills the row with
 * the event's title, its city and its end time, formatted by Utils.formatEventDate. A tap anywhere
 * on a row reports its adapter position with action code 1 to the OnItemClickListener given at
 * construction. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class UserDateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    int TYPE_LIST = 2;
    ArrayList<EventsData> mItemList;
    Context mContext;
    OnItemClickListener mListener;

    public UserDateListAdapter() {
    }

    public UserDateListAdapter(Context mContext, ArrayList<EventsData> mItemList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every row shares this single type, letting RecyclerView recycle any holder for any
        // event.
        return TYPE_LIST;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;

        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_user_date, viewGroup, false);
        return new ItemEventsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemEventsViewHolder vh = (ItemEventsViewHolder) holder;
        EventsData events = mItemList.get(position);
        vh.tvTitle.setText(events.getEventTitle());
        vh.tvPlace.setText(events.getCity());
        // Shows the event's end datetime, not its start, in the format Utils.formatEventDate
        // produces.
        vh.tvTime.setText(Utils.formatEventDate(events.getEndDatetime()));

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvPlace)
        TextView tvPlace;

        @Bind(R.id.tvTime)
        TextView tvTime;

        public ItemEventsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Binding runs first so the text fields are set before any click can arrive.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener supplied, as with the no-argument constructor, taps are ignored.
            if(mListener!=null){
                // Always action 1, since the row itself is the only click target.
                mListener.onItemClicked(getAdapterPosition(), 1);
            }

        }
    }
}
