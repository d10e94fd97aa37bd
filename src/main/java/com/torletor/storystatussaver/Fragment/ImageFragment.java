/*
 * Shows the image statuses found on shared storage in a two-column grid and rescans them on
 * swipe-to-refresh. onCreateView builds the grid and posts the first scan to the refresh layout.
 * Later scans come from onRefresh or from onActivityResult with request code 100. Each createList
 * call picks a status folder from the first installed of three packages, checks both storage
 * permissions, collects .jpg paths and installs a fresh adapter. It also records the chosen
 * package in a static field.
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

import com.torletor.storystatussaver.Adapter.DataAdapter;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    DataAdapter dataAdapter;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    List<String> imagelist;
    /**
     * Static, so it holds the package chosen by the latest scan of any ImageFragment instance. It
     * stays null until a scan finds one of the three packages installed.
     */
    public static String packageName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_statuses, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_fragment_image_status);
        recyclerView = view.findViewById(R.id.recycler_view_image);

        // Two columns per row, with rows scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first scan until the layout has been attached, instead of running it
        // inside onCreateView.
        swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    imagelist = null;
                    createList();
                }
            }
        );

        return view;
    }

    @Override
    public void onRefresh() {
        Log.e("On Refresh Strat","Started !");
        createList();
        Log.e("On Refresh Finshed","Finished !");
    }

    /**
     * Rebuilds imagelist from scratch on every call, so repeated refreshes never pile up
     * duplicates. Both branches stop the refresh spinner, and an empty result shows a short
     * Snackbar.
     */
    public void createList(){

        String baseDir=null;

        // The packages are checked in a fixed order. When several are installed, only the first
        // match sets baseDir and packageName.
        if (appInstalledOrNot("com.whatsapp")) {
            baseDir = "/WhatsApp";
            packageName="com.whatsapp";
        } else if (appInstalledOrNot("com.whatsapp.w4b")) {
            baseDir = "/WhatsApp Business";
            packageName="com.whatsapp.w4b";
        } else if (appInstalledOrNot("com.gbwhatsapp")) {
            baseDir = "/GBWhatsapp";
            packageName="com.gbwhatsapp";
        }

        // Both write and read permission must be granted. Otherwise no folder is read and the list
        // is left empty.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            File[] files;

            // The folder path is the external storage root, then baseDir, then the fixed hidden
            // statuses subpath.
            File folder = new File(Environment.getExternalStorageDirectory().getPath()+baseDir+"/Media/.Statuses/");

            files = folder.listFiles();

            String extension;

            imagelist=new ArrayList<>();

            // listFiles() returns null when the status folder does not exist
            if (files != null) {
                for (File file:files){

                    // Takes everything from the last dot, so "a.b.jpg" yields ".jpg".
                    extension=file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));

                    // The comparison is case-sensitive, so a file ending in ".JPG" is not listed.
                    if(Objects.equals(extension, ".jpg")){
                        imagelist.add(file.getAbsolutePath());
                    }
                    Log.e("Data",file.getAbsolutePath());
                }
            }

            // A new adapter per scan replaces the old one, so the grid matches the current list.
            dataAdapter=new DataAdapter(view.getContext(),imagelist);

            recyclerView.setAdapter(dataAdapter);

            swipeRefreshLayout.setRefreshing(false);
        }else{
            System.out.print("WhatsApp Not installed !");
            swipeRefreshLayout.setRefreshing(false);
            imagelist=new ArrayList<>();
        }
        // imagelist is non-null here because both branches assign it.
        if(imagelist.size()<=0){
            Snackbar.make(swipeRefreshLayout,"No Images Status Available",Snackbar.LENGTH_SHORT).show();
        }
        Log.e("Image List Size",""+imagelist.size());
    }


    /**
     * Returns true when the package manager returns info for the package. Returns false when that
     * lookup throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName)
    {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 triggers a rescan; the result code and data are ignored.
        if(requestCode==100){
            this.onRefresh();
        }
    }
}
