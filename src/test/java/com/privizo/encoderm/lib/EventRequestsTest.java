/*
 * Sends EventDetailsRequest and CurrentAndUpcomingEventsApi through the ApiManager of AppManager
 * to a StubServer started and stopped around each test. It then checks the fields each request
 * parses from the answer. A shared listener appends each response's return code to a list. send
 * waits for that list to grow by one and requires the new code to be 0.
 */
package com.privizo.encoderm.lib;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.privizo.encoderm.Screens;
import com.privizo.encoderm.lib.core.AppManager;
import com.privizo.encoderm.lib.events.CurrentAndUpcomingEventsApi;
import com.privizo.encoderm.lib.model.Event2;
import com.privizo.encoderm.lib.request.EventDetailsRequest;
import com.privizo.encoderm.lib.request2.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The two API calls that no screen makes, sent through the app's ApiManager to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EventRequestsTest {
    private StubServer server;
    /**
     * Holds return codes in arrival order; send uses the list's size to tell which entry answers
     * the request it just sent.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final IApiListener listener = new IApiListener() {
        @Override
        public void onReceivedResponse(int returnCode, RequestResponseBase requestResponse) {
            codes.add(returnCode);
        }

        // These requests give no image or XML answers, so both callbacks are left empty.
        @Override
        public void onImageResponse(int returnCode, Bitmap response, ImageView container) {
        }

        @Override
        public void onXmlResponse(int returnCode, String path) {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void send(ApiRequest request) throws Exception {
        // The answer to this request is the next entry: with two codes already recorded, it is
        // awaited as the third, at index 2.
        int answered = codes.size() + 1;
        AppManager.getInstance().getApiManager().sendPostRequest(request);
        Screens.waitFor("the answer", () -> codes.size() == answered);
        // Code 0 is required even for the unknown ref below, whose failure shows only in the
        // request's own status of 1.
        assertEquals(0, (int) codes.get(answered - 1));
    }

    @Test
    public void detailsOfAnEventOrNoneForAnUnknownRef() throws Exception {
        EventDetailsRequest ended = new EventDetailsRequest(listener);
        // In the server's data this event has both started and ended, so every actual time is
        // filled in.
        ended.setEventRef("LIVE1004");
        send(ended);
        assertEquals(0, ended.getStatus());
        assertEquals("1", ended.getEventType());
        assertEquals("2025-05-20", ended.getEventDate());
        assertEquals("UTC", ended.getEventTimezone());
        // Timestamps are epoch milliseconds. The actual start is 300000 ms (5 min) after the
        // estimated start, and the estimated end is 10800000 ms after it, matching the duration of
        // 3 * 3600 seconds.
        assertEquals(1747764000000L, ended.getEventEstimatedStartTimestamp());
        assertEquals("18:05:00", ended.getEventActualStartTime());
        assertEquals(1747764300000L, ended.getEventActualStartTimestamp());
        assertEquals("21:00:00", ended.getEventEstimatedEndTime());
        assertEquals(1747774800000L, ended.getEventEstimateEndTimestamp());
        // The actual end is 600000 ms (10 min) after the estimated end.
        assertEquals(1747775400000L, ended.getEventActualEndTimestamp());
        assertEquals(3 * 3600, ended.getEventEstimatedDuration());
        assertTrue(ended.getEventIsStarted());
        assertTrue(ended.getEventIsEnded());

        EventDetailsRequest upcoming = new EventDetailsRequest(listener);
        upcoming.setEventRef("LIVE1002");
        send(upcoming);
        assertFalse(upcoming.getEventIsStarted());
        assertFalse(upcoming.getEventIsEnded());
        // An event not yet started gives an empty actual start time and a zero actual end
        // timestamp, not null.
        assertEquals("", upcoming.getEventActualStartTime());
        assertEquals(0, upcoming.getEventActualEndTimestamp());

        EventDetailsRequest unknown = new EventDetailsRequest(listener);
        unknown.setEventRef("NONE0000");
        send(unknown);
        assertEquals(1, unknown.getStatus());
        assertEquals("Event not found", unknown.getMessage());
        // A failed lookup leaves the detail fields unset, so the date stays null.
        assertEquals(null, unknown.getEventDate());
    }

    @Test
    public void currentAndUpcomingEventsOfTheDataFile() throws Exception {
        CurrentAndUpcomingEventsApi api = new CurrentAndUpcomingEventsApi(listener);
        send(api);
        // Four events in all, three current and one upcoming; the refs below are compared in the
        // order the answer lists them.
        assertEquals(4, api.getEventInfo().size());
        assertEquals("[LIVE1001, GEO1003, EXT3001]", refs(api.getCurrentEvents()));
        assertEquals("[LIVE1002]", refs(api.getUpcomingEvents()));
    }

    /**
     * Collects the refs and uses List.toString, giving "[A, B]", so a whole list is compared as
     * one string.
     */
    private static String refs(List<Event2> events) {
        List<String> refs = new ArrayList<>();
        for (Event2 event : events) {
            refs.add(event.getEventRef());
        }
        return refs.toString();
    }
}
