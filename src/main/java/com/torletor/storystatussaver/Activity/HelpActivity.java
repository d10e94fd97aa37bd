/*
 * Shows a help screen whose toolbar and four text views take the stored theme color, with a banner
 * ad at the bottom. The theme style is applied before the layout is inflated, and the toolbar
 * becomes the support action bar with an up arrow. Both the up arrow and the back key go through
 * onBackPressed, which finishes the screen.
 */
package com.torletor.storystatussaver.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.torletor.storystatussaver.R;

public class HelpActivity extends AppCompatActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        ThemeManager.SetTheme(this,prefManager.getTheme());
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.back_btn_help);
        toolbar.setTitle("Help");
        // The stored theme has no '#', so one is prefixed before parseColor.
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView textViewone = findViewById(R.id.tv_one);
        textViewone.setTextColor(Color.parseColor("#"+prefManager.getTheme()));

        TextView textViewtwo = findViewById(R.id.tv_two);
        textViewtwo.setTextColor(Color.parseColor("#"+prefManager.getTheme()));

        TextView textViewthree = findViewById(R.id.tv_three);
        textViewthree.setTextColor(Color.parseColor("#"+prefManager.getTheme()));

        TextView textViewfour = findViewById(R.id.tv_four);
        textViewfour.setTextColor(Color.parseColor("#"+prefManager.getTheme()));

        adinit();

    }

    /**
     * Initializes Mobile Ads and loads one banner into adView_banner.
     */
    private void adinit() {
        MobileAds.initialize(HelpActivity.this);

        final AdView mAdView = findViewById(R.id.adView_banner);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up navigation was handled.
        onBackPressed();
        return true;
    }
}
