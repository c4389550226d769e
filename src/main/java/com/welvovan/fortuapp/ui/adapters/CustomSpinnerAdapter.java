/*
 * Feeds a Spinner from a list of category names whose last entry is a placeholder prompt. The
 * count leaves that entry out, so the drop-down lists only real categories, each with the
 * subcategory text at the same index. The closed view, when asked for the last index, shows the
 * placeholder as hint text with an empty value.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.utils.LogM;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context activity;
    private ArrayList<String> category;
    /**
     * Parallel to category: the entry at index i is the subtitle for category i, so this list
     * needs at least as many entries as the drop-down shows.
     */
    private ArrayList<String> subCategory;
    LayoutInflater inflater;

    public CustomSpinnerAdapter(Context context, ArrayList<String> categoryList,
                                ArrayList<String> subCategoryList) {
        category = categoryList;
        activity = context;
        subCategory = subCategoryList;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // Three entries give a count of 2, so indices 0 and 1 appear in the list and index 2
        // appears only as the hint.
        return category.size() - 1;
    }

    @Override
    public Object getItem(int i) {
        return category.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_category_spinner, null);
        TextView names = (TextView) itemView.findViewById(R.id.tvTitle);
        LogM.i("i::" + i + "::" + category.size() + "::" + category.get(i));
        if (i == category.size() - 1) {
            names.setHint(category.get(i));
            names.setText("");
        } else {
            names.setText(category.get(i));
        }
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        super.getDropDownView(position, view, parent);
        View itemView = inflater.inflate(R.layout.item_category_spinner_dropdown, null);
        TextView names = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubtitle);
        names.setText(category.get(position));
        tvSubCategory.setText(subCategory.get(position));
        LogM.i("i::position::" + position + "::" + category.size() + "::" + category.get(position));

        return itemView;
    }
}
