/*
 * Lists EventsData entries in a RecyclerView, each as a row_message_by_date_item row with the
 * event title and an image. The adapter keeps the list reference it is given and uses one view
 * type for all rows. A tap anywhere on a row is reported to the OnItemClickListener with the row
 * position and action 1.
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
import com.welvovan.fortuapp.models.EventsData;

import java.util.ArrayList;

public class MessageDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context mContext;

  ArrayList<EventsData> mItemList;

  OnItemClickListener mListener;
  /**
   * Single view type returned for every position, so all rows share one holder class.
   */
  int TYPE_LIST = 2;

  /**
   * Leaves context, list and listener null.
   */
  public MessageDateAdapter() {
  }

  public MessageDateAdapter(Context context, ArrayList<EventsData> itemList,
      OnItemClickListener pListener) {
    this.mContext = context;
    this.mItemList = itemList;
    this.mListener = pListener;
  }

  @Override
  public int getItemViewType(int position) {
    // The superclass result is discarded and the fixed type returned instead.
    super.getItemViewType(position);
    return TYPE_LIST;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // create a new view
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_by_date_item, parent, false);


    return new ItemEventsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    ItemEventsViewHolder holder = (ItemEventsViewHolder) viewHolder;

    EventsData events = this.mItemList.get(position);
    holder.tvTitle.setText(events.getEventTitle());
    // Without an image URL the old picture on a recycled row gives way to the placeholder.
    if (!TextUtils.isEmpty(events.getImageUrl())) {
      holder.ivUser.setImageURI(Uri.parse(events.getImageUrl()));
    } else {
      holder.ivUser.setImageURI((Uri) null);
    }
  }

  @Override
  public int getItemCount() {
    // Counts the shared list directly, so the row count follows whatever the caller puts in it.
    return this.mItemList.size();
  }

  public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivUser) SimpleDraweeView ivUser;

    public ItemEventsViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      // The whole row view is the click target, unlike the interested-user rows, which have
      // separate buttons.
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

      // The listener may be null, as with the no-argument constructor, in which case clicks do
      // nothing, as do taps while the list changes (no position).
      if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        mListener.onItemClicked(getAdapterPosition(), 1);
      }
    }
  }
}
