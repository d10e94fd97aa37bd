/*
 * Shows a fullscreen splash for 3000 ms and then opens MainActivity. On Android M and later it
 * first checks read and write external storage permissions; if either is missing it requests them,
 * and MainActivity opens only from the result callback when the first result is granted. If the
 * user has already left the splash when the delay ends, nothing opens. startMainActivity finishes
 * the splash so it is not left on the back stack.
 */
package com.torletor.storystatussaver.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torletor.storystatussaver.R;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreenActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);
        // The Handler is created on the main thread, so the delayed runnable runs there and can
        // start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash finishes it, and then nothing more opens.
                if (isFinishing()) {
                    return;
                }

                // Below M, permissions are granted at install time, so no runtime check is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startMainActivity();
                }else{
                    if (checkAndRequestPermissions()){
                        startMainActivity();
                    }
                }
            }
        }, 3000);
    }


    /**
     * Request code that links the permission request to its result callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE: {
                // Only the first result is checked. When both are missing, READ is requested
                // first, so grantResults[0] is READ; when only WRITE is missing, it is WRITE. A
                // cancelled request gives an empty array and lands in the denial branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMainActivity();
                } else {
                    // After a denial the splash stays on screen and nothing else opens.
                    Toast.makeText(this, "you have not permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }


    /**
     * Returns true when both permissions are already granted. Otherwise it requests only the
     * missing ones and returns false, so MainActivity is started from onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ;
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MY_PERMISSIONS_REQUEST_STORAGE);
            return false;
        }
        return true;
    }

    private void startMainActivity() {
        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        finish();
    }

}
