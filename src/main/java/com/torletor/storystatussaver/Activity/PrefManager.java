/*
 * Wraps one private SharedPreferences file holding a first-launch flag and a theme color string.
 * Writes go through apply, so they are visible to later reads at once and reach disk in the
 * background.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private SharedPreferences pref;
    private static final String PREF_NAME = "androidhive-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    // shared pref mode
    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    public boolean isFirstTimeLaunch() {
        // Reads true until setFirstTimeLaunch(false) has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    //Theme Color
    public String getTheme(){
        // Defaults to "FF19C1B2" and is stored without '#'; callers prefix '#' for parseColor and
        // pass it unchanged to ThemeManager.
        return pref.getString("theme_color","FF19C1B2");
    }
    public void setTheme(String color){
        pref.edit().putString("theme_color",color).apply();
    }

}
