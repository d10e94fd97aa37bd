/*
 * Opens notifications through the registered open handler and checks where each one leads. A url
 * starts ACTION_VIEW for that url, an empty string starts nothing, and null starts
 * WelcomeActivity. The second test shows that the welcome screen waits for Start and is skipped on
 * the next open.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Intent;
import android.net.Uri;

import com.onesignal.OneSignal;
import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void openedNotificationLeadsToWelcomeOrItsUrlOrNothing() {
        OneSignal.openNotification("https://example.com/news");
        Intent view = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());

        OneSignal.openNotification("");
        assertNull(shadowOf(App.app()).getNextStartedActivity());

        OneSignal.openNotification(null);
        // Only peeks, leaving the intent queued.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(App.app()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeShowsOnceThenGoesStraightToMainScreen() throws Exception {
        OneSignal.openNotification(null);
        WelcomeActivity welcome = App.next();
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.btn_start).performClick();
        assertTrue(App.next() instanceof MainActivity);
        assertTrue(welcome.isFinishing());

        OneSignal.openNotification(null);
        welcome = App.next();
        // Start cleared the first-launch flag, so this instance finishes inside onCreate and
        // forwards to MainActivity.
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
