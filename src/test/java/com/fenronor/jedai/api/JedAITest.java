package com.fenronor.jedai.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.fenronor.jedai.core.internal.JedAiLogger;
import com.privizo.encoderm.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity's path into the SDK with coarse location granted: JedAI.setup(this) and start() in
 * onCreate, stop() in onDestroy. The SDK's hidden strings are blank in this project, and the first
 * one start() needs is the logger name that JedAiLogger decodes in its static initializer; the
 * failure reaches MainActivity, and stop() then has no API to stop and does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JedAITest {

    @Test
    public void mainActivityStartsAndStopsTheSdkUpToTheBlankLoggerName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        try {
            controller.create();
            fail("start() ran past the blank logger name");
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
            assertEquals(JedAiLogger.class.getName(), e.getCause().getStackTrace()[0].getClassName());
        }
        controller.destroy();
    }
}
