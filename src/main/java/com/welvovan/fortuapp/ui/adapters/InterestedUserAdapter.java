/*
 * Shows interested users in a RecyclerView, with one row_user_list row per InterestedDateData
 * entry showing the user's first name, picture, a chat button and an accept button. The adapter
 * keeps the list reference it is given rather than a copy, so it reads that same list on every
 * bind. The row holder passes clicks to the shared OnItemClickListener with the row position and
 * an action code. mIsAccepted, changed through setIsAccepted, decides for every row whether the
 * accept button is shown.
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

public class InterestedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context mContext;

  ArrayList<InterestedDateData> mItemList;

  OnItemClickListener mListener;
  /**
   * The only view type; every row uses the same layout and holder.
   */
  int TYPE_LIST = 2;

  boolean mIsAccepted;

  /**
   * Leaves context, list and listener null.
   */
  public InterestedUserAdapter() {

  }

  public InterestedUserAdapter(Context context, ArrayList<InterestedDateData> itemList,
      boolean pIsAccepted, OnItemClickListener pListener) {

    this.mContext = context;
    this.mItemList = itemList;
    this.mListener = pListener;
    this.mIsAccepted = pIsAccepted;
  }

  /**
   * Changing the flag redraws every bound row, since it affects the accept button on all of them.
   */
  public void setIsAccepted(boolean pIsAccepted) {

    this.mIsAccepted = pIsAccepted;

    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    return TYPE_LIST;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // create a new view
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_list, parent, false);


    return new ItemEventsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    ItemEventsViewHolder holder = (ItemEventsViewHolder) viewHolder;

    InterestedDateData user = this.mItemList.get(position);
    holder.tvTitle.setText(user.getFirstname());
    // The place field is always cleared, so a recycled row never keeps old text there.
    holder.tvPlace.setText("");
    // With no image URL the placeholder is shown, so a recycled row drops another user's picture.
    if (!TextUtils.isEmpty(user.getImageUrl())) {
      holder.ivUser.setImageURI(Uri.parse(user.getImageUrl()));
    } else {
      holder.ivUser.setImageURI((Uri) null);
    }

    // INVISIBLE rather than GONE keeps the button's space, so the row layout is the same whether
    // or not the user is accepted.
    if (mIsAccepted) {
      holder.ivAccept.setVisibility(View.INVISIBLE);
    } else {
      holder.ivAccept.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {

    return this.mItemList.size();
  }

  public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.tvPlace) TextView tvPlace;
    @Bind(R.id.ivUser) SimpleDraweeView ivUser;
    @Bind(R.id.ivChat) ImageView ivChat;
    @Bind(R.id.ivAccept) ImageView ivAccept;

    public ItemEventsViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      // Only the chat and accept buttons react to taps; the row itself has no click listener.
      ivChat.setOnClickListener(this);
      ivAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

      // Chat clicks report action 1 and any other clicked view, meaning the accept button, reports
      // 0. A tap while the list changes has no position (NO_POSITION) and is dropped.
      if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        if (view.getId() == R.id.ivChat) {
          mListener.onItemClicked(getAdapterPosition(), 1);
        } else {
          mListener.onItemClicked(getAdapterPosition(), 0);
        }
      }
    }
  }
}
