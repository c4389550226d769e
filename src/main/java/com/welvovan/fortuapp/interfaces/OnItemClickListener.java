package com.welvovan.fortuapp.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * The type argument is chosen by the adapter.
     */
    void onItemClicked(int position,int type);
    /**
     * Receives the clicked view and a type chosen by the adapter alongside position.
     */
    void onViewClicked(int position, View view,int type);

}
