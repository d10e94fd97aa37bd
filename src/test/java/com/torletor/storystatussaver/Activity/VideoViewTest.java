package com.torletor.storystatussaver.Activity;

import android.content.Intent;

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
    public void tappedVideoIsSharedSavedByteForByteAndDeleted() throws Exception {
        App.install("com.whatsapp");
        File video = App.file(App.statuses("/WhatsApp"), "clip.mp4");
        Video_view viewer = ImageViewTest.tap(R.id.recycler_view_video, 0);
        assertEquals(video.getPath(), viewer.path);

        viewer.findViewById(R.id.btn_video_share).performClick();
        Intent share = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());

        viewer.findViewById(R.id.btn_video_save).performClick();
        assertEquals("SuccessFully Saved!", ImageViewTest.snackbar(viewer));
        File[] saved = App.saved().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));

        viewer.findViewById(R.id.btn_video_delete).performClick();
        assertFalse(video.exists());
        assertTrue(viewer.isFinishing());
    }
}
