// Stand-in back end: settings, in-app notifications, the health journal, credits and payment.
//
// Account settings change the account that AccountEndpoints keeps: a new email address (with or
// without the password) waits until its link is opened (the link is written to the log: "Email change
// link for <old>: <url>"), a new mobile number and a new password apply at once (a new password ends
// the account's sessions), deleting the account is a request the clinic carries out later (with a
// reminder). Notification, push and journal settings are kept per patient, and so are the in-app
// notifications (a welcome note; others come from the care team's reviews and payments), the journal
// (entries by day with one attachment, edited or deleted while nobody has replied) and the
// consultation credits (a welcome pack from the clinic). The payment gateway is a stand-in web page:
// it takes orders (renewing a care plan, buying credits) but never collects the money, so they stay
// unpaid.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class SettingsEndpoints {
    static final String PREFS = "patient-settings", NOTES = "inapp-notifications", JOURNAL = "journal", CREDITS = "credits",
            ORDERS = "payment-orders", EMAIL_CHANGES = "email-changes";
    static final long DAY = 24 * 3600 * 1000L;
    /** Credit packs the gateway sells: credits, price in USD. */
    static final int[][] PACKS = {{1, 25}, {5, 110}, {10, 200}};

    private SettingsEndpoints() {
    }

    static void register(StandInServer s) {
        account(s);
        preferences(s);
        notifications(s);
        journal(s);
        payments(s);
    }

    // ------------------------------------------------------------------ account

    static void account(StandInServer s) {
        s.on("POST", "/usersClientApi/getUserInfo", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject change = pendingEmail(s, a);
            String code = a.optString("phoneCallingCode");
            return new JSONObject().put("status", true)
                    .put("userAuth", new JSONObject().put("user", new JSONObject().put("id", a.getString("id")).put("uuid", a.getString("uuid"))
                            .put("username", a.optString("email")).put("changeNewEmail", change == null ? "" : change.getString("newEmail"))
                            .put("phone", a.optString("phone")).put("phoneCallingCode", code.isEmpty() || a.optString("phone").isEmpty() ? "" : "+" + code)
                            .put("emailVerified", a.optBoolean("emailVerified")).put("phoneVerified", a.optBoolean("phoneVerified"))))
                    .put("patient", new JSONObject().put("uuid", a.getString("patientUuid")).put("deleteAccount", a.optBoolean("deleteRequested") ? "1" : "0"));
        });
        // New email address without the password (the older screen): waits for its link.
        s.on("POST", "/userClientApi/changeEmail", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String email = req.json().optString("newEmail").trim();
            String error = emailError(s, a, email);
            if (error != null) {
                return AccountEndpoints.failed(error);
            }
            requestEmailChange(s, req, a, email);
            return new JSONObject().put("status", true).put("msg", "We have sent a link to " + email + ". Your email address changes when you open it.");
        });
        // New email address with the password: errCode "success", "incorrect_password" or "email_already_exist".
        s.on("POST", "/userClientApi/changeEmailWithPassword", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String email = p.optString("newEmail").trim();
            if (!AccountEndpoints.checkPassword(a, p.optString("password"))) {
                return new JSONObject().put("status", true).put("errCode", "incorrect_password").put("err", "The password you entered is incorrect.");
            }
            String error = emailError(s, a, email);
            if (error != null) {
                return new JSONObject().put("status", true).put("errCode", "email_already_exist").put("err", error);
            }
            requestEmailChange(s, req, a, email);
            return new JSONObject().put("status", true).put("errCode", "success")
                    .put("msg", "We have sent a link to " + email + ". Your email address changes when you open it.");
        });
        s.on("GET", "/userClientApi/confirmEmailChange", req -> {
            JSONObject change = s.store.get(EMAIL_CHANGES, AccountEndpoints.ALL, String.valueOf(req.query.get("code")));
            JSONObject a = change == null ? null : s.store.get(AccountEndpoints.ACCOUNTS, AccountEndpoints.ALL, change.getString("account"));
            if (a == null || AccountEndpoints.taken(s, change.getString("newEmail"), a.getString("orgId")) != null) {
                return page("Email address", "<p>This link is no longer valid.</p>");
            }
            s.store.delete(EMAIL_CHANGES, AccountEndpoints.ALL, change.getString("id"));
            a.put("email", change.getString("newEmail")).put("emailVerified", true);
            return page("Email address", "<p>Your email address is now " + esc(change.getString("newEmail")) + ".</p>");
        });
        s.on("POST", "/userClientApi/changePhone", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String phone = p.optString("phone").replaceAll("[^0-9]", "");
            if (phone.length() < 5) {
                return AccountEndpoints.failed("Please enter a valid mobile number.");
            }
            JSONObject other = AccountEndpoints.taken(s, phone, a.getString("orgId"));
            if (other != null && !other.getString("id").equals(a.getString("id"))) {
                return AccountEndpoints.failed("This mobile number is already registered.");
            }
            a.put("phone", phone).put("phoneCallingCode", p.optString("phoneCode").replaceAll("[^0-9]", "")).put("phoneVerified", false);
            return new JSONObject().put("status", true).put("msg", "Your mobile number has been changed.");
        });
        s.on("POST", "/auth/updatePasswordUsingToken", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            if (!AccountEndpoints.checkPassword(a, p.optString("currentPassword"))) {
                return AccountEndpoints.failed("The current password is incorrect.");
            }
            if (p.optString("newPassword").trim().length() < 8) {
                return AccountEndpoints.failed("The password must be at least 8 characters long.");
            }
            AccountEndpoints.setPassword(a, p.optString("newPassword").trim());
            JSONArray sessions = s.store.list(AccountEndpoints.SESSIONS, AccountEndpoints.ALL);
            for (int i = 0; i < sessions.length(); i++) {
                if (sessions.getJSONObject(i).getString("account").equals(a.getString("id"))) {
                    s.store.delete(AccountEndpoints.SESSIONS, AccountEndpoints.ALL, sessions.getJSONObject(i).getString("id"));
                }
            }
            return new JSONObject().put("status", true).put("msg", "Your password has been changed. Please sign in again.");
        });
        // Deleting the account: a request the clinic carries out; the reminder asks again.
        s.on("POST", "/c/api/v1/patient/deleteAccount", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            a.put("deleteRequested", true).put("deleteRequestedAt", System.currentTimeMillis()).put("deleteReminders", 0);
            StandInServer.LOG.info("Account deletion requested for " + AccountEndpoints.contact(a));
            return new JSONObject().put("status", true).put("message", "Your request to delete the account has been sent.");
        });
        s.on("POST", "/c/api/v1/patient/sendDeleteAccountReminder", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            if (!a.optBoolean("deleteRequested")) {
                return new JSONObject().put("status", false).put("message", "There is no request to delete this account.");
            }
            a.put("deleteReminders", a.optInt("deleteReminders") + 1);
            StandInServer.LOG.info("Account deletion reminder for " + AccountEndpoints.contact(a));
            return new JSONObject().put("status", true).put("message", "A reminder has been sent.");
        });
    }

    static String emailError(StandInServer s, JSONObject a, String email) throws JSONException {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Please enter a valid email address.";
        }
        if (email.equalsIgnoreCase(a.optString("email"))) {
            return "This is already your email address.";
        }
        return AccountEndpoints.taken(s, email, a.getString("orgId")) != null ? "This email address is already registered." : null;
    }

    static void requestEmailChange(StandInServer s, StandInServer.Req req, JSONObject a, String email) throws JSONException {
        JSONObject old = pendingEmail(s, a);
        if (old != null) {
            s.store.delete(EMAIL_CHANGES, AccountEndpoints.ALL, old.getString("id"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        s.store.add(EMAIL_CHANGES, AccountEndpoints.ALL, new JSONObject().put("id", code).put("account", a.getString("id")).put("newEmail", email));
        StandInServer.LOG.info("Email change link for " + AccountEndpoints.contact(a) + ": " + AccountEndpoints.base(req)
                + "/userClientApi/confirmEmailChange?code=" + code);
    }

    static JSONObject pendingEmail(StandInServer s, JSONObject a) throws JSONException {
        JSONArray all = s.store.list(EMAIL_CHANGES, AccountEndpoints.ALL);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("account").equals(a.getString("id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ notification, push and journal settings

    static void preferences(StandInServer s) {
        s.on("GET", "/getUserNotificationSettings", req -> {
            JSONObject p = prefs(s, AccountEndpoints.signedIn(s, req));
            return new JSONObject().put("status", true).put("userNotificationSettings", new JSONObject().put("settings", p.getString("notifications")));
        });
        s.on("POST", "/setUserNotificationSettings", req -> {
            JSONObject p = prefs(s, AccountEndpoints.signedIn(s, req));
            String settings = req.json().optString("settings");
            try {
                new JSONObject(settings);
            } catch (JSONException e) {
                return AccountEndpoints.failed("The notification settings could not be read.");
            }
            p.put("notifications", settings);
            return new JSONObject().put("status", true).put("userNotificationSettings", new JSONObject().put("settings", settings));
        });
        s.on("GET", "/patients/getPatientPushStatus", req ->
                new JSONObject().put("status", true).put("pushStatus", prefs(s, AccountEndpoints.signedIn(s, req)).getString("push")));
        s.on("GET", "/patients/setPatientPushStatus", req -> {
            JSONObject p = prefs(s, AccountEndpoints.signedIn(s, req));
            // The settings switch sends true/false.
            String on = String.valueOf(req.query.get("pushStatus")).trim();
            p.put("push", "1".equals(on) || "true".equals(on) ? "1" : "0");
            return new JSONObject().put("status", true).put("pushStatus", p.getString("push"));
        });
        // Whether the patient's doctors may read the journal.
        s.on("GET", "/dailyLogsClientApi/getSelreLorSettings", req ->
                new JSONObject().put("status", true).put("viewDailyLogFromPatient", prefs(s, AccountEndpoints.signedIn(s, req)).getBoolean("journalShared")));
        s.on("POST", "/dailyLogsClientApi/updateSelreLorSettings", req -> {
            JSONObject p = prefs(s, AccountEndpoints.signedIn(s, req));
            p.put("journalShared", Boolean.parseBoolean(req.json().optString("viewDailyLogFromPatient").trim()));
            return new JSONObject().put("status", true).put("viewDailyLogFromPatient", p.getBoolean("journalShared"));
        });
    }

    static JSONObject prefs(StandInServer s, JSONObject a) throws JSONException {
        JSONObject p = s.store.get(PREFS, a.getString("patientUuid"), "prefs");
        if (p == null) {
            JSONObject n = new JSONObject();
            String[][] groups = {{"appointments", "Appointments", "Appointment reminders", "Appointment changes"},
                    {"questions", "Questions to doctors", "Answers to my questions"},
                    {"trackers", "Health trackers", "Tracker entries due", "Care team reviews"},
                    {"payments", "Payments", "Invoices and receipts"},
                    {"news", "News and health tips", "Health tips from my clinic"}};
            int id = 1;
            for (String[] g : groups) {
                JSONArray items = new JSONArray();
                for (int i = 2; i < g.length; i++) {
                    items.put(new JSONObject().put("id", String.valueOf(id++)).put("title", g[i]).put("sms", g[0].equals("news") ? 0 : 1)
                            .put("email", 1).put("push", 1));
                }
                n.put(g[0], new JSONObject().put("title", g[1]).put("url", "").put("items", items));
            }
            p = s.store.add(PREFS, a.getString("patientUuid"), new JSONObject().put("id", "prefs").put("notifications", n.toString())
                    .put("push", "1").put("journalShared", true));
        }
        return p;
    }

    // ------------------------------------------------------------------ in-app notifications

    static void notifications(StandInServer s) {
        s.on("POST", "/api/v4/inapp/notification", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            List<JSONObject> all = notes(s, a);
            int offset = p.optInt("offset", 0), limit = p.optInt("limit", 10);
            JSONArray page = new JSONArray();
            for (int i = Math.max(offset, 0); i < all.size() && page.length() < limit; i++) {
                page.put(all.get(i));
            }
            return new JSONObject().put("notifications", page).put("totalCount", all.size());
        });
        s.on("POST", "/api/v4/inapp/notification/unreadCount", req -> {
            int unread = 0;
            for (JSONObject n : notes(s, AccountEndpoints.signedIn(s, req))) {
                unread += "0".equals(n.getString("readStatus")) ? 1 : 0;
            }
            return new JSONObject().put("value", String.valueOf(unread));
        });
        // A tab the patient opened: its unread marks are cleared from then on.
        s.on("PUT", "/readstates/user/clear", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String tab = req.param("tab");
            s.store.add("readstates", a.getString("patientUuid"), new JSONObject().put("id", tab == null ? "" : tab)
                    .put("clearedTs", String.valueOf(System.currentTimeMillis())));
            return new JSONObject().put("status", true);
        });
        s.on("PUT", "/api/v4/inapp/notification/read/all", req -> {
            for (JSONObject n : notes(s, AccountEndpoints.signedIn(s, req))) {
                n.put("readStatus", "1").put("modifiedTs", String.valueOf(System.currentTimeMillis()));
            }
            return new JSONObject().put("value", "Success");
        });
        s.on("PUT", "/api/v4/inapp/notification/read/*", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            notes(s, a);
            JSONObject n = s.store.get(NOTES, a.getString("patientUuid"), req.vars.get(0));
            if (n == null) {
                return new JSONObject().put("value", "No such notification");
            }
            n.put("readStatus", "1").put("modifiedTs", String.valueOf(System.currentTimeMillis()));
            return new JSONObject().put("value", "Success");
        });
    }

    /** The patient's notifications, newest first; a welcome note is there from the start. */
    static List<JSONObject> notes(StandInServer s, JSONObject a) throws JSONException {
        String owner = a.getString("patientUuid");
        if (s.store.get(NOTES, owner, "welcome") == null) {
            JSONObject org = AccountEndpoints.org(s, a);
            s.store.add(NOTES, owner, note("welcome", "Welcome to " + org.getString("name") + ". Track your health, ask your doctors "
                    + "and follow your care plans here.", new JSONObject().put("module", "tracker").put("action", "viewtrackers")
                    .put("trackableId", "1").put("trackerName", "Blood Pressure").put("hasAttachment", true), System.currentTimeMillis() - DAY));
        }
        List<JSONObject> list = s.store.records(NOTES, owner);
        list.sort((x, y) -> Long.compare(Long.parseLong(y.optString("createdTs")), Long.parseLong(x.optString("createdTs"))));
        return list;
    }

    /** Adds an unread notification; link is what the app opens ({"module", "action", ids...}). */
    static void notify(StandInServer s, JSONObject a, String content, JSONObject link) throws JSONException {
        notes(s, a);
        s.store.add(NOTES, a.getString("patientUuid"), note(s.store.newId(), content, link, System.currentTimeMillis()));
    }

    static JSONObject note(String id, String content, JSONObject link, long at) throws JSONException {
        return new JSONObject().put("id", id).put("status", "ACTIVE").put("content", content).put("createdTs", String.valueOf(at))
                .put("modifiedTs", String.valueOf(at)).put("readStatus", "0")
                .put("linkToContext", new JSONObject().put("linkToContext", link).toString());
    }

    // ------------------------------------------------------------------ journal

    static void journal(StandInServer s) {
        // Entries by day, newest first: [["dd/MM/yyyy", {id, comments: [...]}, ...], ...].
        s.on("GET", "/dailyLogsClientApi/getAllDailyLogs", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            List<JSONObject> threads = s.store.records(JOURNAL, a.getString("patientUuid"));
            threads.sort((x, y) -> Long.compare(y.optLong("at"), x.optLong("at")));
            int offset = AccountEndpoints.intParam(req, "offset", 0), max = AccountEndpoints.intParam(req, "max", -1);
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (int i = Math.max(offset, 0), n = 0; i < threads.size() && (max < 0 || n < max); i++, n++) {
                JSONObject th = threads.get(i);
                String day = at(th.getLong("at"), th.optString("tz"), "dd/MM/yyyy");
                days.computeIfAbsent(day, k -> new JSONArray().put(k)).put(threadJson(s, req, a, th));
            }
            JSONArray out = new JSONArray();
            for (JSONArray d : days.values()) {
                out.put(d);
            }
            return new JSONObject().put("status", true).put("viewDailyLogFromPatient", prefs(s, a).getBoolean("journalShared"))
                    .put("count", threads.size()).put("dailyLogsDTO", out);
        });
        s.on("POST", "/dailyLogsClientApi/addDailyLogs", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String text = p.optString("commentText").trim();
            if (text.isEmpty()) {
                return AccountEndpoints.failed("Please write your journal entry.");
            }
            long now = System.currentTimeMillis();
            JSONObject comment = new JSONObject().put("id", Long.parseLong(s.store.newId())).put("type", 1).put("text", text)
                    .put("attachmentId", p.optString("attachmentId").trim()).put("at", now).put("tz", p.optString("tz"))
                    .put("creator", new JSONObject().put("userId", Long.parseLong(a.getString("id"))).put("name", AccountEndpoints.fullName(a))
                            .put("profileIcon", a.optString("profileIcon")));
            JSONObject th = s.store.add(JOURNAL, a.getString("patientUuid"), new JSONObject().put("at", now).put("tz", p.optString("tz"))
                    .put("comments", new JSONArray().put(comment)));
            return new JSONObject().put("status", true).put("message", "Your journal entry has been saved.").put("dailyLog", threadJson(s, req, a, th));
        });
        s.on("POST", "/dailyLogsClientApi/saveEditedDailyLogs", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String text = p.optString("commentText").trim();
            for (JSONObject th : s.store.records(JOURNAL, a.getString("patientUuid"))) {
                JSONArray comments = th.getJSONArray("comments");
                JSONObject c = comments.getJSONObject(0);
                if (String.valueOf(c.getLong("id")).equals(p.optString("commentId").trim())) {
                    if (comments.length() > 1) {
                        return AccountEndpoints.failed("This entry has a reply and can no longer be changed.");
                    }
                    if (text.isEmpty()) {
                        return AccountEndpoints.failed("Please write your journal entry.");
                    }
                    // The edit screen sends the attachment it still shows; none sent removes it.
                    c.put("text", text).put("edited", System.currentTimeMillis()).put("attachmentId", p.optString("attachmentId").trim());
                    return new JSONObject().put("status", true).put("message", "Your journal entry has been updated.")
                            .put("dailyLog", threadJson(s, req, a, th));
                }
            }
            return AccountEndpoints.failed("This journal entry no longer exists.");
        });
        s.on("POST", "/dailyLogsClientApi/deleteDailyLog", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String owner = a.getString("patientUuid");
            JSONObject th = s.store.get(JOURNAL, owner, req.json().optString("commentId").trim());
            if (th == null) {
                return AccountEndpoints.failed("This journal entry no longer exists.");
            }
            if (th.getJSONArray("comments").length() > 1) {
                return AccountEndpoints.failed("This entry has a reply and can no longer be deleted.");
            }
            s.store.delete(JOURNAL, owner, th.getString("id"));
            return new JSONObject().put("status", true).put("message", "The journal entry has been deleted.");
        });
        // An attachment of a journal entry (commentId: the entry's comment) or, as RecordsEndpoints
        // serves it on the same path, of a review note (commentId: the note): the app asks both here.
        s.on("GET", "/patients/getCommentsAttachment", req -> {
            String owner = PhrEndpoints.owner(s, req);
            String comment = String.valueOf(req.query.get("commentId")), id = String.valueOf(req.query.get("attachmentId"));
            for (JSONObject th : s.store.records(JOURNAL, owner)) {
                JSONArray comments = th.getJSONArray("comments");
                for (int i = 0; i < comments.length(); i++) {
                    JSONObject c = comments.getJSONObject(i);
                    if (String.valueOf(c.getLong("id")).equals(comment) && ("," + c.optString("attachmentId") + ",").contains("," + id + ",")) {
                        return s.store.get(PhrEndpoints.FILES, AccountEndpoints.ALL, id).getString("content");
                    }
                }
            }
            JSONObject note = s.store.get(RecordsEndpoints.REVIEW_NOTES, owner, comment);
            JSONArray files = note == null ? new JSONArray() : note.getJSONArray("attachments");
            for (int i = 0; i < files.length(); i++) {
                if (files.getJSONObject(i).getString("id").equals(id)) {
                    return s.store.get(PhrEndpoints.FILES, AccountEndpoints.ALL, id).getString("content");
                }
            }
            throw new StandInServer.Fail(404, "No such attachment");
        });
    }

    static JSONObject threadJson(StandInServer s, StandInServer.Req req, JSONObject a, JSONObject th) throws JSONException {
        JSONArray comments = new JSONArray();
        JSONArray all = th.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            JSONArray files = new JSONArray();
            JSONArray found = PhrEndpoints.attachments(s, req, a.getString("patientUuid"), c.optString("attachmentId"));
            for (int k = 0; k < found.length(); k++) {
                JSONObject f = found.getJSONObject(k);
                JSONObject stored = s.store.get(PhrEndpoints.FILES, AccountEndpoints.ALL, f.getString("id"));
                String type = stored.optString("contentType", "application/octet-stream");
                files.put(new JSONObject().put("id", Long.parseLong(f.getString("id"))).put("objectId", f.getString("id")).put("fileId", f.getString("id"))
                        .put("attachmentName", f.getString("fileName")).put("title", f.getString("fileName")).put("mimeType", type)
                        .put("attachmentType", type.startsWith("image/") ? "image" : "file").put("attachmentStatus", "ACTIVE")
                        .put("description", "").put("licenseTitle", "").put("licenseType", "").put("sourceUrl", f.getString("link"))
                        .put("userCommentLink", f.getString("link")).put("employeeUserCommentLink", f.getString("link")));
            }
            String tz = c.optString("tz");
            comments.put(new JSONObject().put("id", c.getLong("id")).put("type", c.getInt("type")).put("creator", c.getJSONObject("creator"))
                    .put("messageText", c.getString("text")).put("dateCreated", at(c.getLong("at"), tz, "dd/MM/yyyy"))
                    .put("timeCreated", at(c.getLong("at"), tz, "hh:mm a")).put("dateCreatedTimezone", at(c.getLong("at"), tz, "hh:mm a") + ", " + tz).put("attachments", files));
        }
        return new JSONObject().put("id", Long.parseLong(th.getString("id"))).put("comments", comments);
    }

    static String at(long millis, String tz, String pattern) {
        return TrackerEndpoints.at(millis, TrackerEndpoints.zoneId(tz), pattern);
    }

    // ------------------------------------------------------------------ credits and payment

    static void payments(StandInServer s) {
        s.on("GET", "/consultationCredit/availableCredits/*", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            List<JSONObject> packs = credits(s, a);
            int offset = AccountEndpoints.intParam(req, "offset", 0), limit = AccountEndpoints.intParam(req, "limit", 10);
            JSONArray page = new JSONArray();
            for (int i = Math.max(offset, 0); i < packs.size() && page.length() < limit; i++) {
                page.put(packs.get(i));
            }
            double[][] sums = new double[2][2];
            for (JSONObject c : packs) {
                int k = "ACTIVE".equals(c.getString("status")) ? 0 : 1;
                sums[k][0] += c.getDouble("credits");
                sums[k][1] += c.getDouble("usedCredits");
            }
            JSONArray summary = new JSONArray();
            String[] names = {"ACTIVE", "ARCHIVED"};
            for (int k = 0; k < 2; k++) {
                summary.put(new JSONObject().put("status", names[k]).put("totalCredits", sums[k][0]).put("creditsUsed", sums[k][1])
                        .put("creditsRemaining", sums[k][0] - sums[k][1]));
            }
            return new JSONObject().put("credits", page).put("summary", summary).put("totalCount", packs.size());
        });
        // Paying a consultation with a credit: one credit of an active pack is used.
        s.on("GET", "/servicesClientApi/confirmOrderWithCredit", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            for (JSONObject c : credits(s, a)) {
                if ("ACTIVE".equals(c.getString("status")) && c.getDouble("usedCredits") < c.getDouble("credits")) {
                    c.put("usedCredits", c.getDouble("usedCredits") + 1);
                    QuestionEndpoints.paid(s, a, req.query.get("serviceType"), req.query.get("serviceId"));
                    JSONObject order = s.store.add(ORDERS, a.getString("patientUuid"), new JSONObject().put("item", "service")
                            .put("title", "Consultation (" + req.query.getOrDefault("serviceType", "service") + " " + req.query.get("serviceId") + ")")
                            .put("amount", 0).put("paid", true).put("paidWith", c.getString("name")).put("at", System.currentTimeMillis()));
                    return new JSONObject().put("status", true).put("message", "One consultation credit has been used.")
                            .put("postUrl", AccountEndpoints.base(req) + "/app/payment/summary?order=" + order.getString("id")
                                    + "&token=" + AccountEndpoints.token(req));
                }
            }
            return new JSONObject().put("status", false).put("message", "You have no consultation credits left.");
        });
        s.on("GET", "/billingInvoice/address", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject b = prefs(s, a).optJSONObject("billing");
            if (b != null) {
                return b;
            }
            return new JSONObject().put("firstName", a.optString("firstName")).put("lastName", a.optString("lastName"))
                    .put("email", a.optString("email")).put("phoneNumber", a.optString("phone")).put("phoneCallingCode", "+" + a.optString("phoneCallingCode"))
                    .put("countryName", "").put("countryId", "").put("stateName", "").put("city", "").put("zip", "").put("address", "").put("street", "");
        });
        s.on("POST", "/servicesClientApi/saveAddress", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONArray errors = new JSONArray();
            for (String[] f : new String[][]{{"address", "Please enter your address."}, {"zip", "Please enter the postal code."},
                    {"stateName", "Please enter the state."}, {"countryName", "Please choose the country."}}) {
                if (p.optString(f[0]).trim().isEmpty()) {
                    errors.put(AccountEndpoints.fieldError(f[0], f[1]));
                }
            }
            if (errors.length() > 0) {
                return new JSONObject().put("errors", errors);
            }
            String name = p.optString("name").trim();
            int sp = name.indexOf(' ');
            prefs(s, a).put("billing", new JSONObject().put("firstName", sp < 0 ? name : name.substring(0, sp))
                    .put("lastName", sp < 0 ? "" : name.substring(sp + 1)).put("email", p.optString("email").trim())
                    .put("phoneNumber", p.optString("phone").trim()).put("phoneCallingCode", p.optString("phoneCallingCode").trim())
                    .put("countryName", p.optString("countryName").trim()).put("countryId", p.optString("countryId").trim())
                    .put("stateName", p.optString("stateName").trim()).put("city", p.optString("city").trim())
                    .put("zip", p.optString("zip").trim()).put("address", p.optString("address").trim()).put("street", p.optString("street").trim()));
            return new JSONObject().put("status", true);
        });

        // The payment gateway stand-in (a web page in the app's web view): what can be paid, then an
        // order that the gateway cannot collect, so it stays unpaid.
        s.on("GET", "/app/payment", req -> {
            JSONObject a = AccountEndpoints.currentAccount(s, req);
            if (a == null) {
                return page("Payment", "<p>Your session has ended. Please sign in again.</p>");
            }
            String link = AccountEndpoints.base(req) + "/app/payment/pay?token=" + AccountEndpoints.token(req) + "&item=";
            StringBuilder b = new StringBuilder("<h3>Care plans</h3><ul>");
            for (JSONObject sub : MonitoringEndpoints.payable(s, a)) {
                JSONObject plan = MonitoringEndpoints.planOf(sub);
                b.append("<li>").append(esc(plan.getString("name"))).append(": ").append(money(plan.getDouble("price"))).append(" ")
                        .append(plan.getString("frequency").toLowerCase(Locale.ENGLISH)).append(" <a href=\"").append(link).append("plan-")
                        .append(sub.getString("id")).append("\">Pay</a></li>");
            }
            b.append("</ul><h3>Consultation credits</h3><ul>");
            for (int[] pack : PACKS) {
                b.append("<li>").append(pack[0]).append(pack[0] == 1 ? " credit" : " credits").append(": ").append(money(pack[1]))
                        .append(" <a href=\"").append(link).append("credits-").append(pack[0]).append("\">Buy</a></li>");
            }
            b.append("</ul><h3>Unpaid orders</h3><ul>");
            for (JSONObject o : s.store.records(ORDERS, a.getString("patientUuid"))) {
                if (!o.optBoolean("paid")) {
                    b.append("<li>").append(esc(o.getString("title"))).append(": ").append(money(o.getDouble("amount"))).append("</li>");
                }
            }
            return page("Payment", b.append("</ul><p><a href=\"").append(AccountEndpoints.base(req)).append("/app/payment/close\">Close</a></p>").toString());
        });
        s.on("GET", "/app/payment/pay", req -> {
            JSONObject a = AccountEndpoints.currentAccount(s, req);
            if (a == null) {
                return page("Payment", "<p>Your session has ended. Please sign in again.</p>");
            }
            String item = String.valueOf(req.query.get("item"));
            String title;
            double amount;
            if (item.startsWith("plan-")) {
                JSONObject sub = MonitoringEndpoints.renew(s, a, item.substring(5));
                if (sub == null) {
                    return page("Payment", "<p>This plan cannot be paid here.</p>");
                }
                JSONObject plan = MonitoringEndpoints.planOf(sub);
                title = plan.getString("name") + " (" + sub.getString("lastRenewed") + " - " + sub.getString("nextRenewal") + ")";
                amount = plan.getDouble("price");
            } else {
                int[] pack = null;
                for (int[] p : PACKS) {
                    pack = item.equals("credits-" + p[0]) ? p : pack;
                }
                if (pack == null) {
                    return page("Payment", "<p>Please choose what to pay.</p>");
                }
                title = pack[0] + (pack[0] == 1 ? " consultation credit" : " consultation credits");
                amount = pack[1];
            }
            JSONObject order = null;
            for (JSONObject o : s.store.records(ORDERS, a.getString("patientUuid"))) {
                order = !o.optBoolean("paid") && o.getString("title").equals(title) ? o : order;
            }
            if (order == null) {
                order = s.store.add(ORDERS, a.getString("patientUuid"), new JSONObject().put("item", item).put("title", title)
                        .put("amount", amount).put("paid", false).put("at", System.currentTimeMillis()));
                if (item.startsWith("credits-")) {
                    notify(s, a, "Your order of " + title + " is waiting for payment.",
                            new JSONObject().put("module", "credit").put("action", "viewcredits"));
                }
            }
            return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + AccountEndpoints.base(req) + "/app/payment/paymentFailed?order="
                    + order.getString("id") + "&token=" + URLEncoder.encode(AccountEndpoints.token(req), StandardCharsets.UTF_8) + "\"></head></html>";
        });
        s.on("GET", "/app/payment/paymentFailed", req -> {
            JSONObject a = AccountEndpoints.currentAccount(s, req);
            JSONObject o = a == null ? null : s.store.get(ORDERS, a.getString("patientUuid"), String.valueOf(req.query.get("order")));
            return page("Payment not completed", o == null ? "<p>No such order.</p>" : "<p>" + esc(o.getString("title")) + ": "
                    + money(o.getDouble("amount")) + "</p><p>The payment could not be taken. Your order is saved and waits for payment.</p>"
                    + "<p><a href=\"" + AccountEndpoints.base(req) + "/app/payment/close\">Close</a></p>");
        });
        s.on("GET", "/app/payment/summary", req -> {
            JSONObject a = AccountEndpoints.currentAccount(s, req);
            JSONObject o = a == null ? null : s.store.get(ORDERS, a.getString("patientUuid"), String.valueOf(req.query.get("order")));
            return page("Payment summary", o == null ? "<p>No such order.</p>" : "<p>" + esc(o.getString("title")) + "</p><p>Paid with "
                    + esc(o.optString("paidWith")) + ".</p><p><a href=\"" + AccountEndpoints.base(req) + "/app/payment/close\">Close</a></p>");
        });
        s.on("GET", "/app/payment/close", req -> page("Payment", "<p>You can go back to the app.</p>"));
    }

    /** The patient's credit packs, active first; the clinic's welcome pack is there from the start. */
    static List<JSONObject> credits(StandInServer s, JSONObject a) throws JSONException {
        String owner = a.getString("patientUuid");
        if (s.store.get(CREDITS, owner, "welcome") == null) {
            long now = System.currentTimeMillis();
            JSONArray caps = new JSONArray().put(new JSONObject().put("offeringsType", "VIDEO_CONSULTATION"))
                    .put(new JSONObject().put("offeringsType", "TEXT_CONSULTATION"));
            s.store.add(CREDITS, owner, new JSONObject().put("id", "welcome").put("name", "Welcome credits")
                    .put("description", "Two consultations offered by " + AccountEndpoints.org(s, a).getString("name") + ".")
                    .put("credits", 2.0).put("usedCredits", 0.0).put("validFromTs", String.valueOf(now))
                    .put("validTillTs", String.valueOf(LocalDate.now(ZoneOffset.UTC).plusDays(90).toEpochDay() * DAY)).put("status", "ACTIVE")
                    .put("capabilities", caps));
        }
        List<JSONObject> list = s.store.records(CREDITS, owner);
        for (JSONObject c : list) {
            if ("ACTIVE".equals(c.getString("status")) && !"-1".equals(c.getString("validTillTs"))
                    && Long.parseLong(c.getString("validTillTs")) < System.currentTimeMillis()) {
                c.put("status", "EXPIRED");
            }
        }
        list.sort((x, y) -> Boolean.compare(!"ACTIVE".equals(x.optString("status")), !"ACTIVE".equals(y.optString("status"))));
        return list;
    }

    static String money(double amount) {
        return String.format(Locale.ENGLISH, "USD %.2f", amount);
    }

    static String page(String title, String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
