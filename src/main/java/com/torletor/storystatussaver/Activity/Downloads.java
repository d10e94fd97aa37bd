/*
 * Lists every entry of the "Status Saver" directory on external storage in a two-column grid
 * through DownloadDataAdapter, and rereads it on pull-to-refresh. createList reads the directory
 * only when both storage permissions are granted, otherwise it shows an empty list; each call
 * builds a new adapter and stops the refresh spinner. The grid and refresh listener are set up
 * only when the directory exists when onCreate runs. A static interstitial, separate from the one
 * in DownloadVideoView, is created, loaded and shown the same way, and going back also shows it.
 */
package com.torletor.storystatussaver.Activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torletor.storystatussaver.Adapter.DownloadDataAdapter;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Downloads extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    DownloadDataAdapter dataAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Absolute paths of the directory entries; createList replaces the whole list on each call.
     */
    List<String> list;
    /**
     * Static and shared by every Downloads instance in the process; independent of the field with
     * the same name in DownloadVideoView.
     */
    static InterstitialAd mInterstitialAd;

    private PrefManager prefManager;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        ThemeManager.SetTheme(this,prefManager.getTheme());
        setContentView(R.layout.activity_downloads);
        Toolbar toolbar = findViewById(R.id.toolbar_downloads);
        toolbar.setTitle("Downloads");
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        setSupportActionBar(toolbar);
        // Same directory path that createList reads, built from the external storage root plus
        // "/Status Saver".
        File f = new File(Environment.getExternalStorageDirectory() + "/Status Saver");

        // When the directory is missing, recyclerView and swipeRefreshLayout stay unassigned and
        // no list is ever built.
        if (f.exists()) {

            swipeRefreshLayout = findViewById(R.id.swipe_download_activity_status);
            recyclerView = findViewById(R.id.recycler_view_download);
            GridLayoutManager grid = new GridLayoutManager(getApplicationContext(), 2);
            grid.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(grid);

            swipeRefreshLayout.setOnRefreshListener(this);
            // Posting defers the first load until the refresh layout's queued work runs, so the
            // adapter and setRefreshing calls act on an attached view.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    list = null;
                    createList();
                }
            });
        }
        else {
            System.out.print("Not Status Save !");
        }
        adinit();

        // Reuses an already loaded shared ad; otherwise creates one so showAd has an instance to
        // call.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd();
        } else {
            /* No interstitial ready yet, so create and load one first */
            adViewInterstitial();
            showAd();
        }
    }
    public void adViewInterstitial() {
        MobileAds.initialize(Downloads.this);
        mInterstitialAd = new InterstitialAd(Downloads.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }
    public void showAd(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    private void adinit() {
        MobileAds.initialize(this);

        final AdView mAdView = findViewById(R.id.adView_banner);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Requires both WRITE and READ external storage permissions; if either is missing the grid
     * gets an empty list. Every entry returned by listFiles, subdirectories included, becomes one
     * path, in whatever order listFiles returns them.
     */
    public void createList() {
        final File[] listFile;

        if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            File file = new File(Environment.getExternalStorageDirectory() + "/Status Saver");
            listFile = file.listFiles();
            // Create a list for the file paths
            list = new ArrayList<String>();

            // Create a for loop to get the list of File paths
            for (File f : listFile) {

                // Add the path of the file to the list
                list.add(f.getAbsolutePath());

                // Log them to double check
                Log.e("Data", f.getAbsolutePath());
            }
        } else {
            list = new ArrayList<String>();
        }
        Log.e("Image List Size", "" + list.size());

        // A new adapter is built on every refresh instead of updating the old one, so the grid
        // always matches the latest directory read.
        dataAdapter = new DownloadDataAdapter(getApplication(), list);
        recyclerView.setAdapter(dataAdapter);
        // Stops the spinner for both the swipe gesture and the first posted load.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns true when PackageManager knows the package name; NameNotFoundException means it is
     * not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onRefresh() {
        createList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The ad is shown first, then finishActivity(100) finishes any activity this one started
        // with request code 100, then super finishes this screen.
        showAd();
        finishActivity(100);
        super.onBackPressed();
    }

}
