// Stand-in back end: remote monitoring plans.
//
// An organization's care plans (PLANS: the trackers its team watches, how often, the team, FAQ, price)
// and each patient's subscriptions to them. A patient of Riverside Health Clinic is enrolled by the
// clinic in two plans on first use: "Hypertension Care" (active, first month paid) and "Diabetes Care"
// (its free trial has ended). Renewing a plan goes through the payment gateway stand-in
// (SettingsEndpoints): the subscription then waits for payment (status 4) with an unpaid invoice, and
// stays so, since the stand-in gateway takes no money. Adherence, missed and breached values are
// worked out from the patient's tracker entries; a breached value in a watched tracker gets a review
// comment from the plan's team.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MonitoringEndpoints {
    static final String SUBSCRIPTIONS = "subscriptions";
    static final long DAY = 24 * 3600 * 1000L;
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    /** Subscription statuses under which the team watches the plan's trackers. */
    static final int[] WATCHED = {2, 3, 4, 5, 7, 9, 11};
    static final String[] STATUS_NAMES = {"", "Not activated", "Active", "Started", "Payment due", "Payment default", "Discontinued",
            "Trial", "Trial expired", "Going to expire", "Expired", "Renewed", "Stopped"};
    /** The plans of each organization by plan id. */
    static final Map<String, JSONObject> PLANS = new LinkedHashMap<>();

    private MonitoringEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            plans();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The patient's plans (monitoring tab, plan list, dashboard).
        StandInServer.Handler list = req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONArray out = new JSONArray();
            for (JSONObject sub : subscriptions(s, a)) {
                out.put(subscriptionJson(s, a, sub));
            }
            return new JSONObject().put("status", true).put("ccPackageSubscriptionList", out);
        };
        s.on("GET", "/monitorClientApi/getAllContinuousCarePackagesForUser", list);
        s.on("GET", "/monitorClientApi/getAllContinuousCarePackagesInfoForUser", list);
        // One plan: its information, trackers, team, FAQ and the patient's subscription with invoices.
        s.on("GET", "/monitorClientApi/getPackageDetailsForUser", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject sub = subscription(s, a, String.valueOf(req.query.get("packageId")).trim());
            if (sub == null) {
                return new JSONObject().put("status", false).put("message", "This plan is not available to you.");
            }
            return new JSONObject().put("status", true)
                    .put("ccPackage", packageJson(s, a, sub).put("subscription", subscriptionJson(s, a, sub)));
        });
        // The entries of the plan's trackers, by day (newest first), for the plan's log tab.
        s.on("GET", "/doctorsClientApi/getTrackerEntryStreams", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject sub = subscription(s, a, String.valueOf(req.query.get("packageId")).trim());
            if (sub == null) {
                return new JSONObject().put("status", false).put("message", "This plan is not available to you.");
            }
            String tz = TrackerEndpoints.zone(req.json());
            List<JSONObject> all = new ArrayList<>();
            for (String tid : trackables(sub)) {
                all.addAll(TrackerEndpoints.entries(s, a.getString("patientUuid"), tid, null));
            }
            all.sort((x, y) -> Long.compare(y.optLong("recordedDate"), x.optLong("recordedDate")));
            int offset = AccountEndpoints.intParam(req, "offset", 0), max = AccountEndpoints.intParam(req, "max", 25);
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (int i = Math.max(offset, 0), n = 0; i < all.size() && (max < 0 || n < max); i++, n++) {
                JSONObject e = all.get(i);
                String day = Instant.ofEpochMilli(e.getLong("recordedDate")).atZone(TrackerEndpoints.zoneId(tz)).toLocalDate().format(SHOWN);
                days.computeIfAbsent(day, k -> new JSONArray()).put(new JSONObject()
                        .put("personalHealthRecordItemEntry", TrackerEndpoints.entryJson(s, req, a, e))
                        .put("viewStatus", e.optInt("viewStatus")).put("isValueBreached", e.optBoolean("isValueBreached")));
            }
            JSONArray entries = new JSONArray();
            for (Map.Entry<String, JSONArray> d : days.entrySet()) {
                entries.put(new JSONObject().put("day", d.getKey()).put("value", d.getValue()));
            }
            return new JSONObject().put("status", true).put("count", all.size()).put("entries", entries)
                    .put("userSettings", TrackerEndpoints.units(s, a));
        });
    }

    // ------------------------------------------------------------------ used by other parts

    /** Whether a care plan the patient is on watches the trackable. */
    static boolean isMonitored(StandInServer s, JSONObject a, String trackableId) throws JSONException {
        return !watching(s, a, trackableId).isEmpty();
    }

    /** The plans watching a trackable, as the entry detail lists them ({orgName, mhrs: [{packageSubscription: {ccPackage}}]}). */
    static JSONArray monitoredPackages(StandInServer s, JSONObject a, String trackableId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject sub : watching(s, a, trackableId)) {
            JSONObject plan = PLANS.get(sub.getString("planId"));
            out.put(new JSONObject().put("orgName", AccountEndpoints.org(s, a).getString("name")).put("mhrs", new JSONArray().put(new JSONObject()
                    .put("packageSubscription", new JSONObject().put("id", sub.getString("id"))
                            .put("ccPackage", new JSONObject().put("id", plan.getString("id")).put("name", plan.getString("name")))))));
        }
        return out;
    }

    /** The team reviews a value outside the target range in a tracker its plan watches. */
    static void review(StandInServer s, JSONObject a, JSONObject e) throws JSONException {
        List<JSONObject> subs = watching(s, a, e.getString("trackableId"));
        if (!e.optBoolean("isValueBreached") || subs.isEmpty()) {
            return;
        }
        JSONObject plan = PLANS.get(subs.get(0).getString("planId"));
        JSONObject member = plan.getJSONArray("team").getJSONObject(0);
        String msg = "Your " + e.getString("trackerName").toLowerCase(Locale.ENGLISH) + " reading is outside your target range. "
                + "Please rest for a few minutes and measure again. If it stays outside the range, contact the clinic.";
        e.getJSONArray("reviewComments").put(new JSONObject().put("id", Long.parseLong(s.store.newId()))
                .put("dateCreated", String.valueOf(System.currentTimeMillis())).put("msg", msg)
                .put("patientMonitorTeamMember", new JSONObject().put("id", member.getString("id"))
                        .put("employeeName", member.getString("name")).put("profileIcon", "")));
        e.put("viewStatus", 1);
        SettingsEndpoints.notify(s, a, member.getString("name") + " reviewed your " + e.getString("trackerName") + " entry.",
                new JSONObject().put("module", "tracker").put("action", "viewtracker").put("trackerEntryId", e.getString("id"))
                        .put("trackableId", e.getString("trackableId")));
    }

    /** Subscriptions waiting for a payment (renewal of an ended plan, or an unpaid invoice). */
    static List<JSONObject> payable(StandInServer s, JSONObject a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sub : subscriptions(s, a)) {
            int st = sub.getInt("status");
            if (st == 8 || st == 10 || st == 4 || st == 5) {
                out.add(sub);
            }
        }
        return out;
    }

    /**
     * Renews a plan through the payment gateway: a new unpaid invoice for the next period; the
     * subscription waits for its payment. The gateway stand-in never collects it.
     */
    static JSONObject renew(StandInServer s, JSONObject a, String subscriptionId) throws JSONException {
        JSONObject sub = s.store.get(SUBSCRIPTIONS, a.getString("patientUuid"), subscriptionId);
        if (sub == null) {
            return null;
        }
        JSONObject plan = PLANS.get(sub.getString("planId"));
        int st = sub.getInt("status");
        if (st == 8 || st == 10) {
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            sub.put("status", 4).put("lastRenewed", today.format(SHOWN)).put("nextRenewal", today.plusMonths(1).format(SHOWN))
                    .put("paymentMethod", "Online payment").put("paymentMethodId", 2);
            sub.getJSONArray("invoices").put(invoice(s, plan, false, 1, "", today.plusMonths(1)));
            SettingsEndpoints.notify(s, a, "Your " + plan.getString("name") + " plan is renewed. Its payment of "
                            + plan.getString("currency") + " " + String.format(Locale.ENGLISH, "%.2f", plan.getDouble("price")) + " is pending.",
                    new JSONObject().put("module", "remoteMonitoring").put("action", "viewpackage").put("packageId", plan.getString("id")));
        }
        return sub;
    }

    /** The plan of a subscription. */
    static JSONObject planOf(JSONObject sub) {
        return PLANS.get(sub.optString("planId"));
    }

    /**
     * For the question endpoints (a question asked from a plan's questions tab carries its
     * "packageId"): counts it against the plan's monthly questions; false when none are left or the
     * patient is not on the plan.
     */
    public static boolean questionAsked(StandInServer s, JSONObject a, String packageId) throws JSONException {
        JSONObject sub = subscription(s, a, packageId);
        if (sub == null || sub.getInt("questionsAsked") >= PLANS.get(sub.getString("planId")).getInt("questions")) {
            return false;
        }
        sub.put("questionsAsked", sub.getInt("questionsAsked") + 1);
        return true;
    }

    // ------------------------------------------------------------------ subscriptions

    /** The patient's subscriptions; the clinic's enrolment is made on first use. */
    static List<JSONObject> subscriptions(StandInServer s, JSONObject a) throws JSONException {
        String owner = a.getString("patientUuid");
        if (s.store.get(SUBSCRIPTIONS, owner, "enrolled") == null) {
            s.store.add(SUBSCRIPTIONS, owner, new JSONObject().put("id", "enrolled").put("marker", true));
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            for (JSONObject plan : PLANS.values()) {
                if (!plan.getString("orgId").equals(a.getString("orgId"))) {
                    continue;
                }
                JSONArray invoices = new JSONArray();
                JSONObject sub = new JSONObject().put("planId", plan.getString("id")).put("questionsAsked", 0).put("invoices", invoices);
                if (plan.getInt("trialPeriod") == 0) {
                    LocalDate start = today.minusDays(20);
                    sub.put("status", 2).put("lastRenewed", start.format(SHOWN)).put("nextRenewal", start.plusMonths(1).format(SHOWN))
                            .put("paymentMethod", "Card").put("paymentMethodId", 1).put("startedAt", start.toEpochDay() * DAY);
                    invoices.put(invoice(s, plan, false, 2, start.format(SHOWN), start.plusMonths(1)));
                } else {
                    LocalDate start = today.minusDays(plan.getInt("trialPeriod") + 5);
                    sub.put("status", 8).put("lastRenewed", start.format(SHOWN))
                            .put("nextRenewal", start.plusDays(plan.getInt("trialPeriod")).format(SHOWN))
                            .put("paymentMethod", "").put("paymentMethodId", 0).put("startedAt", start.toEpochDay() * DAY);
                    invoices.put(invoice(s, plan, true, 2, start.format(SHOWN), start.plusDays(plan.getInt("trialPeriod"))));
                }
                s.store.add(SUBSCRIPTIONS, owner, sub);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sub : s.store.records(SUBSCRIPTIONS, owner)) {
            if (!sub.has("marker")) {
                out.add(sub);
            }
        }
        return out;
    }

    /** The patient's subscription to a plan (by plan id, or by subscription id). */
    static JSONObject subscription(StandInServer s, JSONObject a, String id) throws JSONException {
        for (JSONObject sub : subscriptions(s, a)) {
            if (sub.getString("planId").equals(id) || sub.getString("id").equals(id)) {
                return sub;
            }
        }
        return null;
    }

    static List<JSONObject> watching(StandInServer s, JSONObject a, String trackableId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sub : subscriptions(s, a)) {
            for (int st : WATCHED) {
                if (sub.getInt("status") == st && trackables(sub).contains(trackableId)) {
                    out.add(sub);
                }
            }
        }
        return out;
    }

    static List<String> trackables(JSONObject sub) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray list = PLANS.get(sub.getString("planId")).getJSONArray("trackables");
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getString("trackableId"));
        }
        return ids;
    }

    static JSONObject invoice(StandInServer s, JSONObject plan, boolean free, int paymentStatus, String respondedAt, LocalDate validTill)
            throws JSONException {
        double amount = free ? 0 : plan.getDouble("price");
        return new JSONObject().put("id", s.store.newId()).put("currencyCode", plan.getString("currency")).put("isFree", free)
                .put("paymentFrequency", plan.getString("frequency")).put("paymentMethod", free ? "Free trial" : paymentStatus == 2 ? "Card" : "Online payment")
                .put("paymentMethodId", free ? 0 : paymentStatus == 2 ? 1 : 2).put("paymentStatus", paymentStatus).put("respondedAt", respondedAt)
                .put("taxRate", 0.0).put("totalAmount", amount).put("validTill", validTill.format(SHOWN));
    }

    /** A subscription as CCPackageSubscriptionModel reads it, with adherence and missed / breached values of the last week. */
    static JSONObject subscriptionJson(StandInServer s, JSONObject a, JSONObject sub) throws JSONException {
        JSONObject plan = PLANS.get(sub.getString("planId"));
        int status = sub.getInt("status");
        long now = System.currentTimeMillis(), since = Math.max(now - 7 * DAY, sub.getLong("startedAt"));
        int days = (int) Math.max(1, Math.min(7, (now - since + DAY - 1) / DAY)), logged = 0, missed = 0, breached = 0;
        List<String> ids = trackables(sub);
        for (String tid : ids) {
            List<JSONObject> week = TrackerEndpoints.entries(s, a.getString("patientUuid"), tid, new long[]{since, now + 1});
            List<Long> seen = new ArrayList<>();
            for (JSONObject e : week) {
                seen.add(e.getLong("recordedDate") / DAY);
                breached += e.optBoolean("isValueBreached") ? 1 : 0;
            }
            int loggedDays = (int) seen.stream().distinct().count();
            logged += Math.min(loggedDays, days);
            missed += TrackerEndpoints.entries(s, a.getString("patientUuid"), tid, new long[]{now - DAY, now + 1}).isEmpty() ? 1 : 0;
        }
        boolean watched = false;
        for (int st : WATCHED) {
            watched |= st == status;
        }
        JSONArray invoices = sub.getJSONArray("invoices");
        LocalDate next = LocalDate.parse(sub.getString("nextRenewal"), SHOWN);
        long left = next.toEpochDay() - LocalDate.now(ZoneOffset.UTC).toEpochDay();
        return new JSONObject().put("id", sub.getString("id")).put("lastRenewed", sub.getString("lastRenewed"))
                .put("nextRenewal", sub.getString("nextRenewal")).put("subscriptionStatus", status).put("subscriptionStatusName", STATUS_NAMES[status])
                .put("remainingQuestionsCount", Math.max(0, plan.getInt("questions") - sub.getInt("questionsAsked")))
                .put("adherencePercentage", watched ? logged * 100 / (days * ids.size()) : 0)
                .put("isValueMissed", watched && missed > 0).put("missedValueCount", watched ? missed : 0)
                .put("isValueBreached", watched && breached > 0).put("breachedValueCount", watched ? breached : 0)
                .put("showExpiry", watched && left <= 5).put("noOfDaysRemaining", Math.max(0, left))
                .put("paymentMethod", sub.getString("paymentMethod")).put("paymentMethodId", sub.getInt("paymentMethodId"))
                .put("paymentFrequency", plan.getString("frequency")).put("paymentMode", "Prepaid")
                .put("continuousCarePackage", packageJson(s, a, sub)).put("trackables", monitored(plan))
                .put("invoices", invoices).put("lastInvoice", invoices.getJSONObject(invoices.length() - 1));
    }

    /** A plan as CCPackageModel reads it. */
    static JSONObject packageJson(StandInServer s, JSONObject a, JSONObject sub) throws JSONException {
        JSONObject plan = PLANS.get(sub.getString("planId"));
        JSONObject org = AccountEndpoints.org(s, a);
        JSONArray team = new JSONArray();
        for (int i = 0; i < plan.getJSONArray("team").length(); i++) {
            JSONObject m = plan.getJSONArray("team").getJSONObject(i);
            team.put(new JSONObject().put("id", m.getString("id")).put("name", m.getString("name")));
        }
        return new JSONObject().put("id", plan.getString("id")).put("ccPackageId", plan.getString("id")).put("name", plan.getString("name"))
                .put("description", plan.getString("description")).put("additionalInfo", plan.getString("additionalInfo"))
                .put("termsAndInstructions", plan.getString("terms")).put("packageType", "Remote Monitoring").put("packageTypeId", 1)
                .put("validFrom", sub.getString("lastRenewed")).put("validTill", sub.getString("nextRenewal")).put("thumbnailUrl", "")
                .put("packageStatus", "Published").put("packageStatusId", "2").put("packageStatusText", "Published")
                .put("trialPeriod", plan.getInt("trialPeriod")).put("trialType", plan.getInt("trialPeriod") > 0 ? "Days" : "")
                .put("organization", new JSONObject().put("id", org.getString("id")).put("name", org.getString("name")))
                .put("trackables", monitored(plan)).put("patientMonitorTeams", team).put("faq", plan.getJSONArray("faq"))
                .put("monitoringQuestionsCount", plan.getInt("questions")).put("hasMonitoringQuestions", plan.getInt("questions") > 0 ? 1 : 0);
    }

    /** The plan's trackers as MonitoredTrackablesModel reads them (the tracker's id is the trackable id). */
    static JSONArray monitored(JSONObject plan) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray list = plan.getJSONArray("trackables");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            JSONObject t = TrackerEndpoints.CATALOGUE.get(m.getString("trackableId"));
            out.put(new JSONObject().put("id", plan.getString("id") + "-" + t.getString("id"))
                    .put("loggingFrequency", m.getString("logging")).put("monitoringFrequency", m.getString("monitoring"))
                    .put("personalizedThreshold", m.getString("threshold")).put("trackerInstruction", m.getString("instruction"))
                    .put("trackable", new JSONObject().put("id", t.getString("id")).put("trackerId", t.getString("id"))
                            .put("trackableId", t.getString("id")).put("name", t.getString("name")).put("trackerType", t.getString("id"))
                            .put("trackerTypeName", t.getString("name")).put("hasAttachment", t.optBoolean("hasAttachment")).put("isMonitored", true)));
        }
        return out;
    }

    // ------------------------------------------------------------------ catalogue

    static void plans() throws JSONException {
        plan("201", "101", "Hypertension Care", 0, 25.0, 5,
                "Daily blood pressure monitoring by the Riverside cardiac care team.",
                "Your nurse reviews every reading and calls you when a value needs attention.",
                "Measure your blood pressure every morning before breakfast, seated and rested for five minutes.",
                new String[]{"Dr. Maya Patel", "Nurse Daniel Brooks"},
                new String[][]{{"1", "Twice a day", "Daily", "Systolic below 140 and diastolic below 90 mmHg",
                        "Measure in the morning and in the evening, seated, after five minutes of rest."},
                        {"8", "Once a day", "Daily", "60 to 100 beats per minute", "Count your pulse at rest for one full minute."},
                        {"2", "Once a week", "Weekly", "", "Weigh yourself on the same day each week, before breakfast."}},
                new String[][]{{"Who sees my readings?", "Your care team at Riverside Health Clinic reviews each reading within one working day."},
                        {"What if I miss a reading?", "Add it as soon as you can; the plan shows the readings that are due."}});
        plan("202", "101", "Diabetes Care", 14, 30.0, 8,
                "Blood sugar monitoring and coaching for people living with diabetes.",
                "Includes a monthly review of your HbA1c and medication by the diabetes team.",
                "Check your blood sugar before breakfast and two hours after your main meal.",
                new String[]{"Dr. Omar Haddad", "Dietitian Lena Fischer"},
                new String[][]{{"3", "Twice a day", "Daily", "70 to 140 mg/dL", "Test before breakfast and two hours after your main meal."},
                        {"11", "Every three months", "Quarterly", "Below 7 %", "Add your lab result when you receive it."},
                        {"2", "Once a week", "Weekly", "", "Weigh yourself on the same day each week."}},
                new String[][]{{"How do I renew the plan?", "Open the plan's subscription details and choose renew; the payment is made online."},
                        {"Can I ask the team a question?", "Yes, each month of the plan includes questions to the diabetes team."}});
    }

    static void plan(String id, String orgId, String name, int trialDays, double price, int questions, String description, String info,
                     String terms, String[] team, String[][] trackables, String[][] faq) throws JSONException {
        JSONArray members = new JSONArray(), list = new JSONArray(), faqs = new JSONArray();
        for (int i = 0; i < team.length; i++) {
            members.put(new JSONObject().put("id", id + "0" + (i + 1)).put("name", team[i]));
        }
        for (String[] t : trackables) {
            list.put(new JSONObject().put("trackableId", t[0]).put("logging", t[1]).put("monitoring", t[2]).put("threshold", t[3]).put("instruction", t[4]));
        }
        for (int i = 0; i < faq.length; i++) {
            faqs.put(new JSONObject().put("id", id + "9" + (i + 1)).put("question", faq[i][0]).put("answer", faq[i][1]));
        }
        PLANS.put(id, new JSONObject().put("id", id).put("orgId", orgId).put("name", name).put("trialPeriod", trialDays).put("price", price)
                .put("currency", "USD").put("frequency", "Monthly").put("questions", questions).put("description", description)
                .put("additionalInfo", info).put("terms", terms).put("team", members).put("trackables", list).put("faq", faqs));
    }
}
