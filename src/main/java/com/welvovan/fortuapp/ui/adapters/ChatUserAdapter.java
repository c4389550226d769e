/*
 * Lists chat conversations with one row per ChatUsers entry, using a single row layout. Each bind
 * shows the sender's first name, a preview of the message or the word "Image" for image messages,
 * a formatted time and an avatar. Tapping anywhere on a row passes its adapter position and type
 * code 1 to the listener.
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
import com.welvovan.fortuapp.models.ChatUsers;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class ChatUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this for every position, so all rows use row_message_item.
     */
    int TYPE_LIST=2;
    OnItemClickListener mListener;
    ArrayList<ChatUsers> mItemList;
    Context mContext;

    public ChatUserAdapter() { }

    public ChatUserAdapter(Context context, ArrayList<ChatUsers> mList, OnItemClickListener listener) {
        mContext = context;
        mItemList = mList;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_message_item, parent, false);
        return new ItemEventsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemEventsViewHolder holder = ((ItemEventsViewHolder) viewHolder);
        ChatUsers chatUser = mItemList.get(position);
        holder.tvTitle.setText(chatUser.firstName);
        holder.tvPlace.setText(chatUser.message);

        // Type "1" marks an image message whose text is a URI, so the label replaces it; a null
        // type keeps the message text.
        if (chatUser.messageType != null && chatUser.messageType.equalsIgnoreCase("1")) {
            holder.tvPlace.setText("Image");
        }

        // messageTime must be non-null. Only a value with a dot is shown, cut at its last dot
        // before formatting, so "a.b.c" becomes "a.b"; with no dot, tvTime is not set.
        if (chatUser.messageTime.contains(".")) {
            holder.tvTime.setText(Utils.formatChatMessageTime(chatUser.messageTime.substring(0, chatUser.messageTime.lastIndexOf("."))));
        }

        // With no profile image the placeholder is shown instead of the recycled row's image.
        if (!TextUtils.isEmpty(chatUser.profileImage)) {
            holder.ivUser.setImageURI(Uri.parse(chatUser.profileImage));
        } else {
            holder.ivUser.setImageURI((Uri) null);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    /**
     * Holds the four row views. The whole row view receives clicks, not a single child view.
     */
    public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvTitle) TextView tvTitle;
        @Bind(R.id.tvPlace) TextView tvPlace;
        @Bind(R.id.tvTime) TextView tvTime;
        @Bind(R.id.ivUser) SimpleDraweeView ivUser;

        public ItemEventsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClicked(getAdapterPosition(), 1);
            }
        }
    }
}
