/*
 * Drives the Downloads screen, opened from the main menu, over files placed in the saved folder.
 * Tapping an image row shows its action bar, and share and delete act on the real file. A rebound
 * holder takes on the state of its new item. A video row opens the download player, whose share
 * and delete also act on the file. A second test denies storage before opening Downloads and
 * expects an empty list.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void savedImageRowSharesAndDeletesAndVideoRowOpensItsPlayer() throws Exception {
        File image = App.file(App.saved(), "saved.jpg");
        File video = App.file(App.saved(), "saved.mp4");
        MainActivity main = App.start();
        // Cleared so the assertion below shows that Downloads loads an interstitial itself.
        Downloads.mInterstitialAd = null;
        shadowOf(main).clickMenuItem(R.id.action_downloads);
        Downloads downloads = App.next();
        assertTrue(Downloads.mInterstitialAd.isLoaded());
        assertEquals(2, downloads.list.size());

        RecyclerView grid = downloads.findViewById(R.id.recycler_view_download);
        // The list order follows the directory listing, so rows are found by each file's path
        // rather than by a fixed position.
        View imageRow = grid.findViewHolderForAdapterPosition(downloads.list.indexOf(image.getPath())).itemView;
        View bar = imageRow.findViewById(R.id.download_adapter_linear);
        // The first tap opens the row's action bar; sharing then hides it again, as asserted
        // below.
        imageRow.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        imageRow.findViewById(R.id.download_adapter_linear_share_btn).performClick();
        Intent share = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // App.shared reads the EXTRA_STREAM uri through the content resolver, so equal bytes show
        // that the uri resolves to the saved image itself.
        assertArrayEquals(Files.readAllBytes(image.toPath()), App.shared(share));
        assertEquals(View.GONE, bar.getVisibility());

        // A scrolled grid binds the image row's holder to the video, and back.
        RecyclerView.ViewHolder holder = grid.getChildViewHolder(imageRow);
        // The bar is opened on the image before rebinding, so the GONE check below shows that
        // binding a video resets it instead of keeping the image's state.
        imageRow.performClick();
        grid.getAdapter().bindViewHolder(holder, downloads.list.indexOf(video.getPath()));
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.relative_play_btn).getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        // Binds the holder back to the image for the delete steps that follow.
        grid.getAdapter().bindViewHolder(holder, downloads.list.indexOf(image.getPath()));

        imageRow.performClick();
        imageRow.findViewById(R.id.download_adapter_linear_delete_btn).performClick();
        assertFalse(image.exists());
        // Lets the removal settle before counting: two files minus the deleted one leaves 1 row.
        App.idle(100);
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(downloads.list.indexOf(video.getPath())).itemView.performClick();
        DownloadVideoView player = App.next();
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.download_video_show)).getVideoPath());
        player.findViewById(R.id.btn_download_video_share).performClick();
        assertArrayEquals(Files.readAllBytes(video.toPath()), App.shared(shadowOf(App.app()).getNextStartedActivity()));
        player.findViewById(R.id.btn_download_video_delete).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());

        // With both files gone, a refresh must find nothing.
        downloads.onRefresh();
        assertEquals(0, downloads.list.size());
        Toolbar toolbar = downloads.findViewById(R.id.toolbar_downloads);
        // The navigation button is found by its type among the toolbar's children and clicked to
        // leave the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void storageRevokedLeavesTheListEmpty() throws Exception {
        App.saved();
        MainActivity main = App.start();
        // Denied after the main screen is open, so only the Downloads screen's own read meets the
        // revoked storage.
        shadowOf(App.app()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        shadowOf(main).clickMenuItem(R.id.action_downloads);
        Downloads downloads = App.next();
        assertEquals(0, downloads.list.size());
    }
}
