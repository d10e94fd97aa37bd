package com.torletor.storystatussaver.Fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The README's start, not a test (surefire's default names leave it out): with com.whatsapp
 * installed and the files of -Dstatuses=DIR in its status folder, it starts the app from its
 * launcher, lets the splash pass, allows storage, then prints the screen and its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        App.install("com.whatsapp");
        File[] given = new File(System.getProperty("statuses", "")).listFiles();
        if (given != null) {
            for (File file : given) {
                Files.copy(file.toPath(), new File(App.statuses("/WhatsApp"), file.getName()).toPath());
            }
        }
        AppCompatActivity screen = App.start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        TabLayout tabs = screen.findViewById(R.id.tabs_main);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            boolean images = fragment instanceof ImageFragment;
            if (!images && !(fragment instanceof VideoFragment)) {
                continue;
            }
            List<String> list = images ? ((ImageFragment) fragment).imagelist : ((VideoFragment) fragment).videolist;
            System.out.println("Tab " + tabs.getTabAt(images ? 0 : 1).getText() + ": " + list.size() + " file(s)");
            for (String path : list) {
                System.out.println("  " + new File(path).getName());
            }
        }
    }
}
