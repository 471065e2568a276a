package com.fenronor.jedai.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenronor.jedai.core.internal.JedAiLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MainActivity's path into the SDK: JedAI.setup(activity), then start() once coarse location is granted, then stop().
 * The SDK's hidden strings are blank in this project, and the first one start() needs is the logger name that
 * JedAiLogger decodes in its static initializer; the failure reaches the caller, and stop() then has no API to stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JedAITest {

    @Test
    public void startStopsAtTheBlankLoggerNameAndStopHasNothingToStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        JedAI.setup(activity);
        JedAI jedAI = JedAI.getInstance();
        assertNotNull(jedAI);

        try {
            jedAI.start();
            fail("start() ran past the blank logger name");
        } catch (ExceptionInInitializerError e) {
            Throwable cause = e.getCause();
            assertTrue(cause instanceof ArrayIndexOutOfBoundsException);
            StackTraceElement top = cause.getStackTrace()[0];
            assertEquals(JedAiLogger.class.getName(), top.getClassName());
            assertEquals("decodeString", top.getMethodName());
        }
        shadowOf(Looper.getMainLooper()).idle();

        try {
            jedAI.stop();
            fail("stop() found an API although start() failed");
        } catch (NullPointerException expected) {
            // JedAI.stop() calls the API that start() never got to make
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
