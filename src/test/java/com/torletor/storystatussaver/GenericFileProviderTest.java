/*
 * Checks under Robolectric that a file in external storage, handed out through the app's
 * FileProvider authority, becomes a content URI whose stream returns the file's bytes.
 */
package com.torletor.storystatussaver;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {

    @Test
    public void externalFileIsReadBackThroughItsContentUri() throws Exception {
        App.freshFileProvider();
        File file = App.file(Environment.getExternalStorageDirectory(), "shared.mp4");
        // The authority must match the provider's registered one, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(App.app(), "com.torletor.storystatussaver.provider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = App.app().getContentResolver().openInputStream(uri)) {
            byte[] read = new byte[64];
            // One read into 64 bytes is expected to return the whole ten-byte content.
            int length = in.read(read);
            // The test expects the file to hold its own name.
            assertArrayEquals("shared.mp4".getBytes(), Arrays.copyOf(read, length));
        }
    }
}
