package com.privonex.health.hppatient.modules.jalsalio.models.history;

import org.json.JSONObject;

/**
 * One entry of a PHR item's change log ("history[0].events[i]"): which property changed, its old
 * and new values and when (epoch milliseconds; null when the entry has none).
 */
public class Event {
    private Long dateCreated;
    private String propertyName;
    private String oldValue;
    private String newValue;

    public Event(JSONObject object) {
        // A missing or JSON-null dateCreated leaves the field null; optLong alone would give 0 and
        // look like a real epoch time.
        if (object.has("dateCreated") && !object.isNull("dateCreated")) {
            dateCreated = object.optLong("dateCreated");
        }
        // isNull is also true when the key is absent, so a missing key gives null rather than "".
        propertyName = object.isNull("propertyName") ? null : object.optString("propertyName");
        oldValue = object.isNull("oldValue") ? null : object.optString("oldValue");
        newValue = object.isNull("newValue") ? null : object.optString("newValue");
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
