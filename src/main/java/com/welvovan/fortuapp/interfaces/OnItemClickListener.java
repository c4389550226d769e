package com.welvovan.fortuapp.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * The id argument is chosen by the adapter.
     */
    void onItemClicked(int position,int id);
    /**
     * Receives both the clicked view and a second position value alongside position.
     */
    void onViewClicked(int position, View view,int postition);

}
