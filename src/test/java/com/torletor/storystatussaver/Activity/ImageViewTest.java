/*
 * Opens a status image from the Images tab and checks the viewer it starts. The intent carries
 * every listed path, and the pager starts on the tapped file and updates path as it moves. The
 * share, save, set-wallpaper and delete buttons each act on the shown file. Setup installs
 * com.whatsapp and writes two JPEGs into its status folder. The helpers tap and snackbar are also
 * used by VideoViewTest.
 */
package com.torletor.storystatussaver.Activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {

    /**
     * Written before each test. Tests compare their paths as a set or by index in the intent,
     * never by fixed order.
     */
    private File first, second;

    @Before
    public void layOutStatuses() throws Exception {
        App.install("com.whatsapp");
        first = App.file(App.statuses("/WhatsApp"), "first.jpg");
        second = App.file(App.statuses("/WhatsApp"), "second.jpg");
    }

    /**
     * Idles 500 ms so a posted snackbar is on screen; returns null when the window holds no
     * snackbar text.
     */
    static String snackbar(Activity activity) {
        App.idle(500);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Starts the app and taps the grid's item at position in the given tab's list. */
    static <T extends Activity> T tap(int recyclerId, int position) throws Exception {
        // Goes from the launcher through the splash with storage allowed, so every tap runs
        // against a fully started app.
        MainActivity main = App.start();
        RecyclerView grid = main.findViewById(recyclerId);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only queues an intent; App.next builds the activity it names, typed by the
        // caller's target.
        return App.next();
    }

    @Test
    public void tappedImageIsShownSharedSavedAndSetAsWallpaper() throws Exception {
        // Cleared so the assertion below shows that the viewer loads its own interstitial.
        image_view.mInterstitialAd = null;
        image_view viewer = tap(R.id.recycler_view_image, 1);
        Intent opened = viewer.getIntent();
        // Compared as sets because the fragment's file order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())),
                new HashSet<>(opened.getStringArrayListExtra("allPaths")));
        // The viewer's path is the intent's entry at the tapped index 1, whichever file that turns
        // out to be.
        assertEquals(opened.getStringArrayListExtra("allPaths").get(1), viewer.path);
        assertTrue(image_view.mInterstitialAd.isLoaded());

        ViewPager pager = viewer.findViewById(R.id.pager);
        // The pager opens on the tapped position; moving it to 0 must switch path to the first
        // entry.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(opened.getStringArrayListExtra("allPaths").get(0), viewer.path);

        viewer.findViewById(R.id.btn_img_share).performClick();
        Intent share = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertArrayEquals(Files.readAllBytes(new File(viewer.path).toPath()), App.shared(share));

        viewer.findViewById(R.id.btn_img_save).performClick();
        assertEquals("SuccessFully Saved!", snackbar(viewer));
        File[] saved = App.saved().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Saving also inserts a MediaStore row whose _data column is the copy's absolute path,
        // then broadcasts the copy's file uri.
        ShadowContentResolver.InsertStatement row =
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved[0].getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertEquals(Uri.fromFile(saved[0]), shadowOf(App.app()).getBroadcastIntents().get(0).getData());

        viewer.findViewById(R.id.btn_img_gallery).performClick();
        // Acts on the pager's current file and is checked by the bitmap now held as the system
        // wallpaper.
        assertEquals("Wallpaper Set Success Fully !", snackbar(viewer));
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deleteRemovesTheShownFileAndClosesEvenWhenItIsAlreadyGone() throws Exception {
        image_view viewer = tap(R.id.recycler_view_image, 0);
        File shown = new File(viewer.path);
        viewer.findViewById(R.id.btn_img_delete).performClick();
        assertFalse(shown.exists());
        assertTrue(viewer.isFinishing());
        // A successful delete broadcasts a media scan. It is cleared so the second pass can show
        // that none is sent when the file is already gone.
        Intent scan = shadowOf(App.app()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        shadowOf(App.app()).clearBroadcastIntents();

        viewer = tap(R.id.recycler_view_image, 0);
        // Deleting the file behind the viewer checks that delete still finishes the activity
        // without broadcasting.
        new File(viewer.path).delete();
        viewer.findViewById(R.id.btn_img_delete).performClick();
        assertTrue(viewer.isFinishing());
        assertTrue(shadowOf(App.app()).getBroadcastIntents().isEmpty());
    }
}
