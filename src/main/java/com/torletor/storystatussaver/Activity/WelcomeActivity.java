/*
 * Decides on each start whether to show the welcome screen. Once the first-launch flag is cleared,
 * it goes straight to MainActivity. Otherwise it themes and shows the welcome layout, and clears
 * the flag only when Start is tapped. Both paths finish this activity, so Back does not return to
 * it.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.torletor.storystatussaver.R;

/**
 * Shown on the first launch only; afterwards it goes straight to MainActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchMainScreen();
            // Returning here skips setContentView, so no layout is drawn before the activity
            // finishes.
            return;
        }
        ThemeManager.SetTheme(this, prefManager.getTheme());
        setContentView(R.layout.activity_welcome);

        Button start = findViewById(R.id.btn_start);
        start.setBackgroundColor(Color.parseColor("#"+prefManager.getTheme()));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.setFirstTimeLaunch(false);
                launchMainScreen();
            }
        });
    }

    private void launchMainScreen() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
