/*
 * Checks that a token refresh in FcmIIdService subscribes FirebaseMessaging to the global topic
 * and starts FcmRegistrationIntentService. It runs under a plain Application, so the app's own
 * Application class does not run.
 */
package com.privizo.encoderm.firebase.notification;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcmIIdServiceTest {

    @Test
    public void tokenRefreshSubscribesToGlobalAndStartsRegistration() {
        Robolectric.setupService(FcmIIdService.class).onTokenRefresh();

        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        // getNextStartedService returns the oldest service start not yet read, here the one the
        // refresh made.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FcmRegistrationIntentService.class.getName(), started.getComponent().getClassName());
    }
}
