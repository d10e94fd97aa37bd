/*
 * Checks the status lists on the main screen. It covers which files each tab takes from the status
 * folder, the message shown when a list is empty, and which messenger's folder is read when
 * several are installed. Helpers find the Images and Videos fragments, reduce paths to sorted file
 * names so order does not matter, and read the snackbar text.
 */
package com.torletor.storystatussaver.Fragment;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {

    private static ImageFragment images(AppCompatActivity main) {
        return (ImageFragment) fragment(main, ImageFragment.class);
    }

    private static VideoFragment videos(AppCompatActivity main) {
        return (VideoFragment) fragment(main, VideoFragment.class);
    }

    /**
     * Throws instead of returning null, so a missing tab fails with its class name.
     */
    private static Fragment fragment(AppCompatActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> names(List<String> paths) {
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        // Sorted because the folder listing order is not fixed.
        Collections.sort(names);
        return names;
    }

    /**
     * Unlike ImageViewTest.snackbar, this does not idle, so callers idle first.
     */
    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void mainScreenListsJpgImagesAndMp4VideosInTheirTabs() throws Exception {
        App.install("com.whatsapp");
        File folder = App.statuses("/WhatsApp");
        // Only lower-case ".jpg" and ".mp4" are kept, as asserted below; "d.JPG", "e.jpeg",
        // "f.MP4" and "g.txt" are left out.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4", "d.JPG", "e.jpeg", "f.MP4", "g.txt"}) {
            App.file(folder, name);
        }
        AppCompatActivity main = App.start();

        TabLayout tabs = main.findViewById(R.id.tabs_main);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(images(main).imagelist));
        assertEquals(Arrays.asList("c.mp4"), names(videos(main).videolist));
        RecyclerView grid = images(main).view.findViewById(R.id.recycler_view_image);
        // The grid's adapter holds the same two images.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void missingOrEmptyFolderShowsNoStatusMessage() throws Exception {
        App.install("com.whatsapp");
        AppCompatActivity main = App.start();
        App.idle(3000);
        images(main).onRefresh();
        App.idle(500);
        // With no status folder, refreshing finds no images, shows this message and leaves the
        // list empty.
        assertEquals("No Images Status Available", snackbar(main));
        assertEquals(0, images(main).imagelist.size());

        // An image alone does not fill the Videos tab, which still reports that no video is
        // available.
        App.file(App.statuses("/WhatsApp"), "a.jpg");
        App.idle(3000);
        videos(main).onRefresh();
        App.idle(500);
        assertEquals("No Video Status Available", snackbar(main));
        assertEquals(0, videos(main).videolist.size());
    }

    @Test
    public void firstInstalledMessengerFolderWins() throws Exception {
        App.file(App.statuses("/WhatsApp"), "whatsapp.jpg");
        App.file(App.statuses("/WhatsApp Business"), "business.jpg");
        App.file(App.statuses("/GBWhatsapp"), "gb.jpg");
        App.file(App.statuses("/WhatsApp"), "whatsapp.mp4");
        App.file(App.statuses("/WhatsApp Business"), "business.mp4");
        App.file(App.statuses("/GBWhatsapp"), "gb.mp4");
        // Only com.gbwhatsapp is installed, so "/GBWhatsapp" is read even though the other two
        // folders also hold files.
        App.install("com.gbwhatsapp");
        AppCompatActivity main = App.start();
        assertEquals(Arrays.asList("gb.jpg"), names(images(main).imagelist));
        assertEquals(Arrays.asList("gb.mp4"), names(videos(main).videolist));
        // The chosen package is kept in a static field on ImageFragment.
        assertEquals("com.gbwhatsapp", ImageFragment.packageName);

        // Once Business is installed alongside GB, refreshed lists come from the Business folder,
        // so Business takes precedence over GB.
        App.install("com.whatsapp.w4b");
        images(main).onRefresh();
        videos(main).onRefresh();
        assertEquals(Arrays.asList("business.jpg"), names(images(main).imagelist));
        assertEquals(Arrays.asList("business.mp4"), names(videos(main).videolist));

        // With all three installed, WhatsApp wins, giving the order com.whatsapp, then
        // com.whatsapp.w4b, then com.gbwhatsapp.
        App.install("com.whatsapp");
        images(main).onRefresh();
        videos(main).onRefresh();
        assertEquals(Arrays.asList("whatsapp.jpg"), names(images(main).imagelist));
        assertEquals(Arrays.asList("whatsapp.mp4"), names(videos(main).videolist));
        assertEquals("com.whatsapp", ImageFragment.packageName);
    }
}
