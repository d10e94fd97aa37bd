/*
 * A full-screen pager over a list of video file paths passed in through the launching intent, with
 * share, save-a-copy and delete actions on whichever page is showing. onCreate reads the
 * "allPaths" and "position" extras and starts path at the chosen entry. The page listener then
 * keeps path in step, so each button acts on the visible video. Saving copies the bytes into a
 * folder on external storage and then asks the media scanner to index the copy. An interstitial
 * held in a static field is requested or shown at start and again when the user leaves.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torletor.storystatussaver.Adapter.CustomPagerVideoAdapter;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Video_view extends AppCompatActivity {

    /**
     * File path of the page now showing. The click handlers read it at click time, so they always
     * act on the current page.
     */
    String path;
    FloatingActionButton share_btn,delete_btn,save_btn,gallery_btn;
    /**
     * Written by saveToInternalStorage and read by the save click handler straight after that call
     * returns.
     */
    boolean suc = false;
    File savedFile;
    LinearLayout linearLayout;
    /**
     * Static, so a loaded ad outlives this instance and the next onCreate can show it without
     * building a new one.
     */
    static InterstitialAd mInterstitialAd;
    private ArrayList<String> allPaths = new ArrayList<>();
    private PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        // The theme is applied before setContentView so the inflated views pick it up.
        ThemeManager.SetTheme(this, prefManager.getTheme());

        setContentView(R.layout.activity_video_view);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getIntent().getExtras();

        // Both extras must be present, and position must be a valid index into allPaths, or get
        // throws IndexOutOfBoundsException.
        allPaths = bundle.getStringArrayList("allPaths");
        int position = bundle.getInt("position");
        path = allPaths.get(position);


        // Reuses an ad that an earlier instance already loaded; otherwise it creates one, starts
        // its load, and asks showAd to try.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd();
        }
        else {
            adViewInterstitial();
            showAd();
        }

        linearLayout = findViewById(R.id.video_view_linearlayout);
        Toolbar toolbar = findViewById(R.id.toolbar_video);
        // The stored theme has no leading '#'. It must be 6 or 8 hex digits, or parseColor throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        FloatingActionMenu fab = findViewById(R.id.fam_master);
        fab.setMenuButtonColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        CustomPagerVideoAdapter adapter = new CustomPagerVideoAdapter(this,allPaths);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Opens on the video the user tapped rather than page 0.
        viewPager.setCurrentItem(position,true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int pos) {
                path = allPaths.get(pos);

            }
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int pos) { }
        });

        ImageView back_btn_video_view = findViewById(R.id.back_btn_video_view);
        back_btn_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first lets the interstitial appear over whatever screen comes back.
                finish();
                showAd();
            }
        });

        share_btn = findViewById(R.id.btn_video_share);
        share_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));
        save_btn = findViewById(R.id.btn_video_save);
        save_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));
        delete_btn = findViewById(R.id.btn_video_delete);
        delete_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoWhatsApp(path);
            }
        });
        share_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveToInternalStorage(path);
                // suc is true only when this copy completed, and savedFile is that copy.
                if (suc) {
                    Snackbar.make(linearLayout, "SuccessFully Saved!", Snackbar.LENGTH_SHORT).show();
                    getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
                }
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan broadcast is sent only when the file was really removed, so the media
                // index drops it. The screen closes either way.
                if (deleteVideo(path))
                {
                    getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                }
                finish();
            }
        });

        // Starts the banner load last, after the layout and listeners are in place.
        adinit();

    }
    private void adinit(){
        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sends the file as a content URI from the FileProvider with authority package name +
     * ".provider". getUriForFile throws IllegalArgumentException if the file is outside that
     * provider's configured paths. The read grant lets the receiver open it. NEW_TASK is needed
     * because the intent is started from the application context, not the activity.
     */
    public void shareVideoWhatsApp(String filename){
        File file  = new File(filename);
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("*/*");
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.putExtra(Intent.EXTRA_TITLE, "Status");
        getApplicationContext().startActivity(share);

    }

    /**
     * Copies the video at path into "Status Saver" on external storage as a new .mp4. The name is
     * the current millis plus a random 0 to 999, e.g. 1500000000000 + 42 gives
     * "1500000000042.mp4". Any exception is printed and swallowed, and suc stays false.
     */
    private void saveToInternalStorage(String path) {
        // Cleared first so a failed copy can't leave an earlier true result behind.
        suc = false;
        Date dt = new Date();
        Random rnd = new Random();
        int num1 = rnd.nextInt(1000);
        String num = String.valueOf(dt.getTime()+num1);

        try {
            FileInputStream is = new FileInputStream(path);
            String root = Environment.getExternalStorageDirectory().toString();

            File myDir = new File(root + "/Status Saver");

            if (!myDir.exists()) {
                // If the folder can't be made, the FileOutputStream below throws and the catch
                // leaves suc false.
                myDir.mkdirs();
            }

            File file = new File(myDir.getAbsolutePath() + "/" + num + ".mp4");

            FileOutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            int length;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes just read, at most 1024.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            is.close();
            os.close();
            // Set only after both streams are closed, so a throw at any earlier step leaves
            // savedFile pointing at the previous copy.
            savedFile = file;
            suc = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file existed and delete succeeded. A missing file returns false
     * without any attempt.
     */
    private boolean deleteVideo(String pathname)
    {
        boolean deleted = false;
        File file = new File(pathname);
        if(file.exists())
        {
            deleted = file.delete();
            if(deleted)
            {
                System.out.println("file Deleted :" + pathname);
            }
            else
            {
                System.out.println("file not Deleted :" + pathname);
            }
        }
        return deleted;
    }

    /**
     * Replaces the shared ad with a new one and starts an asynchronous load. When the ad is
     * closed, the listener starts loading the next one so a later showAd can find it ready.
     */
    public void adViewInterstitial()
    {
        MobileAds.initialize(this);

        mInterstitialAd = new InterstitialAd(this);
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
     * Requires mInterstitialAd to be non-null, meaning adViewInterstitial has run. If the ad isn't
     * loaded it starts another load and checks once more. loadAd is asynchronous, so the second
     * check sees only a load that finished earlier.
     */
    public void showAd()
    {
        if(mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else{
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if(mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onBackPressed()
    {
        // The parent call finishes the activity, then the interstitial is offered.
        super.onBackPressed();
        showAd();
    }


}
