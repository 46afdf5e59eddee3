// Stand-in back end: health trackers and the device readings posted as tracker entries.
//
// The catalogue of trackables (72, in five groups) is the organization's: its template (labels, field
// names, types, units, options, reference and absolute ranges, a "type" that picks the log layout) is
// what clientApi/getTrackerTemplate answers, keyed by the tracker name the app maps its ids to
// (ResourceUtils.getTrackableName). A patient's tracker ("my trackers") is made by the first entry for
// a trackable and goes when its last entry is deleted. Entries are kept per patient as the app sends
// them ({"version", "fields": [{label, name, value, unit?}], "note"}, fields in the order sent), with
// the time recorded, attachments, who made them, a change history and the care team's review comments.
// Unit settings and the trackers shown as graphs on the dashboard are kept per patient too.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TrackerEndpoints {
    static final String TRACKERS = "trackers", ENTRIES = "tracker-entries", SETTINGS = "tracker-settings";
    static final String[] GROUPS = {"Vital Signs", "Diabetes", "Lifestyle", "Lab Results", "Symptoms"};
    /** Unit settings, each with its choices (id -> unit) as the app's unit drop-downs number them. */
    static final String[] UNIT_KEYS = {"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol", "bloodKetone", "urineGlucose"};
    static final String[] SCALE = {"0=None", "1=Mild", "2=Moderate", "3=Severe", "4=Very severe"};

    /** The catalogue by trackable id, in catalogue order. */
    static final Map<String, JSONObject> CATALOGUE = new LinkedHashMap<>();

    private TrackerEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            catalogue();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // The template of every trackable, keyed by name (the app stores the reply as it comes).
        s.on("GET", "/clientApi/getTrackerTemplate", req -> template());
        // All trackables by group (my trackers screen, my devices, graphs on the dashboard).
        s.on("GET", "/i-api/clinical/healthTrackers/trackables/*", req -> {
            AccountEndpoints.signedIn(s, req);
            JSONArray groups = new JSONArray();
            for (int g = 0; g < GROUPS.length; g++) {
                JSONArray list = new JSONArray();
                for (JSONObject t : CATALOGUE.values()) {
                    if (t.getInt("group") == g + 1) {
                        list.put(trackable(t));
                    }
                }
                groups.put(new JSONObject().put("id", String.valueOf(g + 1)).put("name", GROUPS[g]).put("trackables", list));
            }
            return new JSONObject().put("status", true).put("trackables", groups);
        });
        s.on("GET", "/i-api/v1.0/clinical/healthTrackers/isTrackerActive", req -> {
            AccountEndpoints.signedIn(s, req);
            return new JSONObject().put("status", CATALOGUE.containsKey(String.valueOf(req.query.get("id"))));
        });
        // My trackers: the patient's trackers, the care-plan ones marked as monitored.
        s.on("GET", "/monitorClientApi/getTrackers", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String owner = a.getString("patientUuid");
            JSONArray out = new JSONArray();
            for (JSONObject tr : s.store.records(TRACKERS, owner)) {
                String tid = tr.getString("trackableId");
                out.put(new JSONObject().put("id", tr.getString("id")).put("trackableId", tid).put("name", tr.getString("name"))
                        .put("trackerType", tid).put("isMonitored", MonitoringEndpoints.isMonitored(s, a, tid))
                        .put("hasAttachment", CATALOGUE.get(tid).optBoolean("hasAttachment")));
            }
            return new JSONObject().put("status", true).put("trackers", out);
        });

        // Entries: add (trackerId -1 makes the patient's tracker), update, delete.
        s.on("POST", "/monitorClientApi/addTrackerEntry", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject t = CATALOGUE.get(p.optString("trackableId").trim());
            if (t == null) {
                return failed("Please choose a health tracker.");
            }
            JSONObject data = data(p.optString("data"), !p.optString("attachmentId").trim().isEmpty());
            if (data == null) {
                return failed("Please enter a value.");
            }
            JSONObject e = addEntry(s, a, t, data, time(p.optString("date")), zone(p), 1, p.optString("attachmentId"), "");
            return saved(s, req, a, e, "Your entry has been saved.");
        });
        s.on("POST", "/monitorClientApi/updateTrackerEntry", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String owner = a.getString("patientUuid");
            JSONObject e = s.store.get(ENTRIES, owner, p.optString("trackerEntryId").trim());
            if (e == null) {
                return failed("This entry no longer exists.");
            }
            JSONObject data = data(p.optString("data"), !p.optString("updateAttachmentid").trim().isEmpty());
            if (data == null) {
                return failed("Please enter a value.");
            }
            JSONArray changes = changes(e.getJSONObject("data"), data);
            long when = p.optString("date").trim().isEmpty() ? e.getLong("recordedDate") : time(p.optString("date"));
            if (when != e.getLong("recordedDate")) {
                changes.put("Recorded on: " + shown(e.getLong("recordedDate"), zone(p)) + " \u2192 " + shown(when, zone(p)));
            }
            e.put("data", data).put("recordedDate", when).put("recordedTime", when).put("lastUpdated", System.currentTimeMillis())
                    .put("attachmentIds", p.optString("updateAttachmentid").trim());
            e.getJSONArray("events").put(event("Updated by " + AccountEndpoints.fullName(a), zone(p), changes));
            check(s, a, e);
            MonitoringEndpoints.review(s, a, e);
            return saved(s, req, a, e, "Your entry has been updated.");
        });
        s.on("GET", "/monitorClientApi/deleteTrackerEntry", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String owner = a.getString("patientUuid");
            JSONObject e = s.store.get(ENTRIES, owner, String.valueOf(req.query.get("trackerEntryId")).trim());
            if (e == null || !e.optBoolean("canDelete")) {
                return failed("This entry cannot be deleted.");
            }
            s.store.delete(ENTRIES, owner, e.getString("id"));
            if (entries(s, owner, e.getString("trackableId"), null).isEmpty()) {
                s.store.delete(TRACKERS, owner, e.getString("trackerId"));
            }
            return new JSONObject().put("status", true).put("message", "The entry has been deleted.");
        });
        // Readings of devices (Bluetooth monitors, iHealth, Google Fit): a batch of entries; a reading
        // already sent (same trackerUUID) is not added twice.
        s.on("POST", "/api/v4/tracker/addBulkTrackerEntry", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String owner = a.getString("patientUuid");
            JSONArray batch = new JSONArray(p.optString("bulkTrackerEntryData", "[]"));
            int takenFrom = p.optInt("takenFrom", 1), added = 0;
            String tz = p.optString("tz");
            for (int i = 0; i < batch.length(); i++) {
                JSONObject item = batch.getJSONObject(i);
                JSONObject t = CATALOGUE.get(item.optString("trackerType"));
                JSONObject data = item.optJSONObject("config");
                String uuid = item.optString("trackerUUID");
                if (t == null || data == null || data.optJSONArray("fields") == null || !uuid.equals("-1") && !uuid.isEmpty() && seen(s, owner, uuid)) {
                    continue;
                }
                long when = item.optString("timeStampKey").matches("\\d{10,}") ? Long.parseLong(item.getString("timeStampKey"))
                        : bulkTime(item.optString("date"));
                addEntry(s, a, t, data.put("version", data.optInt("version", 1)).put("note", data.optString("note")),
                        when, tz, takenFrom, "", uuid);
                added++;
            }
            return new JSONObject().put("status", true).put("successCount", added)
                    .put("message", added + " of " + batch.length() + " readings saved.");
        });

        // Logs: all trackers (trackerId 0) or one tracker, newest first, paged; one trackable with its
        // graph data; the graph alone for a date range; one entry with its history.
        s.on("GET", "/monitorClientApi/getTrackerEntries", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String owner = a.getString("patientUuid");
            String trackerId = String.valueOf(req.query.get("trackerId")).trim();
            JSONObject tr = s.store.get(TRACKERS, owner, trackerId);
            List<JSONObject> list = entries(s, owner, tr == null ? null : tr.getString("trackableId"), null);
            JSONObject reply = page(s, req, a, list);
            if (tr != null) {
                reply.put("trackable", new JSONObject().put("id", tr.getString("trackableId")).put("name", tr.getString("name")));
            }
            return reply;
        });
        s.on("GET", "/monitorClientApi/getEntriesForTrackable", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String owner = a.getString("patientUuid");
            JSONObject t = CATALOGUE.get(String.valueOf(req.query.get("trackableId")).trim());
            if (t == null) {
                return failed("No such health tracker.");
            }
            long[] range = range(req);
            List<JSONObject> list = entries(s, owner, t.getString("id"), range);
            return page(s, req, a, list).put("trackable", trackable(t))
                    .put("graphPlotEntries", graph(t, list, zone(req.json())));
        });
        s.on("GET", "/monitorClientApi/getTrackerEntriesForGraphUsingTrackable", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject t = CATALOGUE.get(String.valueOf(req.query.get("trackableId")).trim());
            if (t == null) {
                return failed("No such health tracker.");
            }
            return new JSONObject().put("status", true)
                    .put("graphEntries", graph(t, entries(s, a.getString("patientUuid"), t.getString("id"), range(req)), zone(req.json())));
        });
        s.on("GET", "/monitorClientApi/getTrackerDetails", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject e = s.store.get(ENTRIES, a.getString("patientUuid"), String.valueOf(req.query.get("entryId")).trim());
            if (e == null) {
                return failed("This entry no longer exists.");
            }
            JSONObject t = CATALOGUE.get(e.getString("trackableId"));
            JSONArray events = new JSONArray();
            // The care team's review comments lead the history, newest first, then the entry's own events.
            JSONArray reviews = e.getJSONArray("reviewComments");
            for (int i = reviews.length() - 1; i >= 0; i--) {
                JSONObject r = reviews.getJSONObject(i);
                events.put(new JSONObject().put("history", new JSONObject().put("title", "Reviewed by "
                        + r.getJSONObject("patientMonitorTeamMember").getString("employeeName") + " on "
                        + shown(Long.parseLong(r.getString("dateCreated")), e.optString("timezone"))).put("values", new JSONArray().put(r.getString("msg")))));
            }
            JSONArray all = e.getJSONArray("events");
            for (int i = all.length() - 1; i >= 0; i--) {
                events.put(all.get(i));
            }
            return new JSONObject().put("status", true).put("entry", entryJson(s, req, a, e)).put("userSettings", units(s, a))
                    .put("trackable", trackable(t)).put("events", events)
                    .put("monitoredPackages", MonitoringEndpoints.monitoredPackages(s, a, t.getString("id")));
        });

        // Unit settings (settings screen and the unit drop-downs of the entry screens).
        s.on("GET", "/getUnitSettingsUsingToken", req ->
                new JSONObject().put("status", true).put("userSettings", units(s, AccountEndpoints.signedIn(s, req))));
        s.on("POST", "/setUnitSettingsUsingToken", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject units = units(s, a);
            int[] choices = {4, 2, 4, 2, 2, 2, 2, 2};
            for (int i = 0; i < UNIT_KEYS.length; i++) {
                String v = p.optString(UNIT_KEYS[i]).trim();
                if (v.matches("\\d+") && Integer.parseInt(v) >= 1 && Integer.parseInt(v) <= choices[i]) {
                    units.put(UNIT_KEYS[i], Integer.parseInt(v));
                }
            }
            return new JSONObject().put("status", true).put("userSettings", units);
        });
        // Device help pages (my devices FAQ, opened in a web view).
        String[][] faq = {{"/my-devices-faq", "My devices", "Connect a Bluetooth blood pressure monitor, glucometer or heart rate sensor from My devices, "
                + "or switch on Google Fit to bring in readings taken by other apps. Readings are added to your health trackers; a reading "
                + "already synced is not added twice. Switch a device off to stop syncing it."},
                {"/s/ixdadex-help-page", "Blood pressure monitor", "Switch the monitor on, hold its Bluetooth button until the light blinks and "
                        + "choose Connect in the app. Measure seated after five minutes of rest; the reading is saved to Blood Pressure and Pulse."},
                {"/s/dnurse-help-page", "Glucometer", "Plug the glucometer into the phone, insert a strip and apply the blood drop when the app asks. "
                        + "The reading is saved to Blood Sugar with the reading type you choose."},
                {"/app/help/devices/accumeter", "Bluetooth glucometer", "Pair the meter in the app, then take a reading: the meter sends it to "
                        + "Blood Sugar. Readings taken while the phone was away are sent at the next sync."}};
        for (String[] page : faq) {
            s.on("GET", page[0], req -> "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h2>" + page[1]
                    + "</h2><p>" + page[2] + "</p></body></html>");
        }

        // Trackers whose graphs show on the dashboard ("1##3##8").
        s.on("POST", "/monitorClientApi/setDefaultTrackers", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONArray list = new JSONArray();
            for (String id : req.json().optString("defaultTrackers").split("##")) {
                JSONObject t = CATALOGUE.get(id.trim());
                if (t != null) {
                    list.put(new JSONObject().put("trackableId", Integer.parseInt(t.getString("id"))).put("trackerType", t.getString("id"))
                            .put("trackerTypeName", t.getString("name")));
                }
            }
            settings(s, a).put("defaultTrackers", list);
            return new JSONObject().put("status", true).put("defaultTrackers", list);
        });
    }

    // ------------------------------------------------------------------ entries

    /** Adds an entry, making the patient's tracker for the trackable on its first entry. */
    static JSONObject addEntry(StandInServer s, JSONObject a, JSONObject t, JSONObject data, long when, String tz,
                               int takenFrom, String attachmentIds, String uuid) throws JSONException {
        String owner = a.getString("patientUuid");
        JSONObject tr = tracker(s, owner, t);
        long now = System.currentTimeMillis();
        JSONObject e = s.store.add(ENTRIES, owner, new JSONObject().put("trackerId", tr.getString("id"))
                .put("trackableId", t.getString("id")).put("trackerName", t.getString("name")).put("itemEntryType", "1")
                .put("data", data).put("recordedDate", when).put("recordedTime", when).put("timezone", tz)
                .put("dateCreated", now).put("lastUpdated", now).put("takenFrom", takenFrom).put("attachmentIds", attachmentIds.trim())
                .put("trackerUUID", uuid).put("canEdit", takenFrom == 1).put("canDelete", true).put("viewStatus", 0)
                .put("creator", new JSONObject().put("userId", a.getString("id")).put("name", AccountEndpoints.fullName(a)))
                .put("reviewComments", new JSONArray()).put("events", new JSONArray()));
        e.getJSONArray("events").put(event(takenFrom == 1 ? "Added by " + AccountEndpoints.fullName(a) : "Synced from a device", tz, new JSONArray()));
        check(s, a, e);
        MonitoringEndpoints.review(s, a, e);
        return e;
    }

    static JSONObject tracker(StandInServer s, String owner, JSONObject t) throws JSONException {
        for (JSONObject tr : s.store.records(TRACKERS, owner)) {
            if (tr.getString("trackableId").equals(t.getString("id"))) {
                return tr;
            }
        }
        return s.store.add(TRACKERS, owner, new JSONObject().put("trackableId", t.getString("id")).put("name", t.getString("name")));
    }

    /** The patient's entries, of one trackable (null: all) and within [from, to) (null: any time), newest first. */
    static List<JSONObject> entries(StandInServer s, String owner, String trackableId, long[] range) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : s.store.records(ENTRIES, owner)) {
            long at = e.getLong("recordedDate");
            if ((trackableId == null || trackableId.equals(e.getString("trackableId"))) && (range == null || at >= range[0] && at < range[1])) {
                list.add(e);
            }
        }
        list.sort((x, y) -> Long.compare(y.optLong("recordedDate"), x.optLong("recordedDate")));
        return list;
    }

    /** {"status", "count", "entries" (offset/max), "userSettings"}. */
    static JSONObject page(StandInServer s, StandInServer.Req req, JSONObject a, List<JSONObject> list) throws JSONException {
        int offset = AccountEndpoints.intParam(req, "offset", 0), max = AccountEndpoints.intParam(req, "max", 25);
        JSONArray out = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.size() && (max < 0 || out.length() < max); i++) {
            out.put(entryJson(s, req, a, list.get(i)));
        }
        return new JSONObject().put("status", true).put("count", list.size()).put("entries", out).put("userSettings", units(s, a));
    }

    /** An entry as the log, the detail and the entry screens read it. */
    static JSONObject entryJson(StandInServer s, StandInServer.Req req, JSONObject a, JSONObject e) throws JSONException {
        JSONArray files = PhrEndpoints.attachments(s, req, a.getString("patientUuid"), e.optString("attachmentIds"));
        for (int i = 0; i < files.length(); i++) {
            files.getJSONObject(i).put("trackerLink", files.getJSONObject(i).getString("link"));
        }
        JSONObject out = new JSONObject(e.toString());
        out.remove("events");
        out.remove("attachmentIds");
        // Times as the patient's zone shows them: "12 Dec 2026", "08:30 AM", "UTC", "08:31 AM UTC, 12 Dec 2026".
        ZoneId zone = zoneId(e.optString("timezone"));
        String code = zone.getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        return out.put("attachments", files).put("hasAttachment", files.length() > 0).put("timezone", code)
                .put("recordedDateTimezone", at(e.getLong("recordedDate"), zone, "dd MMM yyyy"))
                .put("recordedTimeTimezone", at(e.getLong("recordedDate"), zone, "hh:mm a"))
                .put("dateCreatedTimezone", at(e.getLong("dateCreated"), zone, "hh:mm a") + " " + code + ", " + at(e.getLong("dateCreated"), zone, "dd MMM yyyy"));
    }

    static String at(long millis, ZoneId zone, String pattern) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** Graph points, oldest first: the trackable's numeric fields of each entry ("###" where none was entered). */
    static JSONArray graph(JSONObject t, List<JSONObject> list, String tz) throws JSONException {
        JSONArray template = t.getJSONArray("fields"), out = new JSONArray();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject e = list.get(i);
            JSONArray fields = new JSONArray();
            for (int k = 0; k < template.length(); k++) {
                JSONObject tf = template.getJSONObject(k);
                if (tf.optBoolean("graph")) {
                    String v = value(e.getJSONObject("data"), tf.getString("name"));
                    fields.put(new JSONObject().put("id", tf.getString("name")).put("label", tf.getString("label"))
                            .put("value", v.matches("-?\\d+(\\.\\d+)?") ? v : "###"));
                }
            }
            if (fields.length() > 0) {
                long at = e.getLong("recordedDate");
                out.put(new JSONObject().put("id", e.getString("id")).put("trackerType", t.getString("id"))
                        .put("data", new JSONObject().put("fields", fields)).put("recordedDate", at).put("recordedTime", at)
                        .put("graphDateTime", LocalDateTime.ofInstant(Instant.ofEpochMilli(at), zoneId(tz)).format(f)));
            }
        }
        return out;
    }

    /**
     * Marks an entry breached when a value lies outside its field's reference range, in the unit it
     * was entered in (the field's "unit", else the patient's unit setting for that tracker).
     */
    static void check(StandInServer s, JSONObject a, JSONObject e) throws JSONException {
        JSONArray template = CATALOGUE.get(e.getString("trackableId")).getJSONArray("fields");
        JSONArray fields = e.getJSONObject("data").getJSONArray("fields");
        int unit = units(s, a).optInt(unitKey(e.getString("trackableId")), 1);
        boolean breached = false;
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            String v = f.optString("value").trim();
            for (int k = 0; k < template.length() && v.matches("-?\\d+(\\.\\d+)?"); k++) {
                JSONObject tf = template.getJSONObject(k);
                if (!tf.getString("name").equalsIgnoreCase(f.optString("name"))) {
                    continue;
                }
                JSONObject limits = tf, byUnit = tf.optJSONObject("refVal");
                if (byUnit != null) {
                    limits = byUnit.optJSONObject(String.valueOf(unit));
                    for (Iterator<String> it = byUnit.keys(); it.hasNext() && f.has("unit"); ) {
                        JSONObject r = byUnit.getJSONObject(it.next());
                        limits = r.optString("unit").equalsIgnoreCase(f.optString("unit")) ? r : limits;
                    }
                }
                double d = Double.parseDouble(v);
                breached |= limits != null && (limits.has("refMin") && d < limits.getDouble("refMin") || limits.has("refMax") && d > limits.getDouble("refMax"));
            }
        }
        e.put("isValueBreached", breached);
    }

    /** The unit setting that applies to a trackable ("" when it has one unit). */
    static String unitKey(String trackableId) {
        String[] ids = {"45", "2", "20", "43", "3", "7", "51", "53"};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(trackableId)) {
                return UNIT_KEYS[i];
            }
        }
        return "";
    }

    /** The saved entry; its fields end at the last one filled in (the blank ones after it are left out). */
    static JSONObject saved(StandInServer s, StandInServer.Req req, JSONObject a, JSONObject e, String message) throws JSONException {
        JSONObject entry = entryJson(s, req, a, e);
        JSONArray fields = entry.getJSONObject("data").getJSONArray("fields");
        while (fields.length() > 1 && fields.getJSONObject(fields.length() - 1).optString("value").trim().isEmpty()) {
            fields.remove(fields.length() - 1);
        }
        JSONObject reply = new JSONObject().put("status", true).put("message", message).put("entry", entry);
        if (MonitoringEndpoints.isMonitored(s, a, e.getString("trackableId")) && !e.optBoolean("isValueBreached")) {
            reply.put("congratulatoryMessage", new JSONObject().put("noBreachMessage", "Well done! Your reading is within your target range."));
        }
        return reply;
    }

    /**
     * The entry data as sent: {"version", "fields" (order kept), "note"}; null when it has no filled
     * field, unless a file is attached (an ECG entry is its report alone).
     */
    static JSONObject data(String json, boolean attached) {
        try {
            JSONObject d = new JSONObject(json);
            JSONArray fields = d.getJSONArray("fields");
            for (int i = 0; i < fields.length() || attached && i == 0; i++) {
                if (attached || !fields.getJSONObject(i).optString("value").trim().isEmpty()) {
                    return d.put("version", d.optInt("version", 1)).put("note", d.optString("note"));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    /** "Systolic: 120 → 130" for each field whose value changed, and the note. */
    static JSONArray changes(JSONObject before, JSONObject after) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray fields = after.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            String old = value(before, f.optString("name").isEmpty() ? f.optString("label") : f.optString("name"));
            if (!old.equals(f.optString("value").trim())) {
                out.put(f.optString("label") + ": " + (old.isEmpty() ? "-" : old) + " \u2192 " + (f.optString("value").trim().isEmpty() ? "-" : f.optString("value").trim()));
            }
        }
        if (!before.optString("note").equals(after.optString("note"))) {
            out.put("Note: " + after.optString("note"));
        }
        return out;
    }

    static String value(JSONObject data, String name) throws JSONException {
        JSONArray fields = data.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            if (name.equalsIgnoreCase(f.optString("name")) || f.optString("name").isEmpty() && name.equalsIgnoreCase(f.optString("label"))) {
                return f.optString("value").trim();
            }
        }
        return "";
    }

    static JSONObject event(String who, String tz, JSONArray values) throws JSONException {
        return new JSONObject().put("history", new JSONObject().put("title", who + " on " + shown(System.currentTimeMillis(), tz))
                .put("values", values));
    }

    static boolean seen(StandInServer s, String owner, String uuid) throws JSONException {
        for (JSONObject e : s.store.records(ENTRIES, owner)) {
            if (uuid.equals(e.optString("trackerUUID"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ settings

    /** The patient's unit settings (1 = the first unit of each) and dashboard graphs. */
    static JSONObject settings(StandInServer s, JSONObject a) throws JSONException {
        JSONObject st = s.store.get(SETTINGS, a.getString("patientUuid"), "settings");
        if (st == null) {
            JSONObject units = new JSONObject();
            for (String k : UNIT_KEYS) {
                units.put(k, 1);
            }
            st = s.store.add(SETTINGS, a.getString("patientUuid"), new JSONObject().put("id", "settings").put("units", units)
                    .put("defaultTrackers", new JSONArray()));
        }
        return st;
    }

    static JSONObject units(StandInServer s, JSONObject a) throws JSONException {
        return settings(s, a).getJSONObject("units");
    }

    // ------------------------------------------------------------------ time

    /** Milliseconds sent by the entry screens; now when blank. */
    static long time(String millis) {
        return millis.trim().matches("\\d+") ? Long.parseLong(millis.trim()) : System.currentTimeMillis();
    }

    /** A device reading's "MM-dd-yyyy HH:mm:ss" (GMT). */
    static long bulkTime(String date) {
        try {
            return LocalDateTime.parse(date.trim(), DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss")).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** [startDate, endDate + one day) in milliseconds; null when no range is given. */
    static long[] range(StandInServer.Req req) {
        String from = String.valueOf(req.query.get("startDate")).trim(), to = String.valueOf(req.query.get("endDate")).trim();
        if (!from.matches("\\d+") || !to.matches("\\d+")) {
            return null;
        }
        return new long[]{Long.parseLong(from), Long.parseLong(to) + 24 * 3600 * 1000L};
    }

    /** The device's zone as sent: "tz" (an id), else "timezoneOffset" ("+05:30" or "GMT+05:30"). */
    static String zone(JSONObject p) {
        String tz = p.optString("tz").trim();
        return tz.isEmpty() ? p.optString("timezoneOffset", p.optString("timezoneoffset")).trim() : tz;
    }

    static ZoneId zoneId(String tz) {
        try {
            // A "+" in a query string arrives as a space, trimmed away: "05:30" is "+05:30".
            tz = tz.matches("\\d{2}:\\d{2}") ? "+" + tz : tz.replace("GMT ", "GMT+");
            return tz.isEmpty() ? ZoneOffset.UTC : tz.matches("(GMT)?[+-]\\d{1,2}(:\\d{2})?") ? ZoneOffset.of(tz.replace("GMT", "")) : ZoneId.of(tz);
        } catch (Exception e) {
            return ZoneOffset.UTC;
        }
    }

    static String shown(long millis, String tz) {
        return at(millis, zoneId(tz), "dd MMM yyyy, hh:mm a");
    }

    // ------------------------------------------------------------------ catalogue

    static JSONObject template() throws JSONException {
        JSONObject out = new JSONObject();
        for (JSONObject t : CATALOGUE.values()) {
            out.put(t.getString("name"), new JSONObject().put("trackableId", t.getString("id")).put("type", t.getInt("type"))
                    .put("num_fields", t.getJSONArray("fields").length()).put("fields", t.getJSONArray("fields")));
        }
        return out;
    }

    /** A trackable as the lists read it: the tracker type is its id. */
    static JSONObject trackable(JSONObject t) throws JSONException {
        return new JSONObject().put("id", t.getString("id")).put("name", t.getString("name")).put("trackerType", Integer.parseInt(t.getString("id")))
                .put("trackerTypeName", t.getString("name")).put("hasAttachment", t.optBoolean("hasAttachment"));
    }

    static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message).put("err", message);
    }

    /**
     * The template "type" picks the log layout (TrackerLog): 1 one value with its unit, 2 values joined
     * with "/", 3 label : value lines, 4 blood sugar, 20 pulse, 21 exercise, 22 sleep, 23 creatinine,
     * 24 cholesterol, 25 thyroid, 26 pain, 50 mood, 52 symptom scale, 53 urine glucose / ketone, 54 ECG,
     * 55 urine output / thirst.
     */
    static void catalogue() throws JSONException {
        t(1, "Blood Pressure", 1, 2, true, num("Systolic", "Systolic", "mmHg", 40, 300, 90, 140), num("Diastolic", "Diastolic", "mmHg", 20, 200, 60, 90));
        t(2, "Weight", 1, 1, false, units(num("Weight", "Weight", "kg", 1, 500, null, null), "kg", 1, 500, "lb", 2, 1100));
        t(3, "Blood Sugar", 2, 4, true, radio("Reading Type", "", "Fasting", "Post Breakfast", "Pre lunch", "Post lunch", "Pre dinner",
                        "Post dinner", "Post Snacks", "Bed time", "3 AM", "Random", "Basal Insulin"),
                units(num("Blood Sugar", "Blood Sugar", "mg/dL", 10, 1000, 70, 140), "mg/dL", 10, 1000, "mmol/L", 0.5, 55.5),
                text("Tested at", "tested_at"), text("Tested on", "tested_on"), radio("Reading Method", "Reading Method", "Glucometer", "Lab Test"),
                num("Insulin", "Insulin", "Unit", 0, 300, null, null).put("graph", false), text("Insulin at", "insulin_at"),
                num("Basal Insulin", "Basal Insulin", "Unit", 0, 300, null, null).put("graph", false));
        ranges(3, "Blood Sugar", 1, 70, 140, 2, 3.9, 7.8);
        t(4, "Exercise", 3, 21, false, text("Exercise Date", "exercise_on"), text("Exercise Time", "exercise_at"),
                num("Duration", "Duration", "min", 1, 1440, null, null), text("Exercise Type", "Exercise Type"), text("Details", "Details"));
        t(5, "Sleep", 3, 22, false, text("Sleep Date", "sleep_on"), text("Sleep Time", "sleep_at"), text("Wake Up Date", "wake_on"),
                text("Wake Up Time", "wake_at"), radio("Sleep Quality", "SleepQuality", "Good", "Restful", "Disturbed"));
        t(6, "Food", 3, 3, true, text("Food", "food_name"), num("Fluid Intake", "fluid_intake", "mL", 0, 10000, null, null));
        t(7, "Cholesterol", 4, 24, true, units(num("Total Cholesterol", "TotalCholesterol", "mg/dL", 50, 1000, null, 200), "mg/dL", 50, 1000, "mmol/L", 1.3, 26),
                units(num("HDL", "HDL", "mg/dL", 5, 200, 40, null), "mg/dL", 5, 200, "mmol/L", 0.1, 5.2),
                units(num("LDL", "LDL", "mg/dL", 10, 600, null, 100), "mg/dL", 10, 600, "mmol/L", 0.3, 15.5),
                units(num("Triglycerides", "Triglycerides", "mg/dL", 10, 3000, null, 150), "mg/dL", 10, 3000, "mmol/L", 0.1, 34),
                units(num("VLDL", "VLDL", "mg/dL", 1, 300, 2, 30), "mg/dL", 1, 300, "mmol/L", 0.03, 7.8));
        t(8, "Pulse", 1, 20, false, num("Pulse", "Pulse", "bpm", 20, 250, 60, 100), radio("Location", "Location", "Wrist", "Neck"));
        t(9, "Thyroid", 4, 25, true, num("TSH", "TSH", "mIU/L", 0, 150, 0.4, 4), num("Total T4", "TotalT4", "\u00b5g/dL", 0, 30, 5, 12),
                num("Free T4", "FreeT4", "ng/dL", 0, 10, 0.8, 1.8), num("Total T3", "TotalT3", "ng/dL", 0, 500, 80, 200),
                num("Free T3", "FreeT3", "pg/mL", 0, 30, 2.3, 4.2), num("Thyroglobulin", "Thyroglobulin", "ng/mL", 0, 1000, null, 33),
                num("Anti-Thyroglobulin Antibody", "AntiThyroglobulinantibody", "IU/mL", 0, 5000, null, 4),
                num("Thyroid Peroxidase Antibodies", "ThyroidPeroxidaseAntibodies", "IU/mL", 0, 5000, null, 9));
        lab(10, "Haemoglobin", "g/dL", 1, 25, 12, 17.5);
        lab(11, "HbA1c", "%", 2, 20, 4, 5.7);
        lab(12, "INR", "", 0.5, 10, 2, 3);
        lab(13, "Urea", "mg/dL", 1, 400, 15, 40);
        t(14, "Creatinine", 4, 23, true, num("Serum Creatinine", "SerumCreatinine", "mg/dL", 0.1, 30, 0.6, 1.3),
                num("eGFR", "eGFR", "mL/min/1.73m\u00b2", 1, 200, 90, null), num("Urine Protein", "UrineProtein", "g/24h", 0, 30, null, 0.15),
                num("Creatinine Clearance", "CreatinineClearance", "mL/min", 1, 250, 90, 140));
        t(15, "Oxygen Level", 1, 1, false, num("Oxygen Level", "oxygenlevel", "%", 50, 100, 95, 100),
                radio("Oxygen Level Reading", "OxygenLevelReading", "Pulse Oximeter Method", "Arterial Blood Gas Method"));
        lab(16, "ESR", "mm/hr", 0, 150, 0, 20);
        lab(17, "CRP", "mg/L", 0, 500, 0, 10);
        lab(18, "RF", "IU/mL", 0, 1000, 0, 14);
        lab(19, "Anti-CCP", "U/mL", 0, 1000, 0, 20);
        t(20, "Waist Measurement", 1, 1, false, units(num("Waist Measurement", "Waist Measurement", "cm", 20, 300, null, null),
                "cm", 20, 300, "in", 8, 118, "ft", 0.6, 10, "m", 0.2, 3));
        t(21, "Skin Condition", 5, 3, true, text("Skin Condition", "skin_desc"), text("Affected Area", "AffectedArea"));
        lab(22, "WBC", "x10\u00b3/\u00b5L", 0.1, 100, 4, 11);
        lab(23, "Platelet", "x10\u00b3/\u00b5L", 1, 2000, 150, 450);
        lab(24, "RBC", "x10\u2076/\u00b5L", 0.5, 10, 4.2, 5.9);
        lab(25, "Sodium", "mEq/L", 90, 200, 135, 145);
        lab(26, "Potassium", "mEq/L", 1, 10, 3.5, 5);
        lab(27, "Chloride", "mEq/L", 60, 150, 96, 106);
        lab(28, "Bicarbonate", "mEq/L", 5, 50, 22, 29);
        lab(29, "Blood Urea Nitrogen", "mg/dL", 1, 200, 7, 20);
        lab(30, "UPC Ratio", "mg/mg", 0, 30, 0, 0.2);
        lab(31, "Uric Acid in Blood", "mg/dL", 0.5, 20, 3.5, 7.2);
        lab(32, "24 hour Urine Protein", "mg/24h", 0, 20000, 0, 150);
        lab(34, "Bilirubin", "mg/dL", 0, 40, 0.1, 1.2);
        lab(35, "SGOT", "U/L", 1, 5000, 8, 40);
        lab(36, "SGPT", "U/L", 1, 5000, 7, 56);
        lab(37, "GGT", "U/L", 1, 3000, 9, 48);
        lab(38, "Alkaline Phosphatase", "U/L", 1, 3000, 44, 147);
        lab(39, "Albumin", "g/dL", 0.5, 10, 3.5, 5);
        lab(40, "Total Protein", "g/dL", 1, 15, 6, 8.3);
        lab(41, "Calcium", "mg/dL", 2, 20, 8.5, 10.5);
        lab(42, "Phosphate", "mg/dL", 0.5, 15, 2.5, 4.5);
        t(43, "Temperature", 1, 1, false, units(num("Temperature", "Temperature", "Celsius(\u00b0C)", 25, 45, 36.1, 37.2),
                "Celsius(\u00b0C)", 25, 45, "Fahrenheit(\u00b0F)", 77, 113));
        ranges(43, "Temperature", 1, 36.1, 37.2, 2, 97, 99);
        lab(44, "Respiratory Rates", "breaths/min", 2, 80, 12, 20);
        t(45, "Height", 1, 1, false, units(num("Height", "Height", "cm", 30, 272, null, null), "cm", 30, 272, "in", 12, 107, "ft", 1, 9, "m", 0.3, 2.72));
        lab(46, "Peak Expiratory Flow", "L/min", 50, 900, 400, 700);
        lab(47, "Prolactin", "ng/mL", 0, 500, 2, 29);
        t(48, "Pain", 5, 26, false, num("Pain Level", "PainLevel", "", 0, 10, null, null), num("Duration", "Duration", "min", 0, 1440, null, null).put("graph", false),
                text("Pain Type", "PainType"), text("Intensity", "Intensity"), text("Location", "Location"));
        t(49, "Joint Stiffness", 5, 3, false, num("Stiffness", "Stiffness", "", 0, 10, null, null), num("Max Level", "MaxLevel", "", 0, 10, null, null).put("graph", false));
        t(50, "Mood Tracker", 3, 50, false, radio("Mood", "Mood", "Very happy", "Happy", "Neutral", "Sad", "Very sad"));
        t(51, "Blood Ketone", 2, 53, false, radio("Ketone", "ketoneType", "Negative", "Positive+"),
                units(num("Ketone Value", "ketoneValue", "mg/dL", 0, 200, null, 3), "mg/dL", 0, 200, "mmol/L", 0, 11));
        t(52, "ECG", 1, 54, true, text("ECG", "ecg"));
        t(53, "Urine Glucose", 2, 53, false, radio("Urine Glucose", "urineGlucoseType", "Negative", "Trace+", "Positive+"),
                units(num("Urine Glucose Value", "urineGlucoseValue", "mg/dL", 0, 2000, null, 15), "mg/dL", 0, 2000, "mmol/L", 0, 111));
        t(54, "Urine Output", 3, 55, false, radio("Urine Output", "UrineOutputType", "Normal", "Reduced+", "Increased+"),
                num("Urine Output Value", "UrineOutputValue", "mL", 0, 10000, null, null));
        t(55, "Thirst", 3, 55, false, radio("Thirst", "Thirst", "Normal", "Increased+"), num("Quantity", "quantity", "cups", 0, 50, null, null));
        t(56, "Appetite", 5, 52, false, radio("Appetite", "Appetite", "Normal", "Decreased+", "Increased+"), scale("Severity", "scaleValue"));
        String[] symptoms = {"57=Fatigue", "58=Blurred Vision", "60=Shortness Of Breath", "61=Nausea / Vomiting", "62=Headache", "63=Chest Pain",
                "65=Edema Formation", "66=Sleeping Problem", "67=Constipation", "68=Muscle Cramps", "69=Persistent Itching"};
        for (String sym : symptoms) {
            t(Integer.parseInt(sym.split("=")[0]), sym.split("=")[1], 5, 52, false, scale("Severity", "scaleValue"));
        }
        t(59, "Sores Not Healing", 5, 52, false, radio("Sores Not Healing", "SoresNotHealing", "No", "Yes"));
        t(64, "Melena", 5, 52, false, radio("Melena", "Melena", "No", "Yes"));
        t(70, "Surgical Pain", 5, 26, false, num("Pain Level", "PainLevel", "", 0, 10, null, null), num("Duration", "Duration", "min", 0, 1440, null, null).put("graph", false),
                text("Pain Type", "PainType"), text("Intensity", "Intensity"), text("Location", "Location"));
        t(71, "Hypoglycemia Episode", 2, 52, false, scale("Episode", "glycemiaepisode"));
        lab(72, "UAC Ratio", "mg/g", 0, 5000, 0, 30);
    }

    static void t(int id, String name, int group, int type, boolean attachments, JSONObject... fields) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject f : fields) {
            list.put(f);
        }
        CATALOGUE.put(String.valueOf(id), new JSONObject().put("id", String.valueOf(id)).put("name", name).put("group", group)
                .put("type", type).put("hasAttachment", attachments).put("fields", list));
    }

    static void lab(int id, String name, String unit, double absMin, double absMax, double refMin, double refMax) throws JSONException {
        t(id, name, 4, 1, true, num(name, name, unit, absMin, absMax, refMin, refMax));
    }

    static JSONObject num(String label, String name, String unit, double absMin, double absMax, Number refMin, Number refMax) throws JSONException {
        JSONObject f = new JSONObject().put("label", label).put("name", name).put("type", "Decimal").put("placeholder", label)
                .put("mandatory", true).put("unit", unit).put("absMin", absMin).put("absMax", absMax).put("graph", true);
        return f.putOpt("refMin", refMin == null ? null : refMin.doubleValue()).putOpt("refMax", refMax == null ? null : refMax.doubleValue());
    }

    static JSONObject text(String label, String name) throws JSONException {
        return new JSONObject().put("label", label).put("name", name).put("type", "Text").put("placeholder", label).put("mandatory", false);
    }

    /** A choice; an option ending in "+" shows the second field. */
    static JSONObject radio(String label, String name, String... options) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < options.length; i++) {
            String v = options[i].replace("+", "");
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("value", v).put("label", v).put("showSecondary", options[i].endsWith("+")));
        }
        return new JSONObject().put("label", label).put("name", name).put("type", "radio").put("mandatory", true)
                .put("defaultValue", list.getJSONObject(0).getString("value")).put("options", list);
    }

    static JSONObject scale(String label, String name) throws JSONException {
        JSONArray list = new JSONArray();
        for (String o : SCALE) {
            list.put(new JSONObject().put("id", o.split("=")[0]).put("value", o.split("=")[0]).put("label", o.split("=")[1]).put("showSecondary", false));
        }
        return new JSONObject().put("label", label).put("name", name).put("type", "scale").put("mandatory", true).put("options", list);
    }

    /** Absolute limits per unit setting ("unit", absMin, absMax, ...), keyed 1, 2, ... as the unit drop-downs. */
    static JSONObject units(JSONObject field, Object... perUnit) throws JSONException {
        JSONObject refVal = new JSONObject();
        for (int i = 0; i < perUnit.length; i += 3) {
            refVal.put(String.valueOf(i / 3 + 1), new JSONObject().put("unit", perUnit[i]).put("absMin", ((Number) perUnit[i + 1]).doubleValue())
                    .put("absMax", ((Number) perUnit[i + 2]).doubleValue()));
        }
        if (field.has("refMin") || field.has("refMax")) {
            refVal.getJSONObject("1").putOpt("refMin", field.opt("refMin")).putOpt("refMax", field.opt("refMax"));
        }
        return field.put("refVal", refVal);
    }

    /** Reference ranges per unit setting of a field: unit id, refMin, refMax, ... */
    static void ranges(int id, String field, double... perUnit) throws JSONException {
        JSONArray fields = CATALOGUE.get(String.valueOf(id)).getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            if (fields.getJSONObject(i).getString("name").equals(field)) {
                for (int k = 0; k < perUnit.length; k += 3) {
                    fields.getJSONObject(i).getJSONObject("refVal").getJSONObject(String.valueOf((int) perUnit[k]))
                            .put("refMin", perUnit[k + 1]).put("refMax", perUnit[k + 2]);
                }
            }
        }
    }
}
