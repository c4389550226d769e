/*
 * Shows a RecyclerView of profile photo slots, one row per UserFBImages entry in the caller's
 * list. A slot with an image URL shows that photo with a delete icon. A null entry, or one without
 * a URL, shows a placeholder image with an add icon, and an entry's isLoading flag shows a
 * progress bar. A tap on the icon goes to the OnItemClickListener with the adapter position and
 * action 0.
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
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.UserFBImages;

import java.util.ArrayList;

public class EditProfileImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClickListener mListener;
    Context mContext;
    /**
     * Holds the caller's list, not a copy. Entries may be null, and a null entry is shown as an
     * empty slot.
     */
    ArrayList<UserFBImages> mItemList;


    public EditProfileImagesAdapter() {

    }

    public EditProfileImagesAdapter(Context context, ArrayList<UserFBImages> mList, OnItemClickListener listener) {
        mContext = context;
        mItemList = mList;
        mListener = listener;
    }


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            // There is only one row type, so viewType is not used.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_myprofile_fb_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            UserFBImages object = mItemList.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The null check comes first, so imageUrl is never read from a null entry.
            if ( object != null && !TextUtils.isEmpty(object.imageUrl)) {
                holder.ivUser.setImageURI(Uri.parse(object.imageUrl));
                holder.ivAddDelete.setImageResource(R.drawable.delete);
            }else {
                // empty slot: show the placeholder image and an add button
                holder.ivAddDelete.setImageResource(R.drawable.add);
                // Uses the same res-scheme URI form as the category cells, with R.drawable.img as
                // the placeholder picture.
                Uri imageUri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.img))
                        .build();
                holder.ivUser.setImageURI(imageUri);
            }
            // The progress bar's visibility is set both ways on every bind. A recycled row
            // therefore never keeps a spinner from another slot.
            if( object!= null  && object.isLoading){
                holder.pBar.setVisibility(View.VISIBLE);
            }else {
                holder.pBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ivUser)
        SimpleDraweeView ivUser;
        @Bind(R.id.ivAddDelete)
        ImageView ivAddDelete;
        @Bind(R.id.pBar)
        ProgressBar pBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivAddDelete.setOnClickListener(this);

        }

        /**
         * Add and delete send the same action 0. Which icon is shown depends only on whether the
         * entry at that position has an imageUrl.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivAddDelete:
                    if (mListener != null) {
                        mListener.onItemClicked(getAdapterPosition(), 0);
                    }
                    break;


            }
        }
    }


}
