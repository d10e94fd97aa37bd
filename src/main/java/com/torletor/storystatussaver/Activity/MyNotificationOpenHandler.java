/*
 * Reacts to a tapped OneSignal notification using its launch URL: with none it opens
 * WelcomeActivity, a non-empty URL opens in whatever app handles ACTION_VIEW, and an empty string
 * opens nothing. Both intents carry NEW_TASK because the stored context need not be an activity.
 */
package com.torletor.storystatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class MyNotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    private Context context;
    public MyNotificationOpenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String launchUrl = result.notification.payload.launchURL;
        if (launchUrl == null){
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (!launchUrl.equalsIgnoreCase("")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
