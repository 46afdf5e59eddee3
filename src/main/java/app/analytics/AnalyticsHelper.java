/*
 * Holds analytics helpers: one method writes a single property into a fresh JSON object under the
 * key's wire name, and a payload type pairs an event with a property map.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    public static final int defaultValue = 0;

    public static void putProperty(PropertyKey key, String value) {
        String amount = value + " added with " + key + " to super";
        JSONObject properties = new JSONObject();
        try {
            properties.put(key.propertyName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final static class EventPayload {
        public AnalyticsEvent event;
        public Map<String, Object> properties;
        public Map<String, Object> attributes;

        public EventPayload(AnalyticsEvent event) {
            this.event = event;
            properties = new HashMap<>();
            // Both fields refer to one map, so an entry added through either is visible through
            // the other.
            attributes = properties;
        }

    }
}
