/*
 * Checks that ThemeManager.SetTheme matches a colour value in any letter case, and leaves the
 * current theme unchanged for a value with no matching style.
 */
package com.torletor.storystatussaver.Activity;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.torletor.storystatussaver.App;
import com.torletor.storystatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private static int primary(ContextThemeWrapper context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void matchesAnyCaseAndLeavesTheThemeForAnUnknownValue() {
        // Starts from the theme_FF19C1B2 style so that any change to colorPrimary can be seen.
        ContextThemeWrapper context = new ContextThemeWrapper(App.app(), R.style.theme_FF19C1B2);
        ThemeManager.SetTheme(context, "ffa0365a");
        assertEquals(0xFFA0365A, primary(context));

        // An unknown value leaves colorPrimary at the previously applied 0xFFA0365A.
        ThemeManager.SetTheme(context, "FF000000");
        assertEquals(0xFFA0365A, primary(context));
    }
}
