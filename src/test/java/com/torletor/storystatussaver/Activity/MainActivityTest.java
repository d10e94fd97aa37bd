/*
 * Checks the main screen's menu. The default theme paints the toolbar 0xFF19C1B2, and Downloads
 * and Help both open from the menu. Help repeats that colour on its toolbar and four texts, and
 * closes on Up. Picking a theme colour stores it and restyles the next screen.
 */
package com.torletor.storystatussaver.Activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Relies on setBackgroundColor leaving a ColorDrawable; any other background would fail the
     * cast.
     */
    private static int background(Toolbar toolbar) {
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    @Test
    public void menuLeadsToDownloadsAndHelp() throws Exception {
        MainActivity main = App.start();
        assertEquals(0xFF19C1B2, background((Toolbar) main.findViewById(R.id.toolbar_main)));

        shadowOf(main).clickMenuItem(R.id.action_downloads);
        assertTrue(App.next() instanceof Downloads);

        shadowOf(main).clickMenuItem(R.id.action_help);
        HelpActivity help = App.next();
        Toolbar toolbar = help.findViewById(R.id.back_btn_help);
        assertEquals("Help", toolbar.getTitle());
        assertEquals(0xFF19C1B2, background(toolbar));
        for (int id : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
            assertEquals(0xFF19C1B2, ((TextView) help.findViewById(id)).getCurrentTextColor());
        }
        help.onSupportNavigateUp();
        assertTrue(help.isFinishing());
    }

    @Test
    public void pickedThemeColourIsStoredAndStylesTheNextScreen() throws Exception {
        MainActivity main = App.start();
        shadowOf(main).clickMenuItem(R.id.action_theme);
        ListView colours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(19, colours.getCount());
        // Entry 11 of the 19 listed colours is the one later read back as "FF5259F7".
        colours.performItemClick(null, 11, 11);
        // The click recreates MainActivity; idling lets that run before the stored value is read.
        App.idle(100);

        // Read through a new PrefManager to show that the value outlives the activity's own
        // instance.
        assertEquals("FF5259F7", new PrefManager(main).getTheme());
        shadowOf(main).clickMenuItem(R.id.action_help);
        HelpActivity help = App.next();
        assertEquals(0xFF5259F7, background((Toolbar) help.findViewById(R.id.back_btn_help)));
        assertEquals(0xFF5259F7, ((TextView) help.findViewById(R.id.tv_one)).getCurrentTextColor());
        // Checks the theme resource too: colorPrimary resolves to the picked colour, and not only
        // the views painted by hand.
        TypedValue primary = new TypedValue();
        help.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF5259F7, primary.data);
    }
}
