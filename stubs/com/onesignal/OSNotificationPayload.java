/*
 * Stand-in for the push-notification SDK (not served here): a notification's content.
 */
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
