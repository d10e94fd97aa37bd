/*
 * Builds the main screen. It reads the stored theme colour through PrefManager and applies it with
 * ThemeManager before inflating the layout, then paints the toolbar and tab strip with the same
 * hex value. A two-page ViewPager shows ImageFragment at position 0 and VideoFragment at position
 * 1, and the TabLayout takes its tab titles from that adapter. The menu starts Downloads or
 * HelpActivity, or lists theme colours; picking one stores it and recreates the activity, so
 * onCreate runs again with the new colour.
 */
package com.torletor.storystatussaver.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torletor.storystatussaver.Fragment.ImageFragment;
import com.torletor.storystatussaver.Fragment.VideoFragment;
import com.torletor.storystatussaver.R;

/**
 * Hosts the Images and Videos tabs; its menu leads to Downloads, Help and the theme colour.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read again by the theme dialog's listener, so it must exist before any
     * menu item is handled.
     */
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // Comes before setContentView because a theme applied after inflation would not style the
        // views already built.
        ThemeManager.SetTheme(this, prefManager.getTheme());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // The stored value has no leading '#'. For example, "FF5259F7" becomes "#FF5259F7", which
        // parses to the ARGB colour 0xFF5259F7.
        toolbar.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.view_pager_main);
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each tab's fragment is created once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ImageFragment() : new VideoFragment();
            }

            @Override
            public int getCount() {
                // Must agree with getItem and getPageTitle, where any position other than 0 falls
                // to the videos page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Images" : "Videos";
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs_main);
        tabLayout.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        // Builds one tab per adapter page, titled "Images" and "Videos" in that order.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_downloads:
                startActivity(new Intent(this, Downloads.class));
                return true;
            case R.id.action_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.action_theme:
                // Each entry is shown and stored as it stands, so every entry must be a hex colour
                // that parseColor accepts once '#' is prefixed.
                final String[] colors = getResources().getStringArray(R.array.theme_colors);
                new AlertDialog.Builder(this)
                        .setTitle("Theme")
                        .setItems(colors, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Screens read the colour in onCreate, so this one is rebuilt.
                                prefManager.setTheme(colors[which]);
                                recreate();
                            }
                        })
                        .show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
