/*
 * Checks the splash screen's two outcomes. It asks for storage only after its delay; when allowed,
 * it opens MainActivity and finishes. When denied, it shows a toast and stays open.
 */
package com.torletor.storystatussaver.Activity;

import android.app.Activity;

import com.torletor.storystatussaver.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void allowedStorageOpensMainScreenAfterThreeSeconds() throws Exception {
        Activity splash = App.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        App.idle(2900);
        // At 2900 ms no request has been made yet; answerPermissions then idles 3000 ms more
        // before answering.
        assertNull(shadowOf(splash).getLastRequestedPermission());

        App.answerPermissions(splash, true);

        assertTrue(App.next() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedStorageToastsAndStays() throws Exception {
        Activity splash = App.launch();
        App.answerPermissions(splash, false);

        assertEquals("you have not permission", ShadowToast.getTextOfLatestToast());
        // A denial starts no activity, so the user stays on the splash.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
