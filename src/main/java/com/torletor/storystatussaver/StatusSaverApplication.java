package com.torletor.storystatussaver;

import android.app.Application;

import com.onesignal.OneSignal;
import com.torletor.storystatussaver.Activity.MyNotificationOpenHandler;

/**
 * Registers the handler that opens tapped notifications when the app starts.
 */
public class StatusSaverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenHandler(this))
                .init();
    }
}
