/*
 * Binds each FBAlbum's name and count into a row_fb_album row. Tapping a row sends its adapter
 * position and a fixed 1 to mListener, so the caller looks the album up in the same list it passed
 * in. The adapter keeps the caller's list rather than a copy, so changes to it show after the
 * caller notifies the adapter.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.FBAlbum;

import java.util.ArrayList;

/**
 * Lists Facebook albums by name and photo count, and reports row taps through mListener.
 */
public class FacebookAlbumListAdapter extends RecyclerView.Adapter<FacebookAlbumListAdapter.ItemViewHolder> {
    Context mContext;
    ArrayList<FBAlbum> mItemList;
    OnItemClickListener mListener;

    public FacebookAlbumListAdapter(Context context, ArrayList<FBAlbum> list, OnItemClickListener listener) {
        mContext = context;
        mItemList = list;
        mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fb_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FBAlbum album = mItemList.get(position);
        holder.tvName.setText(album.name);
        // Both text fields are set on every bind, so a recycled row never shows the previous
        // album's values.
        holder.tvCount.setText(album.count);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is an index into the caller's album list. It is
            // RecyclerView.NO_POSITION (-1) while a row is being removed.
            mListener.onItemClicked(getAdapterPosition(), 1);
        }
    }
}
