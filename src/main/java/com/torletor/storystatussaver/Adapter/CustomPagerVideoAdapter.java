package com.torletor.storystatussaver.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torletor.storystatussaver.R;

import java.util.ArrayList;

/**
 * One VideoView page per path in allPaths. The list reference is shared with the caller.
 */
public class CustomPagerVideoAdapter  extends PagerAdapter {

    private Context mContext;

    private ArrayList<String> allPaths;

    private Object primaryItem;

    public CustomPagerVideoAdapter(Context context, ArrayList<String> allPaths) {
        mContext = context;
        this.allPaths = allPaths;
    }

    @Override
    public int getCount() {
        return allPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view returned by instantiateItem, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item_video, container, false);

        VideoView vid = itemView.findViewById(R.id.video_show);
        vid.setVideoPath(allPaths.get(position));
        vid.setBackgroundColor(Color.TRANSPARENT);


        // Each page gets its own controller anchored to its VideoView. Playback starts as soon as
        // the page is built; setPrimaryItem then pauses every page but the shown one.
        MediaController mediaController = new MediaController(mContext);
        mediaController.setAnchorView(vid);

        //set the media controller to video view
        vid.setMediaController(mediaController);
        //start the video
        vid.start();

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only when the shown page changes, so a video the user paused stays paused.
        if (object != primaryItem) {
            primaryItem = object;
            for (int i = 0; i < container.getChildCount(); i++) {
                VideoView vid = container.getChildAt(i).findViewById(R.id.video_show);
                if (container.getChildAt(i) == object) {
                    vid.start();
                } else {
                    vid.pause();
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of pager_item_video must be a LinearLayout for this cast to succeed.
        container.removeView((LinearLayout) object);
    }
}
