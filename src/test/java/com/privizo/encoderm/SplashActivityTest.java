/*
 * Robolectric tests of SplashActivity against a StubServer. The first test launches from a search
 * deep link and expects MainActivity with hashtags and the link's keyword. The second raises the
 * config's compatible_version and expects a force-update dialog. The third starts without a
 * server, expects a no-connection dialog, and then expects its retry to reach MainActivity once
 * the server runs. Each test that starts a server keeps it in a field so that the @After method
 * stops it.
 */
package com.privizo.encoderm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.privizo.encoderm.callbacks.ForceUpdateDialogFragment;
import com.privizo.encoderm.callbacks.NoConnectionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Stays null in the no-connection test until that test starts a server partway through, so the
     * teardown checks for null before stopping.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds the intent a home-screen launch sends: MAIN with the LAUNCHER category, addressed
     * explicitly to SplashActivity and carrying no deep-link data.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void showsVersionThenOpensMainWithHashtagsAndDeepLinkKeyword() throws Exception {
        server = StubServer.start();
        // The keyword is padded with encoded spaces (%20), and MainActivity is expected to receive
        // it trimmed as "Jazz".
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example/share?action_type=2&page=search&keyword=%20Jazz%20"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Screens.launch(SplashActivity.class, deepLink);
        assertEquals("Version 1.0.4", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        Intent main = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertArrayEquals(new String[]{"#Marathon", "#Jazz", "#Sports", "#Music", "#Cycling", "#Football", "#Food"},
                main.getStringArrayExtra(MainActivity.POPULAR_HASHTAG_EXTRA));
        assertEquals("Jazz", main.getStringExtra("keyword"));
        assertTrue(splash.isFinishing());
        // indexOf gives -1 for a missing entry, so config >= 0 proves the config request was sent,
        // and the second check proves it came before the popular search terms request. On failure
        // the whole request log is printed as the message.
        int config = server.requests().indexOf("POST https://event-api.service.example/Config/GetAppConfig");
        assertTrue(server.requests().toString(), config >= 0
                && config < server.requests().indexOf("POST https://event-api.service.example/Event/GetPopularSearchTermList"));
    }

    @Test
    public void olderThanCompatibleVersionStopsAtForceUpdate() throws Exception {
        server = StubServer.start();
        // The expected dialog means versions are compared part by part as numbers: the third part
        // is 10 > 4, even though the string 1.0.10 sorts before 1.0.4.
        server.data().getJSONObject("config").put("compatible_version", "1.0.10");
        SplashActivity splash = Screens.launch(SplashActivity.class, launcher());

        ForceUpdateDialogFragment dialog = (ForceUpdateDialogFragment) Screens.dialog(splash, ForceUpdateDialogFragment.TAG);
        // Stopping at the dialog means the popular search terms request is never sent.
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.contains("GetPopularSearchTermList")));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://www.service.example/download", update.getDataString());
    }

    @Test
    public void noConnectionOffersRetryThatGoesOn() throws Exception {
        // No server has been started yet, so the first config fetch cannot connect.
        SplashActivity splash = Screens.launch(SplashActivity.class, launcher());

        NoConnectionDialog dialog = (NoConnectionDialog) Screens.dialog(splash, NoConnectionDialog.TAG);
        // Nothing is started while the dialog is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The server is started only after the dialog is up, so the retry can succeed where the
        // first attempt failed.
        server = StubServer.start();
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
