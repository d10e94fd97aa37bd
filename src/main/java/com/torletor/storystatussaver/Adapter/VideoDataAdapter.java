/*
 * Lists video files from a list of paths, with each row showing an image Glide loads from the
 * local file. Tapping a row opens Video_view with three extras: the tapped path, its position and
 * a copy of the full path list. That screen can then page through every video, starting from the
 * tapped one.
 */
package com.torletor.storystatussaver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torletor.storystatussaver.Activity.Video_view;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDataAdapter extends RecyclerView.Adapter<VideoDataAdapter.ViewHolder> {

    Context ctx;
    List<String> dataArrayList ;
    LayoutInflater layoutInflater ;
    public VideoDataAdapter(Context context, List<String> data){
        ctx = context;
        dataArrayList = data;
        layoutInflater = LayoutInflater.from(ctx);
    }
    /**
     * Holds the thumbnail and its clickable container, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView ;
        RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_view_image);
            relativeLayout = itemView.findViewById(R.id.video_view_relative);

        }
    }
    @Override
    public VideoDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.video_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {

        Glide.with(ctx)
                .load(Uri.fromFile(new File(dataArrayList.get(position)))) // Uri of the picture
                .into(holder.imageView);
        Log.e("D1",""+ dataArrayList.get(position));

        // Each bind sets a new listener, so a recycled row uses its current position, not an old
        // one.
        holder.relativeLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ctx.getApplicationContext() , Video_view.class);
            // Lets the start go through even when ctx is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // putStringArrayListExtra takes only an ArrayList, so the List field is copied into
            // one sized to fit.
            ArrayList<String> temp = new ArrayList<>(dataArrayList.size() );
            temp.addAll(dataArrayList);
            intent.putStringArrayListExtra("allPaths",temp);
            intent.putExtra("position",position);
            intent.putExtra("path",dataArrayList.get(position));
            ctx.startActivity(intent);
        });
    }
    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }
}
