/*
 * Shows notifications in a RecyclerView mixed with section header rows: a NotificationData entry
 * is a header when isSection() is true and a notification row otherwise. getItemViewType picks the
 * type from that flag, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder fills headers with the entry's time, and notification rows with the
 * description, the sender picture and a read-state style. Taps on a notification row go to the
 * OnItemClickListener with the row position and action 1; headers do not react to taps.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.NotificationData;
import com.welvovan.fortuapp.ui.views.CTextView;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context mContext;

  ArrayList<NotificationData> mItemList;

  OnItemClickListener mListener;
  /**
   * View type ids; onCreateViewHolder treats any type other than TYPE_LIST as a section.
   */
  int TYPE_SECTION = 1;
  int TYPE_LIST = 2;

  public NotificationAdapter() {
  }

  public NotificationAdapter(Context context, ArrayList<NotificationData> itemList,
      OnItemClickListener pListener) {
    this.mContext = context;
    this.mItemList = itemList;
    this.mListener = pListener;
  }

  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    // For example, a list of [section, item, item] yields types 1, 2, 2, so one header is followed
    // by two notification rows.
    return this.mItemList.get(position).isSection() ? TYPE_SECTION : TYPE_LIST;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder vh;

    if (viewType == TYPE_LIST) {
      // create a new view
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.row_notification_list, parent, false);

      vh = new ItemEventsViewHolder(view);
    } else {
      // create a new view
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.row_notification_section, parent, false);

      vh = new ItemSectionViewHolder(view);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    // The holder class, not the view type, decides how to bind; the two agree because each type
    // creates its own holder class.
    if (baseHolder instanceof ItemEventsViewHolder) {
      ItemEventsViewHolder holder = (ItemEventsViewHolder) baseHolder;

      NotificationData notification = this.mItemList.get(position);
      holder.tvTitle.setText(notification.getDescription());
      // Without an image URL a recycled row shows the placeholder, not the previous sender picture.
      if (!TextUtils.isEmpty(notification.getSenderProfileImage())) {
        holder.ivUser.setImageURI(Uri.parse(notification.getSenderProfileImage()));
      } else {
        holder.ivUser.setImageURI((Uri) null);
      }

      // The null check comes first because comparing a null boxed status with 1 would throw on
      // unboxing. Status 1 gets the white background and font "3"; any other value, or null, gets
      // white4 and font "7".
      if (notification.getStatus() != null && notification.getStatus() == 1) {
        holder.llParentMain.setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.white));
        holder.tvTitle.setTextColor(0xff222222);
        holder.tvTitle.setFont("3");
      } else {
        holder.llParentMain.setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.white4));
        holder.tvTitle.setTextColor(0xff000000);
        holder.tvTitle.setFont("7");
      }
    } else {
      ItemSectionViewHolder holder = (ItemSectionViewHolder) baseHolder;

      NotificationData section = this.mItemList.get(position);
      // Header rows show the entry's time value as their text.
      holder.tvTitle.setText(section.getTime());
    }
  }

  @Override
  public int getItemCount() {
    return this.mItemList.size();
  }

  public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.tvTitle) CTextView tvTitle;
    @Bind(R.id.ivUser) SimpleDraweeView ivUser;
    @Bind(R.id.llParent) RelativeLayout llParent;
    @Bind(R.id.llParentMain) RelativeLayout llParentMain;

    public ItemEventsViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      // Clicks are taken on llParent, not on the holder's root view.
      llParent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

      if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        mListener.onItemClicked(getAdapterPosition(), 1);
      }
    }
  }

  public class ItemSectionViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tvTitle) CTextView tvTitle;

    public ItemSectionViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
