/*
 * Shows a chat conversation in a RecyclerView, one row per ChatUsers message. getItemViewType
 * picks one of two row layouts by comparing each sender id with the current user's id, and both
 * layouts share one holder type. onBindViewHolder fills in the time, the avatar and either a text
 * body or an image. The list, user id and avatar URL come from the constructor, and
 * setProfileImage replaces the URL for later binds.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.ChatUsers;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnItemClickListener mListener;
    ArrayList<ChatUsers> mItemList;
    Context mContext;
    /**
     * Compared with each message's senderUserId; a null sender never matches, so that message is
     * drawn as the other user's row.
     */
    String mUserId;
    String profileImage;

    public ChatMessageAdapter() {

    }

    public ChatMessageAdapter(Context context, ArrayList<ChatUsers> mList,
                              String userId, String url, OnItemClickListener listener) {
        mContext = context;
        mItemList = mList;
        mListener = listener;
        mUserId = userId;
        profileImage = url;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Type 1 selects row_chat_me and type 2 selects row_chat_user; sender "42" with mUserId
        // "42" gives 1, and a null sender gives 2.
        if (mItemList.get(position).senderUserId != null && mItemList.get(position).senderUserId.equals(mUserId)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_chat_me, parent, false);
            vh = new ItemEventsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_chat_user, parent, false);
            vh = new ItemEventsViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemEventsViewHolder holder = ((ItemEventsViewHolder) viewHolder);
        ChatUsers chatMessage = mItemList.get(position);
        holder.tvMessage.setText(chatMessage.message);
        // A null time leaves tvTime untouched. A value containing a dot is cut at its last dot
        // before formatting, so "a.b.c" becomes "a.b". A value without a dot goes to the timestamp
        // formatter instead.
        if (chatMessage.messageDatetime != null) {
            if (chatMessage.messageDatetime.contains(".")) {
                holder.tvTime.setText(Utils.formatChatMessageTime(chatMessage.messageDatetime.substring(0, chatMessage.messageDatetime.lastIndexOf("."))));
            } else {
                holder.tvTime.setText(Utils.formatChatMessageTimeStamp(chatMessage.messageDatetime));
            }
        }

        if (holder.ivUser != null) {
            LogM.i("profile image::" + profileImage);
            if (!TextUtils.isEmpty(profileImage)) {
                holder.ivUser.setImageURI(Uri.parse(profileImage));
            }
        }

        // The spinner is hidden first and shown again only in the uploading branch, so a reused
        // row does not keep an old spinner.
        if (holder.pBarImage != null) {
            holder.pBarImage.setVisibility(View.GONE);
        }

        //checking whether it is image or text message
        if (chatMessage.messageType.equals("1") && !TextUtils.isEmpty(chatMessage.message)) {
            holder.ivImage.setImageURI(Uri.parse(chatMessage.message));
            holder.tvMessage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
        } else if (chatMessage.messageType.equals("1") && chatMessage.isUploading
                && !TextUtils.isEmpty(chatMessage.localURL)) {
            // Reached only when the message is empty and an upload is in progress; the image comes
            // from the local file, with the spinner showing.
            holder.ivImage.setImageURI(Uri.fromFile(new File(chatMessage.localURL)));
            holder.tvMessage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            if (holder.pBarImage != null) {
                holder.pBarImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type, or an image with neither a URI nor a local path, shows the text body
            // and hides the image.
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
        }
    }


    public void setProfileImage(String image) {
        profileImage = image;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Holder for both row layouts; ivUser and pBarImage stay null in a layout that lacks them.
     * Only the image view takes clicks, and it reports type code 1 with the view that was tapped.
     */
    public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @Bind(R.id.tvChatMessage) TextView tvMessage;
        @Bind(R.id.tvChatTime) TextView tvTime;
        @Bind(R.id.ivChatImage) SimpleDraweeView ivImage;
        @Nullable @Bind(R.id.ivUser) SimpleDraweeView ivUser;
        @Nullable @Bind(R.id.pBarImage) ProgressBar pBarImage;

        public ItemEventsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivImage.setOnClickListener(this);
        }

        /**
         * getAdapterPosition() can be RecyclerView.NO_POSITION during layout changes; such a tap is
         * dropped.
         */
        @Override
        public void onClick(View v) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onViewClicked(getAdapterPosition(), v, 1);
            }
        }
    }
}
