/*
 * Pages a list of user images through a vertical pager. Each page inflates an image row and loads
 * baseUrl joined to the item's imageUrl into a Fresco drawee, or a bundled drawable through a res:
 * URI when that URL is empty. The page is then added to the VerticalViewPagerView container.
 * destroyItem removes that same view, and isViewFromObject matches it by identity because
 * instantiateItem returns the page view itself.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.UserFBImages;
import com.welvovan.fortuapp.ui.views.VerticalViewPagerView;
import com.welvovan.fortuapp.utils.LogM;

import java.util.ArrayList;

public class ProfilePlayUserAdapter extends PagerAdapter implements View.OnClickListener {

    Context context;
    ArrayList<UserFBImages> itemList;
    /**
     * Position of the page most recently instantiated; the pager may build neighbouring pages
     * ahead of the visible one, so this is not necessarily the page on screen.
     */
    int mPosition = 0;
    /**
     * Prefix joined to each imageUrl with no separator added, e.g. "/media/" and "a.jpg" give
     * "/media/a.jpg".
     */
    String baseUrl = "";


    public ProfilePlayUserAdapter(Context context, ArrayList<UserFBImages> itemList, String baseUrl) {
        this.context = context;
        this.itemList = itemList;
        this.baseUrl=baseUrl;

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((VerticalViewPagerView) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // so changed images appear at the cost of rebuilding each page.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        mPosition = position;
        LayoutInflater layoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the view is added to the container by hand below.
        View convertView = layoutInflater.inflate(R.layout.row_myprofile_image, null);

        SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.ivUser);


        // Only a non-empty imageUrl is loaded from the network; null or "" falls through to the
        // placeholder.
        if(!TextUtils.isEmpty(itemList.get(position).imageUrl)){
            LogM.i("image base url is::"+baseUrl+"::::"+itemList.get(position).imageUrl);
            img.setImageURI(Uri.parse(baseUrl+itemList.get(position).imageUrl));
        }

        else
        {
            // no image: show the bundled placeholder drawable
            Uri uri = new Uri.Builder().scheme("res").
                    path(String.valueOf(R.drawable.thumbnail_img)).build();
            img.setImageURI(uri);
        }
        ((VerticalViewPagerView) container).addView(convertView, 0);

        LogM.i("viewpager view called::"+position);
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }
}
