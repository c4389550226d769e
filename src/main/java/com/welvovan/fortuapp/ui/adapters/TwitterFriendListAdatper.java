/*
 * Lists Twitter SDK User objects in a RecyclerView, one row layout for all. Each row shows the
 * screen name, display name, description and profile image, falling back to the placeholder when
 * no image URL is set. The whole row is the click target. A tap reports the row's adapter position
 * with action 1 to the OnItemClickListener supplied at construction. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.twitter.sdk.android.core.models.User;

import java.util.List;

public class TwitterFriendListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    int TYPE_LIST = 2;
    List<User> mItemList;
    Context mContext;
    OnItemClickListener mListener;

    public TwitterFriendListAdatper() {
    }

    public TwitterFriendListAdatper(Context mContext, List<User> mItemList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // One fixed view type, so any holder can be recycled for any user.
        return TYPE_LIST;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;

        // Inflated against the parent without attaching, so RecyclerView supplies layout params
        // and attaches the row itself.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_twitter_friends, viewGroup, false);
        return new ItemEventsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemEventsViewHolder vh = (ItemEventsViewHolder) holder;
        User user = mItemList.get(position);
        // The screen name goes into tvName and the display name into tvDisplayName, opposite to
        // what the field order might suggest.
        vh.tvName.setText(user.screenName);
        vh.tvDisplayName.setText(user.name);
        vh.tvDescription.setText(user.description);

        // Rows without a profile image URL show the placeholder, not the image of the user last
        // bound to the recycled view.
        if(!TextUtils.isEmpty(user.profileImageUrl)){
            vh.ivUser.setImageURI(Uri.parse(user.profileImageUrl));
        }else {
            vh.ivUser.setImageURI((Uri) null);
        }

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvDisplayName)
        TextView tvDisplayName;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.ivUser)
        SimpleDraweeView ivUser;

        public ItemEventsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The entire row, not a child icon, receives taps, so every click on a row takes the
            // same path.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(mListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){
                // Always reports action 1, since a row has only one clickable target; a tap during
                // removal, with no position, is dropped.
                mListener.onItemClicked(getAdapterPosition(), 1);
            }

        }
    }
}
