/*
 * Stand-in for the push-notification SDK (not served here): a received notification.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
