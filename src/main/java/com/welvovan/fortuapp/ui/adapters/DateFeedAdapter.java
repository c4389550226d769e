/*
 * Feeds a RecyclerView from one mixed list, where each element's class picks its row: a
 * DateFeedCategory becomes a category cell, a String becomes an empty-list message, and anything
 * else is cast to EventsData and shown as an event card. getItemViewType maps the element to a
 * type number, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the row by checking the holder's class. mPosition is fixed at construction; it selects the
 * empty-list message and whether event cards show the interested-users counter. Taps go back to
 * the OnItemClickListener as an adapter position plus an integer action code.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.DateFeedCategory;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.utils.Constants;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class DateFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once, by the constructor. Values 1 to 5 choose the empty-list text, and the value 2 also
     * switches event cards to the interested-count layout.
     */
    int mPosition;
    OnItemClickListener mListener;
    Context mContext;
    /**
     * Holds the caller's list itself, not a copy. getItemCount and every bind read it directly.
     */
    ArrayList<Object> mItemList;
    /**
     * Row types returned by getItemViewType. TYPE_LIST is the fallback for any element that is
     * neither a DateFeedCategory nor a String.
     */
    int TYPE_CATEGORY = 1, TYPE_LIST=2, TYPE_NO_DATES=3;


    /**
     * -1 matches no position, so no category cell shows as selected until selectedRow is called.
     */
    int selectedItemIndex = -1;
    /**
     * Only stores the index. The highlight changes on screen once the caller has the rows rebound,
     * since nothing here notifies the RecyclerView.
     */
    public void selectedRow(int index){
        selectedItemIndex = index;
    }

    /**
     * Sets no list or listener. mItemList stays null here, and getItemCount reads it.
     */
    public DateFeedAdapter() {

    }

    /**
     * The position argument becomes mPosition, which decides the empty-row text and the event-card
     * layout.
     */
    public DateFeedAdapter(Context context, ArrayList<Object> mList, OnItemClickListener listener, int position) {
        mContext = context;
        mItemList = mList;
        mListener = listener;
        mPosition = position;

    }


    @Override

    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // A String element, whatever its text, gives TYPE_NO_DATES (3). A DateFeedCategory gives
        // TYPE_CATEGORY (1). An EventsData, or any other object, gives TYPE_LIST (2).
        return mItemList.get(position) instanceof DateFeedCategory ? TYPE_CATEGORY : mItemList.get(position) instanceof String ? TYPE_NO_DATES:TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // Each type gets its own layout and holder class. onBindViewHolder branches on the holder
        // class, not the type number, so each type and its holder must stay paired.
        if (viewType == TYPE_CATEGORY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feed_category, parent, false);
            vh = new ItemViewHolder(view);
        } else if (viewType == TYPE_NO_DATES) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_date, parent, false);
            vh = new NoDatesHolder(view);
        } else {
            // TYPE_LIST and any unexpected type number both end up with the event-card layout.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feed_date_item, parent, false);
            vh = new ItemEventsViewHolder(view);
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // The cast holds because an ItemViewHolder is created only for TYPE_CATEGORY, that is,
            // for DateFeedCategory elements.
            DateFeedCategory object = (DateFeedCategory) mItemList.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            // Builds a res-scheme URI whose path is the drawable id as decimal text, so the
            // SimpleDraweeView loads a local resource instead of a network image.
            Uri imageUri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(object.getImageId()))
                    .build();
            holder.ivCategory.setImageURI(imageUri);

            holder.tvSubtitle.setText(object.getSubCategory());
            // The subtitle text is filled, but the view is kept GONE in every category cell.
            holder.tvSubtitle.setVisibility(View.GONE);

            holder.tvTitle.setText(object.getCategory());
            // Both the selected state and the selector marker are set on every bind, either way. A
            // recycled cell therefore never keeps the highlight of another position.
            holder.ivCategory.setSelected(position == selectedItemIndex);
            if (position == selectedItemIndex) {
                holder.ivSelector.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelector.setVisibility(View.GONE);
            }

        } else if(viewHolder instanceof NoDatesHolder){
            NoDatesHolder holder = (NoDatesHolder) viewHolder;
            // mPosition tells which date list this adapter shows
            switch (mPosition) {
                // An mPosition outside 1 to 5 matches no case. tvMessage then keeps whatever text
                // the layout or an earlier bind left there.
                case 1:
                    holder.tvMessage.setText(R.string.date_empty_invite);
                    break;
                case 2:
                    holder.tvMessage.setText(R.string.date_empty_my_post);
                    // Lists 2 and 3 also hide tvProfilePlay, which leaves tvPostDate as the only
                    // tappable text in the row.
                    holder.tvProfilePlay.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tvMessage.setText(R.string.date_empty_favorite);
                    holder.tvProfilePlay.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.tvMessage.setText(R.string.date_empty_intrests);

                    break;
                case 5:
                    holder.tvMessage.setText(R.string.date_empty_matches);
                    break;
            }
        }
        else {
            ItemEventsViewHolder holder = (ItemEventsViewHolder) viewHolder;
            // Any element that is neither a DateFeedCategory nor a String reaches this cast. A
            // list element of some other class throws ClassCastException here.
            EventsData events = (EventsData) mItemList.get(position);
            holder.tvTitle.setText(events.getEventTitle());
            // Joins the first name and the age with a comma. For example, a name X with
            // Utils.getAge returning 27 shows "X, 27".
            holder.tvName.setText(events.getFirstname() + ", " + Utils.getAge(events.getDOB()) );
            // NaN marks an unknown distance and shows "--". Otherwise the distance is formatted
            // with one decimal in the default locale, so 3.46 becomes "3.5" with "Miles" on a
            // second line.
            if(Double.isNaN(events.getDistance())){
                holder.tvDistance.setText("--");
            }else {
                holder.tvDistance.setText(String.format("%.1f", events.getDistance()) + "\nMiles");
            }
            holder.tvPlace.setText(Utils.formatEventDate(events.getEndDatetime()));
            // The category id is turned into an Integer key for Constants.categoryMap. An id with
            // no entry in the map yields null from get.
            holder.tvCategory.setText(Constants.categoryMap.get(Integer.valueOf(events.getCategoryId())));
            // With no image URL the placeholder is shown, so a recycled row drops another event's
            // picture.
            if (!TextUtils.isEmpty(events.getImageUrl())) {
                holder.ivUser.setImageURI(Uri.parse(events.getImageUrl()));
            } else {
                holder.ivUser.setImageURI((Uri) null);
            }


            // The favorite icon is selected only for the exact string "1"; null, empty or any
            // other value leaves it unselected. Checking for empty first keeps equals from running
            // on null.
            holder.ivFavorite.setSelected(!TextUtils.isEmpty(events.getIsFavorite()) && events.getIsFavorite().equals("1"));
            // In list 2, the favorite and interested buttons give way to the interested-users
            // counter. Other lists leave these three views as the layout set them.
            if(mPosition == 2){
                holder.ivFavorite.setVisibility(View.GONE);
                holder.ivInterested.setVisibility(View.GONE);
                holder.llViewInterested.setVisibility(View.VISIBLE);
                // Null, empty and "0" all display 0. Any other string is shown as it is, and only
                // then is the counter icon selected.
                if(TextUtils.isEmpty(events.getInterestedCount()) || events.getInterestedCount().equals("0")){
                    holder.tvUserCount.setText("0");
                }else {
                    holder.tvUserCount.setText(events.getInterestedCount());
                }
                holder.ivViewInterested.setSelected(!TextUtils.isEmpty(events.getInterestedCount()) && !events.getInterestedCount().equals("0"));
            }

            // An empty id or "0" means no partner, and then the button shows the interest icon and
            // state. Otherwise it switches to the message icon.
            if(TextUtils.isEmpty(events.getPartnerUserId()) || events.getPartnerUserId().equals("0")){
                holder.ivInterested.setImageResource(R.drawable.ic_interested);
                holder.ivInterested.setSelected(!TextUtils.isEmpty(events.getIsInterested()) && events.getIsInterested().equals("1"));
            }else {
                holder.ivInterested.setImageResource(R.drawable.ic_message_btn);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts every element: category cells, empty-message strings and events alike. Adapter
        // positions therefore index straight into mItemList.
        return mItemList.size();

    }

    /**
     * Category cell. Only its image is clickable, and a tap reports the adapter position with
     * action 0.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.ivCategory)
        SimpleDraweeView ivCategory;
        @Bind(R.id.ivSelector)
        ImageView ivSelector;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.rlMain)
        RelativeLayout rlMain;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;

        /**
         * Binding must come before setOnClickListener, since ivCategory is null until
         * ButterKnife.bind fills it.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCategory:
                    // getAdapterPosition is NO_POSITION (-1) while the adapter is changing, and
                    // then the tap is dropped.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClicked(getAdapterPosition(), 0);
                    }
                    break;
            }
        }
    }

    /**
     * Event-card holder. Its click sources map to action codes: favorite 2, the interested-users
     * counter 15, the interested button 1 or 20, and the card itself 5 through onViewClicked.
     */
    public class ItemEventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvPlace)
        TextView tvPlace;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCategory)
        TextView tvCategory;
        @Bind(R.id.ivUser)
        SimpleDraweeView ivUser;

        @Bind(R.id.tvDistance)
        TextView tvDistance;
        @Bind(R.id.ivFavorite)
        ImageView ivFavorite;
        @Bind(R.id.ivDistBg)
        ImageView ivDistBg;
        @Bind(R.id.ivInterested)
        ImageView ivInterested;
        @Bind(R.id.tvUserCount)
        TextView tvUserCount;
        @Bind(R.id.llViewInterested)
        LinearLayout llViewInterested;
        @Bind(R.id.ivViewInterested)
        ImageView ivViewInterested;

        public ItemEventsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivFavorite.setOnClickListener(this);
            ivInterested.setOnClickListener(this);
            ivViewInterested.setOnClickListener(this);
            // The card itself is registered as well. Any tap that none of the three buttons
            // catches reaches onClick with v being the card.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while the adapter is changing has no position (-1) and is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.ivFavorite:
                    if (mListener != null) {
                        mListener.onItemClicked(getAdapterPosition(), 2);
                    }
                    break;
                case R.id.ivViewInterested:
                    if (mListener != null) {
                        mListener.onItemClicked(getAdapterPosition(), 15);
                    }
                    break;
                case R.id.ivInterested:
                    // with a partner already set the button opens the chat instead of sending interest
                    if(!TextUtils.isEmpty(((EventsData)mItemList.get(getAdapterPosition())).getPartnerUserId()) && !((EventsData)mItemList.get(getAdapterPosition())).getPartnerUserId().equals("0")){
                        if (mListener != null) {
                            mListener.onItemClicked(getAdapterPosition(), 20);
                        }
                    }else {
                        if (mListener != null) {
                            mListener.onItemClicked(getAdapterPosition(), 1);
                        }
                    }
                    break;
                default:
                    if (mListener != null) {
                        // Here v is the whole card, so findViewById returns the card's ivUser
                        // image. That view is passed to the listener along with action 5.
                        mListener.onViewClicked(getAdapterPosition(), v.findViewById(R.id.ivUser), 5);
                    }
                    break;
            }
        }
    }


    /**
     * Empty-list row. Its two buttons report position 0 with action 10 or 11, because the row
     * stands for no list item.
     */
    public class NoDatesHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.tvPostDate)
        TextView tvPostDate;
        @Bind(R.id.tvProfilePlay)
        TextView tvProfilePlay;
        @Bind(R.id.tvMessage)
        TextView tvMessage;

        public NoDatesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // tvProfilePlay gets a listener even in lists 2 and 3. onBindViewHolder hides it
            // there, so no tap comes from it in those lists.
            tvPostDate.setOnClickListener(this);
            tvProfilePlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvPostDate:
                    if(mListener!=null){
                        mListener.onItemClicked(0, 10);
                    }
                    break;
                case R.id.tvProfilePlay:
                    if(mListener!=null){
                        mListener.onItemClicked(0, 11);
                    }
                    break;
            }
        }
    }
}
