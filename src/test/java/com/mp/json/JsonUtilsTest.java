package com.mp.json;

import static org.junit.Assert.assertEquals;

import com.mp.utils.MPException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    public static class Item implements IJsonParsable {
        private String name;
        private final List<String> tags = new ArrayList<>();

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<String> getTags() { return tags; }

        public List<JsonMapping> getJsonMapping() {
            List<JsonMapping> list = new ArrayList<>();
            try {
                list.add(JsonMappingFactory.createAttribute(this, "name", "name", String.class));
                list.add(JsonMappingFactory.createValueArray(this, "tags", "getTags", String.class));
            } catch (MPException e) {
                throw new AssertionError(e);
            }
            return list;
        }
        public void parseJson(JSONObject json, int mode) throws MPException { JsonUtils.parseJsonAt(this, json, mode); }
        public void parseJson(JSONObject json) throws MPException { JsonUtils.parseJson(this, json); }
        public void populateJson(JSONObject json, int mode) throws MPException { JsonUtils.populateJsonAt(this, json, mode); }
        public void populateJson(JSONObject json) throws MPException { JsonUtils.populateJson(this, json); }
    }

    @Test
    public void parsesAModelAndWritesItBack() throws Exception {
        Item item = new Item();
        item.parseJson(JsonUtils.parseJsonObject("{\"name\":\"Final\",\"tags\":[\"live\",\"cup\"]}"));
        assertEquals("Final", item.getName());
        assertEquals(2, item.getTags().size());

        JSONObject out = new JSONObject();
        item.populateJson(out);
        assertEquals("Final", out.getString("name"));
        assertEquals("cup", out.getJSONArray("tags").getString(1));
    }
}
