/*
 * Binds each FBPhotos url into a Fresco SimpleDraweeView, which fetches and caches the image
 * itself. Tapping a photo sends its adapter position and a fixed 1 to mListener. The adapter uses
 * the caller's list directly, so the positions it reports index that same list.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.FBPhotos;

import java.util.ArrayList;

/**
 * Grid of the photos of a Facebook album; reports taps on a photo through mListener.
 */
public class FacebookPhotosListAdapter extends RecyclerView.Adapter<FacebookPhotosListAdapter.ItemViewHolder> {
    Context mContext;
    ArrayList<FBPhotos> mItemList;
    OnItemClickListener mListener;

    public FacebookPhotosListAdapter(Context context, ArrayList<FBPhotos> list, OnItemClickListener listener) {
        mContext = context;
        mItemList = list;
        mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fb_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Every bind sets a new URI, so Fresco swaps the image of a recycled cell instead of
        // leaving the old photo in place.
        holder.ivPhoto.setImageURI(Uri.parse(mItemList.get(position).url));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SimpleDraweeView ivPhoto;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (SimpleDraweeView) itemView.findViewById(R.id.ivPhoto);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The caller maps this position back to its FBPhotos item. It is -1 (NO_POSITION)
            // while the cell is being removed.
            mListener.onItemClicked(getAdapterPosition(), 1);
        }
    }
}
