/*
 * Feeds an AdapterView with navigation menu rows, each showing an icon, a title and an optional
 * coloured count badge taken from a NavigationItem. getView reuses a recycled row when one is
 * passed in and finds its views through a MenuHolder stored in the row's tag, so the lookups run
 * once per inflated row. setData swaps the backing list, and getCount and getItem read whichever
 * list is current.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.NavigationItem;

import java.util.ArrayList;

public class NavigationAdapter extends BaseAdapter {

  LayoutInflater inflater;

  Context context;
  ArrayList<NavigationItem> itemList;

  public NavigationAdapter(Context context, ArrayList<NavigationItem> itemList) {

    this.context = context;
    this.itemList = itemList;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {

    return this.itemList.size();
  }

  @Override
  public NavigationItem getItem(int i) {

    return itemList.get(i);
  }

  @Override
  public long getItemId(int i) {

    // Every row reports id 0, so ids cannot tell items apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {

    MenuHolder holder;

    // A new row is inflated and tagged with its holder; a recycled row already carries one in its
    // tag.
    if (convertView == null) {

      convertView = inflater.inflate(R.layout.row_navigation_item, viewGroup, false);

      holder = new MenuHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (MenuHolder) convertView.getTag();
    }

    NavigationItem pData = getItem(position);

    holder.ivIcon.setImageResource(pData.getIcon());
    holder.tvTitle.setText(pData.getTitle());

    // A badge appears only for a non-empty count other than "0": "5" shows, while "0", "" or null
    // hide it.
    if (!TextUtils.isEmpty(pData.getBadgeCount()) && !pData.getBadgeCount().equals("0")) {

      // Assumes the badge background is a GradientDrawable; mutate() keeps its colour to this row,
      // since rows share the drawable's state.
      GradientDrawable drawable = (GradientDrawable) holder.tvBadge.getBackground().mutate();
      drawable.setColor(pData.getColor());
      holder.tvBadge.setText(pData.getBadgeCount());
      holder.tvBadge.setVisibility(View.VISIBLE);
    } else {
      holder.tvBadge.setVisibility(View.GONE);
    }

    return convertView;
  }

  /**
   * Does not notify observers; rows show the new data once the adapter is told it changed.
   */
  public void setData(ArrayList<NavigationItem> data) {
    this.itemList = data;
  }

  class MenuHolder {

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivIcon) ImageView ivIcon;
    @Bind(R.id.tvBadge) TextView tvBadge;

    MenuHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
