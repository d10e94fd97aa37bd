/*
 * Stand-in for the push-notification SDK (not served here): no push server. It keeps the handler
 * that the app registers, and openNotification plays a tapped notification into it.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** A tap on a notification whose launch URL is launchURL (null for none). */
    public static void openNotification(String launchURL) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchURL;
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
