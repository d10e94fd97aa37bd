/*
 * Opens the first video in the Videos tab with two clips present. The pager builds both pages, but
 * only the shown clip plays. Share and save hand over the file's exact bytes, and delete removes
 * the file and closes the viewer.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.VideoView;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    @Test
    public void tappedVideoPlaysAloneAndIsSharedSavedByteForByteAndDeleted() throws Exception {
        App.install("com.whatsapp");
        // Names other than .jpg are written as their own bytes, so the two clips differ in
        // content.
        App.file(App.statuses("/WhatsApp"), "clip.mp4");
        App.file(App.statuses("/WhatsApp"), "other.mp4");
        Video_view viewer = ImageViewTest.tap(R.id.recycler_view_video, 0);
        File video = new File(viewer.path);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Both pages exist at once, so each is checked: a page must be playing exactly when its
        // path equals the viewer's path.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoView page = pager.getChildAt(i).findViewById(R.id.video_show);
            assertEquals(viewer.path.equals(shadowOf(page).getVideoPath()), page.isPlaying());
        }

        viewer.findViewById(R.id.btn_video_share).performClick();
        Intent share = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertArrayEquals(Files.readAllBytes(video.toPath()), App.shared(share));

        viewer.findViewById(R.id.btn_video_save).performClick();
        assertEquals("SuccessFully Saved!", ImageViewTest.snackbar(viewer));
        File[] saved = App.saved().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        // Unlike the image test, the saved copy is compared byte for byte with its source.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals(Uri.fromFile(saved[0]), shadowOf(App.app()).getBroadcastIntents().get(0).getData());

        viewer.findViewById(R.id.btn_video_delete).performClick();
        assertFalse(video.exists());
        assertTrue(viewer.isFinishing());
    }
}
