/*
 * Maps a stored theme color string to the style resource with the same name and applies it to the
 * given context. The match ignores case, so "ff19c1b2" picks the same style as "FF19C1B2". A
 * string matching none of the 19 branches leaves the context's current theme unchanged. Callers
 * run it before setContentView so the inflated views use the style.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Context;

import com.torletor.storystatussaver.R;

public class ThemeManager {

    /**
     * theme must be non-null, since equalsIgnoreCase is called on it. A new color needs both a
     * style resource and a branch here to take effect.
     */
    public static void SetTheme(Context context,String theme){
        // Each style name repeats the color string it matches, so the branch and the resource must
        // be kept in step.
        if (theme.equalsIgnoreCase("FF19C1B2")){
             context.setTheme(R.style.theme_FF19C1B2);
        }
        else if (theme.equalsIgnoreCase("FFF74242")){
            context.setTheme(R.style.theme_FFF74242);
        }
        else if (theme.equalsIgnoreCase("FFA04545")){
            context.setTheme(R.style.theme_FFA04545);
        }
        else if (theme.equalsIgnoreCase("FFDD962B")){
            context.setTheme(R.style.theme_FFDD962B);
        }
        else if (theme.equalsIgnoreCase("FF8F6E2D")){
            context.setTheme(R.style.theme_FF8F6E2D);
        }
        else if (theme.equalsIgnoreCase("FFDF7C31")){
            context.setTheme(R.style.theme_FFDF7C31);
        }
        else if (theme.equalsIgnoreCase("FFD89664")){
            context.setTheme(R.style.theme_FFD89664);
        }
        else if (theme.equalsIgnoreCase("FF9ACC3D")){
            context.setTheme(R.style.theme_FF9ACC3D);
        }
        else if (theme.equalsIgnoreCase("FF5B7035")){
            context.setTheme(R.style.theme_FF5B7035);
        }
        else if (theme.equalsIgnoreCase("FF498AA8")){
            context.setTheme(R.style.theme_FF498AA8);
        }
        else if (theme.equalsIgnoreCase("FF5EA7E0")){
            context.setTheme(R.style.theme_FF5EA7E0);
        }
        else if (theme.equalsIgnoreCase("FF5259F7")){
            context.setTheme(R.style.theme_FF5259F7);
        }
        else if (theme.equalsIgnoreCase("FF505388")){
            context.setTheme(R.style.theme_FF505388);
        }
        else if (theme.equalsIgnoreCase("FFBDABF1")){
            context.setTheme(R.style.theme_FFBDABF1);
        }
        else if (theme.equalsIgnoreCase("FF7863B4")){
            context.setTheme(R.style.theme_FF7863B4);
        }
        else if (theme.equalsIgnoreCase("FFC06FEB")){
            context.setTheme(R.style.theme_FFC06FEB);
        }
        else if (theme.equalsIgnoreCase("FF6C2E8B")){
            context.setTheme(R.style.theme_FF6C2E8B);
        }
        else if (theme.equalsIgnoreCase("FFEE4782")){
            context.setTheme(R.style.theme_FFEE4782);
        }
        else if (theme.equalsIgnoreCase("FFA0365A")){
            context.setTheme(R.style.theme_FFA0365A);
        }
    }

}
