/*
 * Backs a swipeable pager of full-size images. Each page inflates pager_item, and Glide loads the
 * local file at that position's path into the page's ImageView. The page view itself is the key
 * handed back to the pager: isViewFromObject checks it by identity, and destroyItem removes it
 * from the container.
 */
package com.torletor.storystatussaver.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<String> allPaths;

    /**
     * allPaths is kept by reference, so the page count follows that list, but the pager must be
     * told of changes through notifyDataSetChanged.
     */
    public CustomPagerAdapter(Context context , ArrayList<String> allPaths) {
        mContext = context;
        this.allPaths = allPaths;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the addView call below attaches it exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.img_image_view);
        Glide.with(mContext)
                .load(Uri.fromFile(new File(allPaths.get(position)))) // Uri of the picture
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
