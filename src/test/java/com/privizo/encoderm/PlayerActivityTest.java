/*
 * Plays events from StubServer's data in PlayerActivity and checks what the player shows, asks the
 * server and stores. play passes the event's JSON as the EVENT_EXTRA and keeps the controller.
 * waitForPlayback polls until the play/pause button is enabled. requested searches the server's
 * request log for a substring. Every test has to call play, because the teardown uses the
 * controller it sets.
 */
package com.privizo.encoderm;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.privizo.encoderm.callbacks.GeoblockDialog;
import com.privizo.encoderm.lib.core.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private StubServer server;
    /**
     * Set by play and used by the teardown to run the rest of the lifecycle.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Leaves the player as the app does, which releases the process's one media player. */
    @After
    public void stopServer() {
        // The activity is torn down before the server stops, so requests made during teardown
        // still get an answer.
        controller.pause().stop().destroy();
        server.stop();
    }

    private PlayerActivity play(String ref) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(EventListActivity.EVENT_EXTRA, Screens.event(server, ref).toString());
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    /** Waits for the player's onPlay, which enables the play/pause button. */
    private static void waitForPlayback(final PlayerActivity player) throws Exception {
        Screens.waitFor("playback", () -> player.findViewById(R.id.player_play_pause_button).isEnabled());
    }

    private boolean requested(String part) {
        // It matches a part of any logged request, so a path fragment is enough.
        return server.requests().stream().anyMatch(r -> r.contains(part));
    }

    @Test
    public void aLiveEventIsCheckedValidatedAndPlays() throws Exception {
        PlayerActivity player = play("LIVE1001");
        waitForPlayback(player);

        assertEquals("City Marathon Live", player.getSupportActionBar().getTitle());
        // The media player comes from the AppManager singleton, not from the activity.
        assertTrue(AppManager.getInstance().getMediaPlayer().isPlaying());
        // The request log is the failure message; the status check and both listed playlist
        // variants must all have been fetched.
        assertTrue(server.requests().toString(), requested("/Event/GetEventStatus")
                && requested("/i/LIVE1001_1@1001/index_800000_av-p.m3u8") && requested("/i/LIVE1001_1@1001/index_1500000_av-p.m3u8"));
        assertEquals("a live event has no seek bar", View.GONE, player.findViewById(R.id.mediacontroller_seekbar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_cover_view).getVisibility());
    }

    @Test
    public void aVodPlaysFromItsSavedPosition() throws Exception {
        // commit writes 20000 under "position" synchronously, before the player is built and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("position", 20000).commit();
        PlayerActivity player = play("VOD2001");
        waitForPlayback(player);

        assertEquals(View.VISIBLE, player.findViewById(R.id.mediacontroller_seekbar).getVisibility());
        // Compared with >= because playback may already have moved past the saved point.
        assertTrue(AppManager.getInstance().getMediaPlayer().getCurrentPosition() >= 20000);
        assertFalse("a VOD is not validated nor status-checked", requested("/Event/GetEventStatus"));

        player.onBackPressed();
        assertTrue(player.isFinishing());
        // Leaving by back resets the saved position to 0; the default -1 tells a missing key apart
        // from 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(player).getLong("position", -1));
    }

    @Test
    public void aBlockedStreamShowsTheGeoblockDialog() throws Exception {
        PlayerActivity player = play("GEO1003");

        // The dialog is waited for by tag, and its positive button must finish the player.
        Screens.press(Screens.dialog(player, GeoblockDialog.TAG), DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());

        // a probe that cannot connect answers no HTTP code, so it is not taken for a success
        final List<Integer> codes = new ArrayList<>();
        // Port 1 on the loopback address accepts no connection, so the callback receives -1
        // instead of an HTTP status.
        NetworkUtils.requestResponseCode(player, "http://127.0.0.1:1/", codes::add);
        Screens.waitFor("the probe's code", () -> !codes.isEmpty());
        assertEquals(Integer.valueOf(-1), codes.get(0));
    }

    @Test
    public void anEndedLiveEventShowsTheEndCover() throws Exception {
        final PlayerActivity player = play("LIVE1004");

        // For an ended live event the cover shows, the bottom bar is hidden and nothing plays.
        Screens.waitFor("the end cover", () -> player.findViewById(R.id.player_cover_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.player_bot_bar_container).getVisibility());
        assertFalse(AppManager.getInstance().getMediaPlayer().isPlaying());
    }
}
