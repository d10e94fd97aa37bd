/*
 * Shows image files from a list of paths, binding each row's ImageView through Glide as a bitmap.
 * Tapping a row opens the image_view activity with three extras: the tapped path, its position and
 * a copy of the whole path list. With these the viewer can page through all the images, starting
 * from the tapped one.
 */
package com.torletor.storystatussaver.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torletor.storystatussaver.Activity.image_view;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataAdapter  extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private List<String> dataArrayList ;
    private LayoutInflater  layoutInflater ;
    private Context ctx;
    public DataAdapter(Context context, List<String> data){

      ctx = context;
      dataArrayList = data;
      layoutInflater = LayoutInflater.from(ctx);
    }
    /**
     * Looks up the image and its clickable container once per inflated row, so rebinding a
     * recycled row skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

       ImageView imageView ;
       RelativeLayout relativeLayout ;
        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            relativeLayout = itemView.findViewById(R.id.image_relative);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.image_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, @SuppressLint("RecyclerView")  final int position) {

        Glide.with(ctx)
                .asBitmap()
                .load(Uri.fromFile(new File(dataArrayList.get(position)))) // Uri of the picture
                .into(holder.imageView);


        // A new listener replaces the recycled row's old one, so each tap uses the position and
        // path of the current bind.
        holder.relativeLayout.setOnClickListener(view -> {
            Intent intent=new Intent(ctx.getApplicationContext(), image_view.class);
            intent.putExtra("path",dataArrayList.get(position));
            // putStringArrayListExtra needs an ArrayList while the field is any List, so the paths
            // are copied into one sized to fit.
            ArrayList<String> temp = new ArrayList<>(dataArrayList.size() );
            temp.addAll(dataArrayList);
            intent.putStringArrayListExtra("allPaths",temp);
            intent.putExtra("position",position);

            ctx.startActivity(intent);
        });
    }
    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

}
