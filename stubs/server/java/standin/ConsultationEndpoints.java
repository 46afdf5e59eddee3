// Stand-in back end: video consultations and consultation logs. Video consultations are booked through
// DoctorEndpoints (bookAppointment with a video service) and listed here (coming and past apart). Joining one
// hands out the video session (session id, patient token and API key for the OpenTok stand-in); start, live
// (elapsed seconds), the remote-party alert and the end of the call move it through IN_PROGRESS to COMPLETED.
// A reschedule moves an appointment to another free slot.
// Consultation logs are the encounters the care team wrote up: the list (grouped by day), one log's summary
// (appointment, clinical note with its history, prescription, goals, lab orders, invoice) and its printable
// document.
//
// Seeded (seed()): each account that signs in itself has two past, concluded consultations with published
// logs: a clinic consultation three weeks ago and a video consultation a week ago (Riverside: Dr. Maya Patel
// and Dr. Grace Kim; Lakeside: Dr. Samuel Reyes for both).
// A consultation can be joined from 15 minutes before its start until its end, when confirmed or in progress.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static standin.DoctorEndpoints.*;

public final class ConsultationEndpoints {
    static final String ENCOUNTERS = "encounters", API_KEY = "47110000";

    private ConsultationEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        s.on("GET", "/servicesClientApi/getAllVideoAppointments", req -> appointments(s, req, "2"));

        // The video session of a consultation (by id): made on the first join, the same afterwards.
        s.on("GET", "/obriLioClientApi/getObriLioSession", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject ap = video(s, a, req.query.get("appointmentId"));
            if (ap == null) {
                return AccountEndpoints.failed("This video consultation no longer exists.");
            }
            String st = state(s, ap);
            LocalDateTime now = LocalDateTime.now(ZONE);
            if (!st.equals("2") && !st.equals("7")) {
                return AccountEndpoints.failed("This video consultation can no longer be joined.");
            }
            if (now.isBefore(start(ap).minusMinutes(15))) {
                return AccountEndpoints.failed("You can join your video consultation from 15 minutes before it starts.");
            }
            if (!ap.has("sessionId")) {
                ap.put("sessionId", "1_MX4" + API_KEY + "fn4" + UUID.randomUUID().toString().replace("-", ""))
                        .put("patientToken", "T1==" + UUID.randomUUID().toString().replace("-", ""));
            }
            return new JSONObject().put("status", true).put("key", API_KEY).put("appointment", session(s, ap));
        });
        // The call has started (the countdown runs from the consultation's duration).
        s.on("GET", "/obriLioClientApi/startVideoSession", req -> {
            JSONObject ap = live(s, req);
            ap.put("stateId", "7").put("startedAt", ap.optLong("startedAt", System.currentTimeMillis()));
            return new JSONObject().put("status", true).put("appointment", session(s, ap));
        });
        // Elapsed seconds while the call runs or is paused.
        s.on("GET", "/obriLioClientApi/liveVideoSession", req -> {
            JSONObject ap = live(s, req);
            String secs = req.query.get("sessionSeconds");
            if (secs != null && secs.matches("\\d+")) {
                ap.put("sessionSeconds", Integer.parseInt(secs));
            }
            return new JSONObject().put("status", true).put("appointment", session(s, ap));
        });
        // The patient's stream is up: the doctor's side would be alerted.
        s.on("GET", "/obriLioClientApi/alertRemoteParty", req -> {
            JSONObject ap = live(s, req);
            ap.put("alerted", String.valueOf(req.query.getOrDefault("actor", "patient")));
            return new JSONObject().put("status", true);
        });
        s.on("GET", "/obriLioClientApi/endVideoSession", req -> {
            JSONObject ap = live(s, req);
            ap.put("stateId", "8").put("endedBy", String.valueOf(req.query.getOrDefault("by", "patient")))
                    .put("endedAt", System.currentTimeMillis());
            return new JSONObject().put("status", true).put("isEnded", true).put("appointment", session(s, ap));
        });
        s.on("GET", "/obriLioClientApi/isVideoSessionEnded", req -> {
            JSONObject ap = live(s, req);
            String st = state(s, ap);
            return new JSONObject().put("status", true).put("isEnded", st.equals("8") || st.equals("10") || st.equals("3") || st.equals("9"));
        });

        // A reschedule moves the patient's appointment (uuid or id), while it is new, confirmed or rescheduled, to a free
        // slot of the same doctor, service and branch: scheduleDate dd/MM/yyyy, scheduleTime minutes from midnight.
        s.on("POST", "/adminServicesClientApi/rescheduleAppointment", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject ap = find(s, a, p.optString("appointmentId"));
            if (ap == null) {
                return AccountEndpoints.failed("This appointment no longer exists.");
            }
            if (!Arrays.asList("1", "2", "4", "6").contains(state(s, ap))) {
                return AccountEndpoints.failed("This appointment can no longer be rescheduled.");
            }
            LocalDate day = date(p.optString("scheduleDate"), SLASH);
            String time = p.optString("scheduleTime").trim();
            if (day == null || !time.matches("\\d+") || !freeSlots(s, DoctorEndpoints.doctor(s, ap.getString("doctorId")),
                    ap.getString("branchId"), ap.getString("serviceId"), day).contains(Integer.parseInt(time))) {
                return AccountEndpoints.failed("This time slot is no longer available. Please choose another one.");
            }
            ap.put("date", day.toString()).put("time", Integer.parseInt(time)).put("rescheduleNote", p.optString("scheduleNote").trim());
            return new JSONObject().put("status", true).put("message", "Your appointment has been rescheduled.");
        });

        // Consultation logs, newest first, grouped by day; offset= and max=.
        s.on("GET", "/logConsultationClientApi/getLogConsultationsList", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            List<JSONObject> all = s.store.records(ENCOUNTERS, a.getString("patientUuid"));
            all.sort(Comparator.comparing((JSONObject e) -> e.optString("date") + String.format("%05d", e.optInt("time"))).reversed());
            int offset = Math.max(p.optInt("offset"), 0), max = p.optInt("max", 24), count = 0;
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (int i = offset; i < all.size() && (max <= 0 || count < max); i++, count++) {
                String day = LocalDate.parse(all.get(i).getString("date")).format(SHOWN);
                days.computeIfAbsent(day, k -> new JSONArray()).put(entry(s, a, all.get(i)));
            }
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, JSONArray> e : days.entrySet()) {
                groups.put(new JSONObject().put("date", e.getKey()).put("value", e.getValue()));
            }
            return new JSONObject().put("status", true).put("count", count).put("encounters", groups);
        });
        s.on("GET", "/logConsultationClientApi/getLogConsultationSummary", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            return summary(s, a, encounter(s, a, req.query.get("encounterId")));
        });
        // The printable summary (a plain-text document).
        s.on("GET", "/logConsultationClientApi/logConsultationSummaryPdfLink/*", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject e = encounter(s, a, req.vars.get(0));
            JSONObject d = DoctorEndpoints.doctor(s, e.getString("doctorId"));
            StringBuilder doc = new StringBuilder("CONSULTATION SUMMARY\n\n" + e.getString("typeTxt") + " at "
                    + AccountEndpoints.org(s, a).getString("name") + "\nPatient: " + AccountEndpoints.fullName(a) + "\nDoctor: " + name(d)
                    + "\nDate: " + stamp(e) + "\nReason: " + e.getString("reason") + "\n\nClinical summary\n" + e.getString("note") + "\n");
            JSONArray rx = e.getJSONArray("prescription");
            doc.append(rx.length() == 0 ? "" : "\nPrescription\n");
            for (int i = 0; i < rx.length(); i++) {
                JSONObject it = rx.getJSONObject(i);
                doc.append(i + 1).append(". ").append(it.getString("name")).append(" - ").append(it.getString("dosage"))
                        .append(", ").append(it.getString("howTaken")).append(", quantity ").append(it.getString("quantity")).append('\n');
            }
            JSONArray goals = e.getJSONArray("goals");
            doc.append(goals.length() == 0 ? "" : "\nGoals\n");
            for (int i = 0; i < goals.length(); i++) {
                doc.append("- ").append(goals.getJSONObject(i).getString("name")).append(" (by ")
                        .append(goals.getJSONObject(i).getString("proposedAchievementDateTxt")).append(")\n");
            }
            return doc.append("\nAmount: ").append(fee(e)).append('\n').toString();
        });
        // Lab orders of a consultation, by the encounter's uuid.
        s.on("GET", "/api/medical/lab/order/list", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject e = encounter(s, a, req.query.get("encounterId"));
            JSONArray items = e.getJSONArray("labOrders");
            return new JSONObject().put("status", true).put("labOrderList", items.length() == 0 ? new JSONArray()
                    : new JSONArray().put(new JSONObject().put("id", e.getString("id")).put("labOrderItems", items)));
        });
    }

    // ------------------------------------------------------------------ seed

    static void seed(StandInServer s) throws JSONException {
        for (JSONObject a : AccountEndpoints.accounts(s)) {
            String org = a.getString("orgId");
            JSONObject clinic = byName(s, org, org.equals("101") ? "Patel" : "Reyes"), video = byName(s, org, org.equals("101") ? "Kim" : "Reyes");
            if (clinic == null || video == null) {
                continue;
            }
            LocalDate today = LocalDate.now(ZONE);
            JSONObject e1 = history(s, a, clinic, org.equals("101") ? "401" : "406", today.minusDays(21), 600, "1", "Clinic Consultation",
                    "Cough for two weeks, worse at night.",
                    "Your chest is clear and your oxygen level is normal. This is most likely a viral bronchitis that is settling. "
                            + "Rest, drink plenty of fluids and use the cough syrup at night. Come back if you get a fever or feel short of breath.",
                    "Blood count is normal; no sign of a bacterial infection.");
            e1.getJSONArray("prescription").put(new JSONObject().put("id", s.store.newId()).put("name", "Dextromethorphan syrup 15 mg/5 ml")
                    .put("dosage", "10 ml at bedtime").put("quantity", "1 bottle").put("howTaken", "By mouth, for up to 7 days"));
            e1.getJSONArray("goals").put(goal(s, "Cough gone", "Rest and drink plenty of fluids until the cough settles.", today.minusDays(7)));
            e1.getJSONArray("labOrders").put(new JSONObject().put("id", s.store.newId()).put("name", "Complete blood count")
                    .put("reason", "Cough for two weeks").put("supportingInfo", "Rule out a bacterial infection")
                    .put("patientInstructions", "No fasting needed.").put("prority", "Routine").put("dueDate", today.minusDays(19).format(SHOWN)));
            JSONObject e2 = history(s, a, video, org.equals("101") ? "404" : "407", today.minusDays(7), 1110, "2", "Video Consultation",
                    "Follow-up on my blood pressure readings.",
                    "Your home readings average 128/82, a little above target. Keep logging them twice a week, cut down on salt "
                            + "and walk 30 minutes a day. We will review again in three months.",
                    "Patient shared two weeks of home readings.");
            e2.getJSONArray("goals").put(goal(s, "Blood pressure below 130/80", "Keep logging your readings twice a week.", today.plusDays(90)));
        }
    }

    static JSONObject goal(StandInServer s, String name, String description, LocalDate by) throws JSONException {
        return new JSONObject().put("id", s.store.newId()).put("name", name).put("description", description)
                .put("proposedAchievementDateTxt", by.format(SHOWN));
    }

    /** A past, concluded appointment of the patient and its published log. */
    static JSONObject history(StandInServer s, JSONObject a, JSONObject d, String serviceId, LocalDate day, int time, String type,
                              String typeTxt, String reason, String note, String earlierNote) throws JSONException {
        String org = d.getString("orgId");
        JSONObject so = s.store.get(SERVICES, org, serviceId);
        String branchId = so.getJSONArray("branches").getJSONObject(0).getString("branchId");
        JSONObject e = s.store.add(ENCOUNTERS, a.getString("patientUuid"), new JSONObject().put("id", s.store.newId())
                .put("uuid", UUID.randomUUID().toString()).put("type", type).put("typeTxt", typeTxt).put("doctorId", d.getString("id"))
                .put("date", day.toString()).put("time", time).put("reason", reason).put("note", note)
                .put("history", new JSONArray().put(new JSONObject().put("id", s.store.newId()).put("history", earlierNote)
                        .put("dateCreated", day.atStartOfDay().plusMinutes(time + 5).format(STAMP))))
                .put("prescription", new JSONArray()).put("goals", new JSONArray()).put("labOrders", new JSONArray())
                .put("amount", Double.parseDouble(cost(so, branchId))).put("currency", "USD"));
        JSONObject ap = s.store.add(APPOINTMENTS, ALL, new JSONObject().put("id", s.store.newId()).put("uuid", UUID.randomUUID().toString())
                .put("patient", a.getString("id")).put("orgId", org).put("doctorId", d.getString("id")).put("branchId", branchId)
                .put("serviceId", serviceId).put("date", day.toString()).put("time", time).put("reason", reason).put("type", type)
                .put("payOnline", "0").put("paid", e.getDouble("amount") > 0).put("stateId", "10").put("encounterId", e.getString("id"))
                .put("created", System.currentTimeMillis()));
        e.put("appointmentId", ap.getString("id"));
        return e;
    }

    // ------------------------------------------------------------------ video sessions

    /** The patient's video consultation by id or uuid (the call screens send either, or the session id). */
    static JSONObject video(StandInServer s, JSONObject a, String id) throws JSONException {
        JSONObject ap = find(s, a, id);
        if (ap == null) {
            for (JSONObject x : s.store.records(APPOINTMENTS, ALL)) {
                if (x.getString("patient").equals(a.getString("id")) && x.optString("sessionId").equals(id)) {
                    ap = x;
                }
            }
        }
        return ap == null || !ap.getString("type").equals("2") ? null : ap;
    }

    static JSONObject live(StandInServer s, StandInServer.Req req) throws JSONException {
        JSONObject ap = video(s, AccountEndpoints.signedIn(s, req), req.query.get("appointmentId"));
        if (ap == null) {
            throw new StandInServer.Fail(200, AccountEndpoints.failed("This video consultation no longer exists."));
        }
        return ap;
    }

    static JSONObject session(StandInServer s, JSONObject ap) throws JSONException {
        return new JSONObject().put("id", ap.getString("id")).put("uuid", ap.getString("uuid")).put("sessionId", ap.optString("sessionId"))
                .put("patientToken", ap.optString("patientToken")).put("sessionDuration", String.valueOf(minutes(s, ap)))
                .put("sessionSeconds", String.valueOf(ap.optInt("sessionSeconds"))).put("stateId", state(s, ap));
    }

    // ------------------------------------------------------------------ logs

    static JSONObject encounter(StandInServer s, JSONObject a, String idOrUuid) throws JSONException {
        for (JSONObject e : s.store.records(ENCOUNTERS, a.getString("patientUuid"))) {
            if (e.getString("id").equals(idOrUuid) || e.getString("uuid").equals(idOrUuid)) {
                return e;
            }
        }
        throw new StandInServer.Fail(200, AccountEndpoints.failed("This consultation log no longer exists."));
    }

    static String stamp(JSONObject e) throws JSONException {
        return LocalDate.parse(e.getString("date")).atStartOfDay().plusMinutes(e.getInt("time")).format(STAMP);
    }

    static String fee(JSONObject e) throws JSONException {
        return e.getDouble("amount") == 0 ? "Free" : e.getString("currency") + " " + String.format(Locale.ENGLISH, "%.2f", e.getDouble("amount"));
    }

    /** A log as the list reads it. */
    static JSONObject entry(StandInServer s, JSONObject a, JSONObject e) throws JSONException {
        JSONObject d = DoctorEndpoints.doctor(s, e.getString("doctorId"));
        String when = stamp(e);
        return new JSONObject().put("id", e.getString("id")).put("uuid", e.getString("uuid")).put("type", e.getString("type"))
                .put("typeTxt", e.getString("typeTxt")).put("publishStatus", "2")
                .put("dateCreatedTimezone", when.substring(0, 11) + ", " + when.substring(12) + " " + timezone().getString("timezoneCode"))
                .put("startTime", String.valueOf(e.getInt("time"))).put("consultationTime", when)
                .put("doctor", new JSONObject().put("name", name(d)).put("profileImg", ""))
                .put("consultation", new JSONObject().put("organizationName", AccountEndpoints.org(s, a).getString("name")))
                .put("patient", new JSONObject().put("fullName", AccountEndpoints.fullName(a)))
                .put("billInvoice", new JSONObject().put("paymentStatus", 2).put("totalAmount", e.getDouble("amount")).put("currencyCode", e.getString("currency")));
    }

    static JSONObject summary(StandInServer s, JSONObject a, JSONObject e) throws JSONException {
        JSONObject d = DoctorEndpoints.doctor(s, e.getString("doctorId"));
        JSONObject org = AccountEndpoints.org(s, a);
        JSONObject ap = find(s, a, e.optString("appointmentId"));
        JSONObject enc = entry(s, a, e).put("reason", e.getString("reason")).put("labOrderCount", String.valueOf(e.getJSONArray("labOrders").length()))
                .put("attachments", new JSONArray()).put("reviewNotes", new JSONArray().put(new JSONObject().put("id", e.getString("id"))
                        .put("isPatientVisible", 1).put("messageText", e.getString("note")).put("history", e.getJSONArray("history"))));
        JSONObject reply = new JSONObject().put("status", true).put("encounter", enc).put("goals", e.getJSONArray("goals"));
        if (ap != null) {
            LocalDate day = LocalDate.parse(ap.getString("date"));
            reply.put("appointment", new JSONObject().put("id", ap.getString("id")).put("state", STATES[Integer.parseInt(state(s, ap))].toLowerCase(Locale.ENGLISH))
                    .put("type", ap.getString("type")).put("requestedDateStringcc", day.format(SHOWN)).put("requestedTime", String.valueOf(ap.getInt("time")))
                    .put("timezone", timezone().getString("timezoneCode")).put("reason", ap.getString("reason")).put("employeeDisplay", name(d))
                    .put("organization", new JSONObject().put("id", org.getString("uuid")).put("name", org.getString("name"))));
        }
        JSONArray rx = e.getJSONArray("prescription"), items = new JSONArray();
        for (int i = 0; i < rx.length(); i++) {
            JSONObject it = rx.getJSONObject(i);
            items.put(new JSONObject().put("id", it.getString("id")).put("dosage", it.getString("dosage")).put("quantity", it.getString("quantity"))
                    .put("medication", new JSONObject().put("name", it.getString("name")).put("howTaken", it.getString("howTaken"))));
        }
        if (items.length() > 0) {
            reply.put("prescription", new JSONObject().put("id", e.getString("id")).put("items", items));
        }
        return reply.put("billingInvoice", new JSONObject().put("invoiceNumber", "INV-" + e.getString("id")).put("name", e.getString("typeTxt"))
                .put("currencyCode", e.getString("currency")).put("totalAmount", e.getDouble("amount")).put("paymentStatus", 2)
                .put("paymentStatusText", e.getDouble("amount") == 0 ? "Free" : "Paid").put("dateCreated", stamp(e)));
    }
}
