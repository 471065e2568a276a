/*
 * String constants; the registration service writes false under KEY_SENT_TOKEN when token handling
 * throws.
 */
package com.privizo.encoderm.firebase.notification;

public class NotificationKeys {

    // Shared Preferences Keys
    public static final String KEY_SENT_TOKEN = "sentTokenToServer";
    public static final String KEY_TOKEN = "key_token";
}
