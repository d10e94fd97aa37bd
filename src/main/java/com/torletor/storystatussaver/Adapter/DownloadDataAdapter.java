/*
 * Lists saved images and videos from a list of file paths, showing each through Glide with a play
 * mark on anything not ending in .jpg. Tapping an image toggles a bar of share and delete buttons
 * under it, and tapping a video opens DownloadVideoView with its path. Share sends the file as a
 * FileProvider content URI to any app taking ACTION_SEND. Delete removes the file from storage and
 * its path from the list, then rebinds every row.
 */
package com.torletor.storystatussaver.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torletor.storystatussaver.Activity.DownloadVideoView;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class DownloadDataAdapter extends RecyclerView.Adapter<DownloadDataAdapter.ViewHolder> {
   List<String> dataArrayList ;
    LayoutInflater layoutInflater ;
    Context ctx;

    public DownloadDataAdapter(Context context, List<String> data){
       ctx = context;
       dataArrayList = data;
        layoutInflater = LayoutInflater.from(ctx);
    }

    /**
     * Holds the thumbnail, the play mark, the tap target and the hidden bar with its two buttons,
     * looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView ;
        LinearLayout linearLayout ;
        RelativeLayout play_btn ;
        FrameLayout frameLayout ;
        ImageView delete_btn , share_btn ;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.download_view_image);
            delete_btn = itemView.findViewById(R.id.download_adapter_linear_delete_btn);
            share_btn = itemView.findViewById(R.id.download_adapter_linear_share_btn);
            linearLayout = itemView.findViewById(R.id.download_adapter_linear);
            frameLayout = itemView.findViewById(R.id.download_view_relative);
            play_btn = itemView.findViewById(R.id.relative_play_btn);

        }
    }
    @Override
    public DownloadDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.download_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView")  final int position) {
       // The type comes from the text after the last dot, compared case-sensitively with ".jpg",
       // so "a.JPG" or "a.jpeg" count as video. A path with no dot makes lastIndexOf return -1,
       // and substring then throws StringIndexOutOfBoundsException.
       // A recycled holder may come from another row, so the play mark and the bar are set anew.
       if (Objects.equals(dataArrayList.get(position).substring(dataArrayList.get(position).lastIndexOf(".")), ".jpg")){
           holder.play_btn.setVisibility(View.GONE);
       } else {
           holder.play_btn.setVisibility(View.VISIBLE);
       }
       // The bar starts hidden on each bind, so it never carries over from the row a holder showed
       // before.
       holder.linearLayout.setVisibility(View.GONE);
        Log.e("D1",""+ dataArrayList.get(position));
        Glide.with(ctx)
                .load(Uri.fromFile(new File(dataArrayList.get(position)))) // Uri of the picture
                .into(holder.imageView);
        // The tap repeats the .jpg test at click time, using the position captured in this bind.
        holder.frameLayout.setOnClickListener(view -> {
            if (Objects.equals(dataArrayList.get(position).substring(dataArrayList.get(position).lastIndexOf(".")), ".jpg")){
                if (holder.linearLayout.getVisibility() == View.GONE) {
                    holder.linearLayout.setVisibility(View.VISIBLE);
                }
                else {
                    holder.linearLayout.setVisibility(View.GONE);
                }
            }
            else {
                Intent intent = new Intent(ctx.getApplicationContext() , DownloadVideoView.class);
                // Lets the start go through even when ctx is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("path",dataArrayList.get(position));
                ctx.startActivity(intent);
            }

        });

        holder.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoWhatsApp(dataArrayList.get(position));
                // The bar closes once sharing is handed off.
                holder.linearLayout.setVisibility(View.GONE);
            }
        });
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file and its row are removed; every row is bound again with its new position.
                deleteVideo(dataArrayList.get(position));
                // dataArrayList is the caller's list rather than a copy, so the caller sees the
                // removal too.
                dataArrayList.remove(position);
                notifyDataSetChanged();
                holder.linearLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }
    /**
     * Does nothing if the file is already gone. A failed delete is only printed, and the caller
     * drops the row either way.
     */
    private void deleteVideo(String path) {
        File file = new File(path);

        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + path);
            } else {
                System.out.println("file not Deleted :" + path);
            }
        }
    }
    public void shareVideoWhatsApp(String path) {

        // The wildcard type leaves the choice of receiver open to any app handling ACTION_SEND.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("*/*");
        // Grants the receiving app temporary read access to the content URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getUriForFile throws IllegalArgumentException unless a provider with the authority
        // packageName plus ".provider" is declared and its paths cover this file.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Status");
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added
        // above.
        ctx.getApplicationContext().startActivity(shareIntent);
    }
}
