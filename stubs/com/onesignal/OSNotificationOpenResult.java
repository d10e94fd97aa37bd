/*
 * Stand-in for the push-notification SDK (not served here): what a tap on a notification gives.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
