/*
 * A full-screen pager over a list of image file paths passed in through the launching intent, with
 * share, save-a-copy, set-as-wallpaper and delete actions on the page showing. As in the video
 * screen, path follows the visible page and every button reads it at click time. Saving decodes
 * the image and re-encodes it as JPEG into a folder on external storage. It then inserts a
 * MediaStore row built by getImageContent, and the click handler broadcasts a scan of the new
 * file. The interstitial is kept in this class's own static field and is requested or shown at
 * start and on each way out.
 */
package com.torletor.storystatussaver.Activity;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torletor.storystatussaver.Adapter.CustomPagerAdapter;
import com.torletor.storystatussaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class image_view extends AppCompatActivity {

    /**
     * path is the image on the visible page. imgName is the absolute path of the last copy saved.
     */
    String path,imgName;
    FloatingActionButton share_btn,delete_btn,save_btn,gallery_btn;
    RelativeLayout relativeLayout;
    File imgFile;

    /**
     * Separate from the video screen's field, so each screen loads and keeps its own interstitial.
     */
    static InterstitialAd mInterstitialAd;
    private ArrayList<String> allPaths = new ArrayList<>();
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefManager = new PrefManager(this);
        ThemeManager.SetTheme(this, prefManager.getTheme());

        setContentView(R.layout.activity_image_view);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar_image_view);
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));

        FloatingActionMenu fab = findViewById(R.id.fam_master);
        fab.setMenuButtonColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        relativeLayout = findViewById(R.id.image_view_relative);

        Bundle myBundle = getIntent().getExtras();
        // The same precondition as the video screen: both extras present and position inside
        // allPaths.
        allPaths = myBundle.getStringArrayList("allPaths");
        int position = myBundle.getInt("position");
        path = allPaths.get(position);

        // Shows a leftover loaded ad at once; otherwise it builds a new one, starts its load and
        // lets showAd try.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd();
        }
        else{
            adViewInterstitial();
            showAd();
        }

        CustomPagerAdapter adapter = new CustomPagerAdapter(this,allPaths);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position,true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int pos) {
                // Keeps path on the visible page so share, save, wallpaper and delete all use it.
                path = allPaths.get(pos);
            }
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int pos) { }
        });

        share_btn = findViewById(R.id.btn_img_share);
        share_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        save_btn = findViewById(R.id.btn_img_save);
        save_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        delete_btn = findViewById(R.id.btn_img_delete);
        delete_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        gallery_btn = findViewById(R.id.btn_img_gallery);
        gallery_btn.setColorNormal(Color.parseColor("#"+prefManager.getTheme()));

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Share uri :",""+Uri.parse(path));
                share();
            }
        });

        ImageView back_btn_image_view = findViewById(R.id.back_btn_image_view);
        back_btn_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                showAd();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the file can't be decoded, img is null and compress throws inside the save
                // method's try. imgFile then stays null, so no scan is sent.
                Bitmap img = BitmapFactory.decodeFile(path);
                saveToInternalStorage(img);
                // imgFile is the new copy, or null when nothing was written.
                if (imgFile != null) {
                    getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)));
                }
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the video screen, the ad is also offered after a delete. The screen
                // closes whether or not the file was removed.
                if (deleteImage(path))
                {
                    getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                }
                finish();
                showAd();
            }
        });

        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Decodes the current image and hands it to the system as the wallpaper. An
                // IOException is only printed, and no snackbar is shown in that case.
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(image_view.this);

                try {
                    myWallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
                    Snackbar.make(relativeLayout, "Wallpaper Set Success Fully !", Snackbar.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        adinit();
    }
    private void adinit(){
        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a new interstitial for the shared field and starts loading it. Closing the ad starts
     * the next load, so the next showAd may find one ready.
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
     * Needs adViewInterstitial to have run at least once. Because loading is asynchronous, the
     * re-check straight after loadAd succeeds only if an earlier load has completed.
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

    /**
     * true only when the file existed and File.delete returned true. A path with no file returns
     * false without an attempt.
     */
    private boolean deleteImage(String pathname)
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
     * Resets imgFile, then writes a JPEG named with the current millis plus a random 0 to 999. For
     * example, 1500000000000 + 7 gives "1500000000007.jpg". The pixels are re-encoded rather than
     * the source bytes being copied. Any exception is printed and swallowed.
     */
    private void saveToInternalStorage(Bitmap bitmapImage) {
        imgFile = null;
        Date dt = new Date();
        Random rnd = new Random();
        int num1 = rnd.nextInt(1000);
        String num = String.valueOf(dt.getTime()+num1);
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Status Saver");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir.getAbsolutePath() + "/" + num + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, chosen to keep as much detail as a
            // re-encode allows.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Built after the stream is closed so file.length() reports the full written size.
            ContentValues content = getImageContent(file,num);
            // Set before the MediaStore insert. If the insert throws, imgFile still points at the
            // written file and the click handler still broadcasts a scan.
            imgFile = file;
            imgName = file.getAbsolutePath();
            Log.e("filename",""+file);
            Log.e("imageName",""+imgName);

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

            // Here the success snackbar is shown inside the save method itself, and only when
            // every earlier step completed.
            Snackbar.make(relativeLayout, "SuccessFully Saved!", Snackbar.LENGTH_SHORT).show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the MediaStore row for a saved image. BUCKET_ID is the hash of the lower-cased folder
     * path, and BUCKET_DISPLAY_NAME is the lower-cased folder name. "_size" and "_data" are the raw
     * column names for byte length and absolute path.
     */
    public ContentValues getImageContent(File file,String num) {
        ContentValues content = new ContentValues();
        content.put(MediaStore.Images.Media.TITLE, "Status Saver");
        content.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, num);
        content.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
        content.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        content.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
        content.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        content.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        content.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName().toLowerCase());
        content.put("_size", file.length());
        content.put("_data", file.getAbsolutePath());

        return content;
    }

    @Override
    public void onBackPressed() {
        // The ad is offered before the activity finishes. finishActivity(100) ends any child this
        // activity started with request code 100.
        showAd();
        finishActivity(100);
        super.onBackPressed();
    }

    /**
     * Parses path as a Uri and takes its path part. For a plain path such as "/x/y.jpg" the result
     * is that same path.
     */
    private File takeImageFile() {
        Uri uri = Uri.parse(path);
        File imageFile = new File(uri.getPath());
        Log.e("takeImageFile : ",""+imageFile);
        return imageFile;
    }

    /**
     * Shares the current image through the same FileProvider authority as the video screen, with
     * the type limited to images. NEW_TASK is required because the intent is started from the
     * application context.
     */
    public void share() {
        File file  = new File(path);
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.putExtra(Intent.EXTRA_TITLE, "Status");
        getApplicationContext().startActivity(share);


    }
}
