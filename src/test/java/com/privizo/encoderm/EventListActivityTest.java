/*
 * Drives EventListActivity against a fresh StubServer per test. search launches the screen with a
 * query extra, rows waits until the search has answered, and row finds a row by its title. tap
 * builds on these: it takes an event's name from the server's data, searches for it, and clicks
 * the row's poster. The second test then checks what each event action type does after the tap.
 */
package com.privizo.encoderm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privizo.encoderm.callbacks.ExternalVideoDialogFragment;
import com.privizo.encoderm.callbacks.LoadingDialog;
import com.privizo.encoderm.callbacks.MessageDialogFragment;
import com.privizo.encoderm.lib.model.Event2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {
    /**
     * Started before and stopped after every test, so each test sees the server's data afresh.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call launches a new activity; earlier ones from the same test stay alive.
     */
    private static EventListActivity search(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class)
                .putExtra(EventListActivity.QUERY_EXTRA, term);
        return Screens.launch(EventListActivity.class, intent);
    }

    /** The rows of the list once the search has answered. */
    private static RecyclerView rows(final EventListActivity list) throws Exception {
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // && binds tighter than ||, so this holds when the list is visible with at least one row,
        // or when the no-results section is visible; Screens.waitFor fails after 15000 ms
        // otherwise.
        Screens.waitFor("search results", () -> list.findViewById(R.id.swipe_refresh_layout).getVisibility() == View.VISIBLE
                && rows.getChildCount() > 0 || list.findViewById(R.id.section_no_results_found).getVisibility() == View.VISIBLE);
        return rows;
    }

    private static View row(RecyclerView rows, String name) {
        // Only rows attached to the RecyclerView are counted, so a row outside the laid-out area
        // is not found and the AssertionError is thrown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEventsFoundOrTheNoResultsSection() throws Exception {
        EventListActivity list = search("#Jazz");
        RecyclerView rows = rows(list);
        // The title is the query exactly as given, "#" included.
        assertEquals("#Jazz", list.getSupportActionBar().getTitle());
        assertEquals(View.GONE, list.findViewById(R.id.section_no_results_found).getVisibility());
        View jazz = row(rows, "Harbour Jazz Night");
        assertEquals("Fri, 12 Jul 2030", text(jazz, R.id.scheduled_date_head));
        assertEquals("7:30 PM - 10:30 PM", text(jazz, R.id.scheduled_time_head));
        assertEquals(View.GONE, jazz.findViewById(R.id.status).getVisibility());

        // The name is read from the server's data rather than written here, so the test follows
        // that data.
        String vodName = name(Screens.event(server, "VOD2001"));
        View vod = row(rows(search(vodName)), vodName);
        // For this VOD the time field shows 01:00 rather than a start-to-end range.
        assertEquals("01:00", text(vod, R.id.scheduled_time_head));

        EventListActivity none = search("no such event");
        // Called only to wait: with no rows, it returns once the no-results section shows.
        rows(none);
        assertEquals(View.VISIBLE, none.findViewById(R.id.section_no_results_found).getVisibility());
    }

    private static String name(JSONObject event) throws Exception {
        // The name is taken from the first entry of the event_name array.
        return event.getJSONArray("event_name").getJSONObject(0).getString("name");
    }

    /** Taps the poster of the event's row, found by searching its name. */
    private EventListActivity tap(String ref) throws Exception {
        String name = name(Screens.event(server, ref));
        EventListActivity list = search(name);
        row(rows(list), name).findViewById(R.id.image).performClick();
        return list;
    }

    @Test
    public void aTapActsOnTheEventActionType() throws Exception {
        // 1, live now: the status is asked, then the player opens
        tap("LIVE1001");
        // Screens.nextStarted waits on the application's queue of started activities, so it also
        // catches a start that follows the status request.
        Intent player = Screens.nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the whole event as a JSON string, and event_ref identifies which
        // one.
        assertEquals("LIVE1001", new JSONObject(player.getStringExtra(EventListActivity.EVENT_EXTRA)).getString("event_ref"));

        // 1, not started yet: a message
        EventListActivity list = tap("LIVE1002");
        MessageDialogFragment message = (MessageDialogFragment) Screens.dialog(list, MessageDialogFragment.TAG);
        assertEquals(list.getString(R.string.event_not_started_message), messageOf(message));

        // 2, a VOD: straight to the player
        assertEquals(PlayerActivity.class.getName(), shadowOf(tap("VOD2001")).getNextStartedActivity().getComponent().getClassName());

        // 3, external: confirm, then its page opens
        list = tap("EXT3001");
        // press also idles the main looper, so the view intent is sent before it is read.
        Screens.press(Screens.dialog(list, ExternalVideoDialogFragment.TAG), DialogInterface.BUTTON_POSITIVE);
        Intent external = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        // The page address is built from the event's ref.
        assertEquals("http://www.service.example/events/EXT3001", external.getDataString());

        // any other type: nothing, and the loading goes away
        Event2 other = new Event2();
        other.setEventActionType(4);
        // Type 4 falls outside 1 to 3 and is bound straight through bindItem; after idling, no
        // LoadingDialog may remain.
        list.bindItem(other, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG));
    }

    private static String messageOf(MessageDialogFragment dialog) {
        // The text is read from the view with android.R.id.message in the fragment's dialog.
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
