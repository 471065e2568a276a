/*
 * Checks one event's round trip: JsonUtils.parseJsonObject turns the string into an object,
 * Event2.parseJson fills the model, and populateJson writes it back to a fresh JSONObject. The
 * test expects list order to be kept both ways, so the second name entry is the one carrying
 * locale_id 7.
 */
package com.mp.json;

import static org.junit.Assert.assertEquals;

import com.privizo.encoderm.lib.model.Event2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    @Test
    public void parsesAnEventAndWritesItBack() throws Exception {
        String json = "{\"event_ref\":\"E1\",\"event_status\":2,\"event_action_type\":1,"
                + "\"event_name\":[{\"name\":\"Finale\",\"locale_code\":\"fr-fr\"},{\"name\":\"Final\",\"locale_code\":\"en-us\",\"locale_id\":7}],"
                + "\"event_tags\":[\"live\",\"cup\"],\"event_timezone\":\"UTC+8\","
                + "\"event_estimated_start_date\":\"2024-05-01\",\"event_estimated_start_timestamp\":1714521600000,"
                + "\"event_live_video_uri\":\"http://127.0.0.1/live.m3u8\",\"event_startflip_uri\":\"s\",\"event_endflip_uri\":\"e\","
                + "\"event_poster_uri\":\"p\",\"event_watching_uri\":\"w\"}";
        Event2 event = new Event2();
        event.parseJson(JsonUtils.parseJsonObject(json));
        assertEquals("E1", event.getEventRef());
        // The default name is the second entry's, not the first entry "Finale".
        assertEquals("Final", event.getDefaultEventName());
        assertEquals(7, event.getEventName().get(1).getLocaleId());
        assertEquals("cup", event.getEventTags().get(1));
        // Above int range, so the timestamp must survive as a long on both read and write.
        assertEquals(1714521600000L, event.getEventEstimatedStartTimestamp());

        JSONObject out = new JSONObject();
        event.populateJson(out);
        assertEquals(2, out.getInt("event_status"));
        // Written back in the order read, so index 0 is still the fr-fr name.
        assertEquals("Finale", out.getJSONArray("event_name").getJSONObject(0).getString("name"));
        assertEquals("live", out.getJSONArray("event_tags").getString(0));
        assertEquals("2024-05-01", out.getString("event_estimated_start_date"));
        assertEquals(1714521600000L, out.getLong("event_estimated_start_timestamp"));
    }
}
