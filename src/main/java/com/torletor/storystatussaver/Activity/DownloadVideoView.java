/*
 * Plays one video file whose path arrives in the launching intent's "path" extra, offers share and
 * delete buttons, and shows banner and interstitial ads. The interstitial lives in a static field
 * that every instance of this activity shares: adViewInterstitial creates it and starts loading,
 * and showAd assumes it already exists, so onCreate creates it first whenever none is loaded.
 * Deleting the file sends a media scanner broadcast for the same path and then finishes the
 * activity. The stored theme is applied before the layout is inflated, and the same theme string
 * tints the toolbar and buttons.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torletor.storystatussaver.R;

import java.io.File;

public class DownloadVideoView extends AppCompatActivity {
    /**
     * Absolute file path from the intent extra; the player, share and delete actions all read it.
     */
    String path;
    LinearLayout linearLayout;
    FloatingActionButton delete_btn,save_btn,gallery_btn,share_btn;
    /**
     * Static, so a loaded ad outlives this instance and is reused by the next DownloadVideoView
     * opened in the same process.
     */
    static InterstitialAd mInterstitialAd;
    boolean suc = false;

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // The theme has to be set before setContentView, or the inflated views keep the default
        // style.
        ThemeManager.SetTheme(this,prefManager.getTheme());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_download_video_view);

        // The launching intent must carry a "path" string extra; getExtras returns null for an
        // intent without extras.
        path = getIntent().getExtras().getString("path");
        // Reuses an ad that an earlier instance already loaded; otherwise builds and loads a fresh
        // one before showAd touches it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd();
        } else {
            /* No interstitial ready yet, so create and load one first */
            adViewInterstitial();
            showAd();
        }
        linearLayout = findViewById(R.id.download_video_view_linearlayout);
        Toolbar toolbar = findViewById(R.id.toolbar_downloads_view);
        // The theme is stored without '#', so it is prefixed here for parseColor; the default
        // "FF19C1B2" becomes "#FF19C1B2", read as ARGB.
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));

        FloatingActionMenu floatingActionMenu = findViewById(R.id.fab_master);
        floatingActionMenu.setMenuButtonColorNormal(Color.parseColor("#"+prefManager.getTheme()));


        ImageView back_button = findViewById(R.id.back_btn_download_video_view);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                showAd();
            }
        });

        VideoView download_view_video_layout = findViewById(R.id.download_video_show);
        download_view_video_layout.setVideoPath(path);
        // A transparent background keeps the video surface visible behind the view.
        download_view_video_layout.setBackgroundColor(Color.TRANSPARENT);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(download_view_video_layout);
        download_view_video_layout.setMediaController(mediaController);

        // Playback starts as soon as the screen opens; the MediaController anchored above supplies
        // pause and seek.
        download_view_video_layout.start();

        share_btn = findViewById(R.id.btn_download_video_share);
        share_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        delete_btn = findViewById(R.id.btn_download_video_delete);
        delete_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideoWhatsApp(path);
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The scanner is told to rescan the path only when the file existed and was removed,
            // so media listings drop it; finish runs either way.
            if (deleteVideo(path)){
                getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            }
            finish();
            }
        });
        adinit();

    }

    /**
     * Initializes Mobile Ads and requests one banner for the adView_banner view in this layout.
     */
    private void adinit() {
        MobileAds.initialize(DownloadVideoView.this);
        final AdView mAdView = findViewById(R.id.adView_banner);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds an ACTION_SEND intent whose stream is a content URI from FileProvider under the
     * authority package name plus ".provider"; the file at path must fall under that provider's
     * configured paths or getUriForFile throws. No target package is set on the intent.
     */
    public void shareVideoWhatsApp(String path) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        // setFlags replaces all flags, so it has to come before addFlags; in the other order
        // NEW_TASK would be wiped out.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
        // NEW_TASK is required because the intent is started from the application context, not
        // from this activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
        share.putExtra(Intent.EXTRA_TITLE,"Status");
        getApplicationContext().startActivity(share);
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file returns
     * false without logging.
     */
    private boolean deleteVideo(String path){
        boolean del=false;
        File file = new File(path);

        if(file.exists()){
            if(file.delete()){
                System.out.println("file Deleted :"+path);
                del = true;}
            else{
                System.out.println("file not Deleted :"+path);
            }
        }
        return del;
    }

    /**
     * Replaces the shared static ad with a new one and starts loading it; the listener reloads
     * after each close so a later showAd can find one ready.
     */
    public void adViewInterstitial() {
        MobileAds.initialize(DownloadVideoView.this);
        mInterstitialAd = new InterstitialAd(DownloadVideoView.this);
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
    /**
     * Shows the shared interstitial when it is ready, otherwise requests another load.
     * mInterstitialAd must already exist, so adViewInterstitial has to run first.
     */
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first and finishes the activity, then the interstitial is
        // shown.
        showAd();
    }
}
