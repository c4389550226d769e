/*
 * Shows FBEducation names in a single-choice list. Each bind compares the row with
 * selectedPosition to show or hide the check mark. A tap only reports the row's adapter position
 * and a fixed 1 to mListener; the caller decides the selection and passes it back through
 * setSelection. Although the list is typed ArrayList<Object>, every item must be an FBEducation,
 * because onBindViewHolder casts each one.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.FBEducation;

import java.util.ArrayList;

/**
 * Single-choice list of employers or schools (FBEducation entries): the selected row shows its
 * check mark. Row taps are reported through mListener; the caller sets the selection.
 */
public class EditProfileEmployeDetailAdapter extends RecyclerView.Adapter<EditProfileEmployeDetailAdapter.ItemViewHolder> {
    Context mContext;
    ArrayList<Object> mItemList;
    OnItemClickListener mListener;
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;

    public EditProfileEmployeDetailAdapter(Context context, ArrayList<Object> list, OnItemClickListener listener) {
        mContext = context;
        mItemList = list;
        mListener = listener;
    }

    /**
     * Only stores the index. The check marks move only after the caller notifies the adapter, for
     * example with notifyDataSetChanged.
     */
    public void setSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_employe_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.tvName.setText(((FBEducation) mItemList.get(position)).name);
        // Both branches are needed, because a recycled holder keeps the visibility of its last
        // row.
        holder.ivSelector.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView ivSelector;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivSelector = (ImageView) itemView.findViewById(R.id.ivSelector);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The fixed 1 is the second argument for every row. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while a row is being removed.
            mListener.onItemClicked(getAdapterPosition(), 1);
        }
    }
}
