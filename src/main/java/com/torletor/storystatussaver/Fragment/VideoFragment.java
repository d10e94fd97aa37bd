/*
 * Shows the video statuses found on shared storage in a two-column grid. It follows the same flow
 * as the image screen but keeps .mp4 files. onCreateView sets up the grid and posts the first
 * scan, and swipe-to-refresh and onActivityResult with request code 100 run later scans through
 * onRefresh. Each createList call chooses the folder from the first installed of three packages,
 * requires both storage permissions and hands a freshly built path list to a new VideoDataAdapter.
 * Unlike the image screen, it stores no package name.
 */
package com.torletor.storystatussaver.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.storystatussaver.Adapter.VideoDataAdapter;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    VideoDataAdapter dataAdapter;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    List<String> videolist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_statuses, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_fragment_video_status);
        recyclerView = view.findViewById(R.id.recycler_view_video);

        // Two columns per row, with rows scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The posted task clears adapter and list, then runs the first scan after the layout is
        // attached, rebuilding both.
        swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    dataAdapter=null;
                    videolist = null;
                    createList();
                }
            }
        );

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 reruns the scan; the result code and data are ignored.
        if(requestCode==100){
            this.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        Log.e("On Refresh Strat","Started !");
        createList();
        Log.e("On Refresh Finshed","Finished !");
    }

    /**
     * Builds a new videolist on every call, so refreshes never accumulate entries. Both branches
     * stop the refresh spinner, and an empty list shows a short Snackbar.
     */
    public void createList(){

        String baseDir=null;

        // Checked in the same fixed order as the image screen. Only the first installed match sets
        // baseDir.
        if (appInstalledOrNot("com.whatsapp")) {
            baseDir = "/WhatsApp";
        } else if (appInstalledOrNot("com.whatsapp.w4b")) {
            baseDir = "/WhatsApp Business";
        } else if (appInstalledOrNot("com.gbwhatsapp")) {
            baseDir = "/GBWhatsapp";
        }

        // requireNonNull throws if the fragment has no activity, rather than passing null into the
        // permission check. Both permissions must be granted before the folder is read.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            File[] files;

            // The folder path is the external storage root, then baseDir, then the fixed hidden
            // statuses subpath.
            File folder = new File(Environment.getExternalStorageDirectory().getPath()+baseDir+"/Media/.Statuses/");

            files = folder.listFiles();

            String extension;

            videolist=new ArrayList<>();

            // listFiles() returns null when the status folder does not exist
            if (files != null) {
                for (File file:files){

                    // Takes the text from the last dot onward, so "clip.v2.mp4" yields ".mp4".
                    extension=file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));

                    // Case-sensitive match, so ".MP4" files are left out.
                    if(Objects.equals(extension, ".mp4")){
                        videolist.add(file.getAbsolutePath());
                    }
                    Log.e("Data",file.getAbsolutePath());
                }
            }

            // The adapter is rebuilt per scan, so the grid always reflects the latest list.
            dataAdapter=new VideoDataAdapter(view.getContext(),videolist);

            recyclerView.setAdapter(dataAdapter);

            swipeRefreshLayout.setRefreshing(false);
        }else{
            System.out.print("WhatsApp Not installed !");
            swipeRefreshLayout.setRefreshing(false);
            videolist=new ArrayList<>();
        }
        // videolist is non-null here because both branches assign it.
        if(videolist.size()<=0){
            Snackbar.make(swipeRefreshLayout,"No Video Status Available",Snackbar.LENGTH_SHORT).show();
        }
        Log.e("Image List Size",""+videolist.size());
    }

    private boolean appInstalledOrNot(String packageName)
    {
        // requireNonNull fails fast when the fragment is detached from its activity.
        PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
        boolean app_installed;
        try
        {
            // A successful lookup means installed; a NameNotFoundException means not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }
}
