/*
 * Shows InterestedDateData users in a RecyclerView with a single row layout. onBindViewHolder
 * fills each row's name and image from the list passed in. Each view holder routes its chat and
 * accept icons to one click handler. That handler reports the row's adapter position and an action
 * code to the OnItemClickListener given at construction. The list is kept by reference, so the
 * caller changes it and then notifies the adapter.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.InterestedDateData;

import java.util.ArrayList;

public class RecentMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int TYPE_LIST = 2;
    ArrayList<InterestedDateData> mItemList;
    Context mContext;
    OnItemClickListener mListener;

    public RecentMessagesAdapter() {
    }

    public RecentMessagesAdapter(Context mContext, ArrayList<InterestedDateData> mItemList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every row has this one type, so RecyclerView may reuse any holder at any position; the
        // value 2 only has to stay constant.
        return TYPE_LIST;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;

        // Passing the parent with attach false gives the row the RecyclerView's layout params
        // while leaving attachment to RecyclerView.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_user_list, viewGroup, false);
        return new ItemEventsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemEventsViewHolder vh = (ItemEventsViewHolder) holder;
        InterestedDateData user = mItemList.get(position);
        vh.tvTitle.setText(user.getFirstname());
        // Cleared on every bind so a recycled row never keeps place text from the item it showed
        // before.
        vh.tvPlace.setText("");
        // With no image URL the recycled row shows the placeholder, not the image it last showed.
        if(!TextUtils.isEmpty(user.getImageUrl())){
            vh.ivUser.setImageURI(Uri.parse(user.getImageUrl()));
        }else {
            vh.ivUser.setImageURI((Uri) null);
        }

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

        @Bind(R.id.ivUser)
        SimpleDraweeView ivUser;

        @Bind(R.id.ivChat)
        ImageView ivChat;

        @Bind(R.id.ivAccept)
        ImageView ivAccept;


        public ItemEventsViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners are set, since it fills the icon fields from the row
            // view.
            ButterKnife.bind(this, itemView);
            ivChat.setOnClickListener(this);
            ivAccept.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Action code 1 means the chat icon; any other registered view, here only the accept
            // icon, reports 0.
            if(mListener!=null){
                if (view.getId() == R.id.ivChat) {
                    // getAdapterPosition gives the row's current position, which stays correct
                    // after inserts or removals made since the last bind.
                    mListener.onItemClicked(getAdapterPosition(), 1);
                }
                else
                {
                    mListener.onItemClicked(getAdapterPosition(), 0);

                }

            }

        }
    }
}
