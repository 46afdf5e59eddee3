// Stand-in back end: find a doctor and clinic appointments. The organization's catalogue (metadata:
// branches, departments, service offerings and their configs), the doctor search with its filters, a
// doctor's details and profile (timings, locations, testimonials), free time slots, booking, the
// appointments list and cancelling. Video bookings use the same booking and slots (see ConsultationEndpoints).
//
// Seeded catalogue (seed()):
//   Riverside Health Clinic (101): branches Riverside Main Clinic (301) and Riverside North Clinic (302);
//   departments Medicine, Cardiology, Endocrinology and Dermatology; services General Consultation (401,
//   clinic, 15 min, USD 40), Cardiology Consultation (402, clinic, 30 min, USD 90), Skin Consultation (403,
//   clinic, 20 min, USD 60) and Video Consultation (404, video, 15 min, free). Doctors: Helen Fischer,
//   Maya Patel, Priya Raman, Daniel Okafor (questions cost USD 15), Marco Bianchi (away on his first
//   clinic day of the coming week) and Grace Kim (video consultations every day, around the clock).
//   Lakeside Family Hospital (102): branch Lakeside Family Hospital (303), department Medicine, General
//   Consultation (406, USD 35) and Video Consultation (407, free) with Dr. Samuel Reyes.
// Timings are minutes from midnight in this server's time zone. A slot is free when it lies in a weekly
// timing of the doctor for that branch and service, not on a day the doctor is away, not gone by and not
// taken by any patient's booking (a cancelled booking frees it). Clinic bookings start as NEW; video
// bookings are confirmed at once (no clinic staff confirm them here).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.UUID;

public final class DoctorEndpoints {
    static final String ALL = AccountEndpoints.ALL, BRANCHES = "branches", DEPARTMENTS = "departments",
            SERVICES = "service-offerings", DOCTORS = "doctors", APPOINTMENTS = "appointments";
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DASH = DateTimeFormatter.ofPattern("dd-MM-yyyy"), SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH),
            STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);
    /** Patient-facing state names by state id (1 new ... 10 concluded). */
    static final String[] STATES = {"", "NEW", "CONFIRMED", "CANCELLED", "RESCHEDULED", "REJECTED", "NEW", "IN_PROGRESS",
            "COMPLETED", "EXPIRED", "CONCLUDED"};

    private DoctorEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // Metadata of the signed-in patient's organization (the id in the path is the app's stored one).
        s.on("GET", "/metaData/*", req -> metadata(s, AccountEndpoints.org(s, AccountEndpoints.signedIn(s, req))));
        // Doctor search: text, branch, department, service and consultation type, a page at a time.
        s.on("POST", "/i-api/v1.0/administration/employee/search", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String key = p.optString("searchKey").trim().toLowerCase(Locale.ENGLISH);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject d : s.store.records(DOCTORS, a.getString("orgId"))) {
                String text = (name(d) + " " + d.getString("designation") + " " + deptName(s, d)).toLowerCase(Locale.ENGLISH);
                if (text.contains(key) && anyOf(p.optJSONArray("branchIds"), id -> atBranch(d, id))
                        && anyOf(p.optJSONArray("departmentIds"), id -> id.equals(d.getString("department")))
                        && anyOf(p.optJSONArray("serviceOfferingIds"), id -> offers(d, id, null))
                        && anyOf(p.optJSONArray("offeringTypes"), t -> Arrays.asList(d.getString("offerings").split(",")).contains(t))) {
                    found.add(d);
                }
            }
            int offset = Math.max(p.optInt("offset"), 0), rows = p.optInt("numberOfRows", 10);
            JSONArray page = new JSONArray();
            for (int i = offset; i < found.size() && page.length() < rows; i++) {
                page.put(employee(s, found.get(i)));
            }
            return new JSONObject().put("status", true).put("count", found.size()).put("employees", page);
        });
        // A doctor's details and profile (every section, whatever "fields" asks for), by the doctor's uuid
        // or id, or by the doctor's health network node (HP node of the same name).
        s.on("GET", "/employee/*", req -> {
            AccountEndpoints.signedIn(s, req);
            JSONObject d = doctor(s, req.vars.get(0));
            if (d == null) {
                d = byNode(s, req.vars.get(0));
            }
            if (d == null) {
                throw new StandInServer.Fail(404, "No such doctor");
            }
            return employee(s, d);
        });
        // Free slots (minutes from midnight) of each day from startDate to endDate (dd-MM-yyyy), keyed by the day.
        s.on("GET", "/appointments/getAvailableSlots", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject d = doctor(s, p.optString("employeeId"));
            JSONObject reply = new JSONObject().put("status", true);
            LocalDate from = date(p.optString("startDate"), DASH), to = date(p.optString("endDate"), DASH);
            if (d == null || from == null || !d.getString("orgId").equals(a.getString("orgId"))) {
                return reply;
            }
            for (LocalDate day = from; to != null && !day.isAfter(to) && !day.isAfter(from.plusDays(31)); day = day.plusDays(1)) {
                reply.put(day.format(DASH), new JSONArray(freeSlots(s, d, p.optString("branchId"), p.optString("serviceOfferingId"), day)));
            }
            return reply;
        });
        s.on("POST", "/servicesClientApi/bookAppointment", req -> book(s, req));
        // Clinic appointments (appointmentType=1): coming ones first (soonest first), then past ones (latest first).
        s.on("GET", "/servicesClientApi/getAllAppointments", req -> appointments(s, req, "1"));
        s.on("GET", "/adminServicesClientApi/cancelAppointment", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject ap = find(s, a, req.query.get("appointmentId"));
            if (ap == null) {
                return AccountEndpoints.failed("This appointment no longer exists.");
            }
            if (!Arrays.asList("1", "2", "4", "6", "7").contains(state(s, ap))) {
                return AccountEndpoints.failed("This appointment can no longer be cancelled.");
            }
            ap.put("stateId", "3").put("cancelNote", String.valueOf(req.query.getOrDefault("cancelNote", "")).trim());
            return new JSONObject().put("status", true).put("message", "Your appointment has been cancelled.");
        });
    }

    // ------------------------------------------------------------------ seed

    static void seed(StandInServer s) throws JSONException {
        branch(s, "101", "301", "Riverside Main Clinic", "12 River Road", "Springfield", "Illinois", "62701", 39.7990, -89.6440, "main@riverside.example");
        branch(s, "101", "302", "Riverside North Clinic", "480 Oak Avenue", "Springfield", "Illinois", "62702", 39.8310, -89.6500, "north@riverside.example");
        branch(s, "102", "303", "Lakeside Family Hospital", "2 Shore Drive", "Lakeside", "Michigan", "49116", 41.9090, -86.5930, "help@lakeside.example");
        for (String dept : new String[]{"Medicine", "Cardiology", "Endocrinology", "Dermatology"}) {
            dept(s, "101", dept);
        }
        dept(s, "102", "Medicine");
        service(s, "101", "401", "General Consultation", "PHYSICAL_CONSULTATION", 15, "301", "40.0", "302", "40.0");
        service(s, "101", "402", "Cardiology Consultation", "PHYSICAL_CONSULTATION", 30, "301", "90.0");
        service(s, "101", "403", "Skin Consultation", "PHYSICAL_CONSULTATION", 20, "302", "60.0");
        service(s, "101", "404", "Video Consultation", "VIDEO_CONSULTATION", 15, "301", "0.0");
        service(s, "102", "406", "General Consultation", "PHYSICAL_CONSULTATION", 15, "303", "35.0");
        service(s, "102", "407", "Video Consultation", "VIDEO_CONSULTATION", 15, "303", "0.0");
        String all = "MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY,SUNDAY";
        doctor(s, "101", "Helen", "Fischer", "FEMALE", "General Practitioner", "Medicine", "0.0",
                new String[]{"MBBS", "", "2001", "University of Edinburgh", "MRCGP", "General Practice", "2006", "Royal College of General Practitioners"},
                "Dr. Fischer is a family doctor who looks after adults and children, with a special interest in preventive care.",
                "301 MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY 540 780 401,404");
        doctor(s, "101", "Maya", "Patel", "FEMALE", "General Physician", "Medicine", "0.0",
                new String[]{"MBBS", "", "2004", "University of Illinois", "MD", "Internal Medicine", "2008", "Rush University"},
                "Dr. Patel treats adults with long-term conditions such as high blood pressure, diabetes and asthma.",
                "301 MONDAY,WEDNESDAY,FRIDAY 540 720 401,404", "302 TUESDAY,THURSDAY 840 1020 401");
        doctor(s, "101", "Priya", "Raman", "FEMALE", "Cardiologist", "Cardiology", "0.0",
                new String[]{"MD", "Internal Medicine", "2005", "Northwestern University", "DM", "Cardiology", "2009", "Mayo Clinic"},
                "Dr. Raman sees patients with heart rhythm problems, chest pain and heart failure.",
                "301 TUESDAY,THURSDAY 600 780 402", "301 SATURDAY 540 660 402");
        doctor(s, "101", "Daniel", "Okafor", "MALE", "Endocrinologist", "Endocrinology", "15.0",
                new String[]{"MD", "Endocrinology", "2007", "University of Chicago"},
                "Dr. Okafor looks after diabetes, thyroid and other hormone conditions.",
                "302 MONDAY,WEDNESDAY 780 960 401");
        doctor(s, "101", "Marco", "Bianchi", "MALE", "Dermatologist", "Dermatology", "0.0",
                new String[]{"MD", "Dermatology", "2010", "University of Milan"},
                "Dr. Bianchi treats skin, hair and nail conditions, and checks moles.",
                "302 MONDAY,THURSDAY 780 960 403");
        doctor(s, "101", "Grace", "Kim", "FEMALE", "Telehealth Physician", "Medicine", "0.0",
                new String[]{"MBBS", "", "2012", "University of Toronto"},
                "Dr. Kim runs the clinic's video consultations, every day and around the clock.",
                "301 " + all + " 0 1440 404");
        doctor(s, "102", "Samuel", "Reyes", "MALE", "General Physician", "Medicine", "0.0",
                new String[]{"MBBS", "", "2003", "University of Michigan"},
                "Dr. Reyes is a family doctor at Lakeside Family Hospital.",
                "303 MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY 540 1020 406,407");
        // Dr. Bianchi is away on his first clinic day from today on.
        JSONObject bianchi = byName(s, "101", "Bianchi");
        LocalDate away = LocalDate.now(ZONE);
        while (away.getDayOfWeek() != DayOfWeek.MONDAY && away.getDayOfWeek() != DayOfWeek.THURSDAY) {
            away = away.plusDays(1);
        }
        bianchi.getJSONArray("timings").getJSONObject(0).getJSONArray("slots").put(new JSONObject().put("type", "EXCLUSION")
                .put("startDate", away.format(SHOWN)).put("endDate", away.format(SHOWN)).put("dayOfWeek", "").put("startTime", 0)
                .put("endTime", 1440).put("serviceOfferingIds", new JSONArray()));
    }

    static void branch(StandInServer s, String org, String id, String name, String address, String city, String state, String zip,
                       double lat, double lng, String email) throws JSONException {
        s.store.add(BRANCHES, org, new JSONObject().put("id", id).put("name", name).put("address", address).put("city", city)
                .put("state", state).put("country", "United States").put("zip", zip).put("latitude", lat).put("longitude", lng)
                .put("currencyCode", "USD").put("emails", email).put("website", "").put("resources", new JSONArray())
                .put("locationMapUrl", "https://maps.google.com/?q=" + lat + "," + lng));
    }

    static void dept(StandInServer s, String org, String name) throws JSONException {
        String uuid = AccountEndpoints.uuid("dept-" + org + "-" + name);
        s.store.add(DEPARTMENTS, org, new JSONObject().put("id", uuid).put("uuid", uuid).put("name", name));
    }

    /** A service offering with its branches and cost at each: branchId, cost, branchId, cost... */
    static void service(StandInServer s, String org, String id, String name, String type, int minutes, String... costs) throws JSONException {
        JSONArray branches = new JSONArray();
        for (int i = 0; i < costs.length; i += 2) {
            branches.put(new JSONObject().put("branchId", costs[i]).put("cost", costs[i + 1]).put("serviceOfferingId", id));
        }
        s.store.add(SERVICES, org, new JSONObject().put("id", id).put("name", name).put("offeringsType", type)
                .put("scheduledDurationInMins", minutes).put("branches", branches));
    }

    /**
     * A doctor. academics: qualification, specialization, year, college, ...; timings: "branch DAY,DAY start end
     * service,service" (minutes from midnight).
     */
    static void doctor(StandInServer s, String org, String first, String last, String gender, String designation, String dept,
                       String questionPrice, String[] academics, String about, String... timings) throws JSONException {
        String id = s.store.newId();
        JSONArray acad = new JSONArray();
        StringBuilder qual = new StringBuilder();
        for (int i = 0; i < academics.length; i += 4) {
            acad.put(new JSONObject().put("id", s.store.newId()).put("qualification", academics[i])
                    .put("specializationName", academics[i + 1].isEmpty() ? null : academics[i + 1])
                    .put("yearOfGraduation", academics[i + 2]).put("college", academics[i + 3]));
            qual.append(qual.length() == 0 ? "" : ", ").append(academics[i]).append(academics[i + 1].isEmpty() ? "" : " (" + academics[i + 1] + ")");
        }
        JSONArray timingList = new JSONArray();
        TreeSet<String> types = new TreeSet<>();
        for (String t : timings) {
            String[] f = t.split(" ");
            JSONObject branch = null;
            for (int i = 0; i < timingList.length(); i++) {
                if (timingList.getJSONObject(i).getString("branchId").equals(f[0])) {
                    branch = timingList.getJSONObject(i);
                }
            }
            if (branch == null) {
                branch = new JSONObject().put("branchId", f[0]).put("slots", new JSONArray());
                timingList.put(branch);
            }
            for (String day : f[1].split(",")) {
                branch.getJSONArray("slots").put(new JSONObject().put("type", "INCLUSION").put("branchId", f[0]).put("dayOfWeek", day)
                        .put("startTime", Integer.parseInt(f[2])).put("endTime", Integer.parseInt(f[3]))
                        .put("startDate", "").put("endDate", "").put("serviceOfferingIds", new JSONArray(Arrays.asList(f[4].split(",")))));
            }
            for (String sid : f[4].split(",")) {
                types.add(s.store.get(SERVICES, org, sid).getString("offeringsType"));
            }
        }
        types.add("QUESTIONS");
        JSONObject orgRec = s.store.get(AccountEndpoints.ORGS, ALL, org);
        s.store.add(DOCTORS, org, new JSONObject().put("id", id).put("uuid", AccountEndpoints.uuid("employee-" + id)).put("orgId", org)
                .put("firstName", first).put("lastName", last).put("honorific", "Dr").put("gender", gender).put("designation", designation)
                .put("department", AccountEndpoints.uuid("dept-" + org + "-" + dept)).put("questionPrice", questionPrice)
                .put("offerings", String.join(",", types)).put("qualifications", qual.toString()).put("acadamics", acad)
                .put("about", about).put("timings", timingList).put("testimonials", new JSONArray())
                .put("email", first.toLowerCase(Locale.ENGLISH) + "." + last.toLowerCase(Locale.ENGLISH) + "@" + orgRec.getString("contactEmail").split("@")[1])
                .put("workExperience", new JSONArray().put(new JSONObject().put("id", s.store.newId()).put("hospitalName", orgRec.getString("name"))
                        .put("address", "").put("designation", designation).put("current", true).put("hospitalDetails", "")
                        .put("startDay", "01").put("startMonth", "09").put("startYear", "2015"))));
    }

    // ------------------------------------------------------------------ catalogue

    /** A doctor of any organization by uuid or id. */
    static JSONObject doctor(StandInServer s, String idOrUuid) throws JSONException {
        for (JSONObject org : s.store.records(AccountEndpoints.ORGS, ALL)) {
            for (JSONObject d : s.store.records(DOCTORS, org.getString("id"))) {
                if (d.getString("uuid").equals(idOrUuid) || d.getString("id").equals(idOrUuid)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The doctor behind a health network HP node, or null. */
    static JSONObject byNode(StandInServer s, String nodeId) throws JSONException {
        JSONObject node = s.store.get(NetworkEndpoints.NODES, ALL, nodeId);
        for (JSONObject org : s.store.records(AccountEndpoints.ORGS, ALL)) {
            for (JSONObject d : s.store.records(DOCTORS, org.getString("id"))) {
                if (node != null && node.getString("type").equals("HP") && node.getString("name").equals(name(d))) {
                    return d;
                }
            }
        }
        return null;
    }

    static JSONObject byName(StandInServer s, String org, String lastName) throws JSONException {
        for (JSONObject d : s.store.records(DOCTORS, org)) {
            if (d.getString("lastName").equals(lastName)) {
                return d;
            }
        }
        return null;
    }

    static String name(JSONObject d) throws JSONException {
        return "Dr. " + d.getString("firstName") + " " + d.getString("lastName");
    }

    static String deptName(StandInServer s, JSONObject d) throws JSONException {
        JSONObject dept = s.store.get(DEPARTMENTS, d.getString("orgId"), d.getString("department"));
        return dept == null ? "" : dept.getString("name");
    }

    interface Test {
        boolean ok(String value) throws JSONException;
    }

    /** True when the filter is empty or any of its values passes. */
    static boolean anyOf(JSONArray values, Test test) throws JSONException {
        if (values == null || values.length() == 0) {
            return true;
        }
        for (int i = 0; i < values.length(); i++) {
            if (test.ok(values.getString(i))) {
                return true;
            }
        }
        return false;
    }

    static boolean atBranch(JSONObject d, String branchId) throws JSONException {
        JSONArray t = d.getJSONArray("timings");
        for (int i = 0; i < t.length(); i++) {
            if (t.getJSONObject(i).getString("branchId").equals(branchId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the doctor's weekly timings offer the service (at the branch, or anywhere when it is null). */
    static boolean offers(JSONObject d, String serviceId, String branchId) throws JSONException {
        JSONArray t = d.getJSONArray("timings");
        for (int i = 0; i < t.length(); i++) {
            JSONArray slots = t.getJSONObject(i).getJSONArray("slots");
            for (int j = 0; j < slots.length() && (branchId == null || t.getJSONObject(i).getString("branchId").equals(branchId)); j++) {
                if (slots.getJSONObject(j).getJSONArray("serviceOfferingIds").toString().contains("\"" + serviceId + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    static String cost(JSONObject service, String branchId) throws JSONException {
        JSONArray b = service.getJSONArray("branches");
        for (int i = 0; i < b.length(); i++) {
            if (b.getJSONObject(i).getString("branchId").equals(branchId)) {
                return b.getJSONObject(i).getString("cost");
            }
        }
        return "0.0";
    }

    static JSONObject metadata(StandInServer s, JSONObject org) throws JSONException {
        String orgId = org.getString("id");
        JSONArray branches = new JSONArray(), departments = new JSONArray(), services = new JSONArray();
        for (JSONObject b : s.store.records(BRANCHES, orgId)) {
            TreeSet<String> types = new TreeSet<>();
            for (JSONObject so : s.store.records(SERVICES, orgId)) {
                if (so.getJSONArray("branches").toString().contains("\"branchId\":\"" + b.getString("id") + "\"")) {
                    types.add(so.getString("offeringsType"));
                }
            }
            branches.put(new JSONObject(b.toString()).put("availableOfferingTypes", new JSONArray(types)));
        }
        for (JSONObject d : s.store.records(DEPARTMENTS, orgId)) {
            departments.put(new JSONObject().put("uuid", d.getString("uuid")).put("name", d.getString("name")));
        }
        for (JSONObject so : s.store.records(SERVICES, orgId)) {
            services.put(so);
        }
        return new JSONObject().put("status", true).put("id", org.getString("id")).put("uuid", org.getString("uuid"))
                .put("name", org.getString("name")).put("branches", branches).put("departments", departments)
                .put("serviceOfferings", services).put("questionsEnabled", true).put("questionConfig", QuestionEndpoints.questionConfig("0.0"))
                .put("serviceOfferingConfigs", new JSONArray()
                        .put(config("PHYSICAL_CONSULTATION", "Please arrive 10 minutes before your appointment and bring your insurance card. Fees are paid at the clinic.", null))
                        .put(config("VIDEO_CONSULTATION", "Join from a quiet place with a good internet connection. The Start button opens 15 minutes before your slot.", "DISABLED"))
                        .put(config("QUESTIONS", "Doctors answer within two working days.", null)));
    }

    static JSONObject config(String type, String instructions, String onlinePayment) throws JSONException {
        JSONObject props = new JSONObject().put("onlineBookingOptions", "ENABLED").put("instructions", instructions);
        if (onlinePayment != null) {
            props.put("onlinePaymentOptions", onlinePayment);
        }
        return new JSONObject().put("type", type).put("serviceEnabled", "ACTIVE").put("properties", props);
    }

    /** The employee record the doctor list, details, profile and booking screens read. */
    static JSONObject employee(StandInServer s, JSONObject d) throws JSONException {
        String orgId = d.getString("orgId");
        JSONArray services = new JSONArray(), branches = new JSONArray();
        for (JSONObject so : s.store.records(SERVICES, orgId)) {
            JSONArray at = new JSONArray();
            JSONArray b = so.getJSONArray("branches");
            for (int i = 0; i < b.length(); i++) {
                if (offers(d, so.getString("id"), b.getJSONObject(i).getString("branchId"))) {
                    at.put(b.getJSONObject(i));
                }
            }
            if (at.length() > 0) {
                services.put(new JSONObject(so.toString()).put("branches", at));
            }
        }
        for (JSONObject b : s.store.records(BRANCHES, orgId)) {
            if (atBranch(d, b.getString("id"))) {
                branches.put(b);
            }
        }
        String dept = deptName(s, d);
        return new JSONObject().put("status", true).put("id", d.getString("id")).put("uuid", d.getString("uuid"))
                .put("firstName", d.getString("firstName")).put("lastName", d.getString("lastName")).put("honorific", d.getString("honorific"))
                .put("gender", d.getString("gender")).put("designation", d.getString("designation")).put("profileIcon", "")
                .put("username", d.getString("email")).put("qualifications", d.getString("qualifications"))
                .put("employeeDescription", d.getString("about")).put("acadamics", d.getJSONArray("acadamics"))
                .put("workExperience", d.getJSONArray("workExperience")).put("achievements", new JSONArray())
                .put("additionalTraining", new JSONArray())
                .put("medicalSpecializations", new JSONArray().put(new JSONObject().put("id", d.getString("department")).put("specialistName", dept)))
                .put("offeringsTypes", new JSONArray(Arrays.asList(d.getString("offerings").split(","))))
                .put("employeeOfferings", d.getString("offerings")).put("departmentIds", new JSONArray().put(d.getString("department")))
                .put("departments", new JSONArray().put(new JSONObject().put("uuid", d.getString("department")).put("name", dept)))
                .put("timezoneId", ZONE.getId()).put("serviceOfferings", services).put("timings", d.getJSONArray("timings"))
                .put("branches", branches).put("testimonials", d.getJSONArray("testimonials")).put("posts", new JSONArray());
    }

    // ------------------------------------------------------------------ slots and bookings

    static LocalDate date(String v, DateTimeFormatter f) {
        try {
            return LocalDate.parse(v.trim(), f);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean away(JSONObject d, String branchId, LocalDate day) throws JSONException {
        JSONArray t = d.getJSONArray("timings");
        for (int i = 0; i < t.length(); i++) {
            JSONArray slots = t.getJSONObject(i).getJSONArray("slots");
            for (int j = 0; j < slots.length(); j++) {
                JSONObject x = slots.getJSONObject(j);
                if (x.getString("type").equals("EXCLUSION") && t.getJSONObject(i).getString("branchId").equals(branchId)
                        && !day.isBefore(LocalDate.parse(x.getString("startDate"), SHOWN)) && !day.isAfter(LocalDate.parse(x.getString("endDate"), SHOWN))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The free start times (minutes from midnight) of a doctor's service at a branch on a day. */
    static List<Integer> freeSlots(StandInServer s, JSONObject d, String branchId, String serviceId, LocalDate day) throws JSONException {
        TreeSet<Integer> free = new TreeSet<>();
        JSONObject so = s.store.get(SERVICES, d.getString("orgId"), serviceId);
        if (so == null || away(d, branchId, day)) {
            return new ArrayList<>(free);
        }
        int minutes = so.getInt("scheduledDurationInMins");
        List<int[]> taken = new ArrayList<>();
        for (JSONObject ap : s.store.records(APPOINTMENTS, ALL)) {
            if (ap.getString("doctorId").equals(d.getString("id")) && ap.getString("date").equals(day.toString()) && !ap.getString("stateId").equals("3")) {
                int start = ap.getInt("time");
                taken.add(new int[]{start, start + s.store.get(SERVICES, ap.getString("orgId"), ap.getString("serviceId")).getInt("scheduledDurationInMins")});
            }
        }
        LocalDateTime now = LocalDateTime.now(ZONE);
        JSONArray t = d.getJSONArray("timings");
        for (int i = 0; i < t.length(); i++) {
            JSONArray slots = t.getJSONObject(i).getJSONArray("slots");
            for (int j = 0; j < slots.length() && t.getJSONObject(i).getString("branchId").equals(branchId); j++) {
                JSONObject x = slots.getJSONObject(j);
                if (!x.getString("type").equals("INCLUSION") || !x.getString("dayOfWeek").equals(day.getDayOfWeek().name())
                        || !x.getJSONArray("serviceOfferingIds").toString().contains("\"" + serviceId + "\"")) {
                    continue;
                }
                for (int m = x.getInt("startTime"); m + minutes <= x.getInt("endTime"); m += minutes) {
                    boolean clash = !day.atStartOfDay().plusMinutes(m).isAfter(now);
                    for (int[] b : taken) {
                        clash |= m < b[1] && b[0] < m + minutes;
                    }
                    if (!clash) {
                        free.add(m);
                    }
                }
            }
        }
        return new ArrayList<>(free);
    }

    static JSONObject book(StandInServer s, StandInServer.Req req) throws JSONException {
        JSONObject a = AccountEndpoints.signedIn(s, req);
        JSONObject p = req.json();
        JSONObject d = doctor(s, p.optString("employeeId"));
        if (d == null || !d.getString("orgId").equals(a.getString("orgId"))) {
            return AccountEndpoints.failed("This doctor cannot be booked.");
        }
        String branchId = p.optString("branchId"), serviceId = p.optString("serviceOfferingId");
        JSONObject so = s.store.get(SERVICES, d.getString("orgId"), serviceId);
        if (so == null || !offers(d, serviceId, branchId)) {
            return AccountEndpoints.failed("The doctor does not offer this service at this location.");
        }
        LocalDate day = date(p.optString("appointmentDate"), SLASH);
        int time;
        try {
            time = Integer.parseInt(p.optString("appointmentTime").trim());
        } catch (NumberFormatException e) {
            time = -1;
        }
        if (day == null || !freeSlots(s, d, branchId, serviceId, day).contains(time)) {
            return AccountEndpoints.failed("This time slot is no longer available. Please choose another one.");
        }
        boolean video = so.getString("offeringsType").equals("VIDEO_CONSULTATION");
        String payOnline = video || "1".equals(p.optString("payOnline")) ? "1" : "0";
        JSONObject ap = s.store.add(APPOINTMENTS, ALL, new JSONObject().put("id", s.store.newId()).put("uuid", UUID.randomUUID().toString())
                .put("patient", a.getString("id")).put("orgId", d.getString("orgId")).put("doctorId", d.getString("id"))
                .put("branchId", branchId).put("serviceId", serviceId).put("date", day.toString()).put("time", time)
                .put("reason", p.optString("reason").trim()).put("type", video ? "2" : "1").put("payOnline", payOnline)
                .put("paid", false).put("stateId", video ? "2" : "1").put("created", System.currentTimeMillis()));
        boolean priced = Double.parseDouble(cost(so, branchId)) > 0;
        return new JSONObject().put("status", true).put("appointment", render(s, ap)).put("isAppointmentPaid", priced && payOnline.equals("1"));
    }

    /** The patient's own appointment by uuid or id, or null. */
    static JSONObject find(StandInServer s, JSONObject a, String idOrUuid) throws JSONException {
        for (JSONObject ap : s.store.records(APPOINTMENTS, ALL)) {
            if (ap.getString("patient").equals(a.getString("id")) && (ap.getString("uuid").equals(idOrUuid) || ap.getString("id").equals(idOrUuid))) {
                return ap;
            }
        }
        return null;
    }

    static LocalDateTime start(JSONObject ap) throws JSONException {
        return LocalDate.parse(ap.getString("date")).atStartOfDay().plusMinutes(ap.getInt("time"));
    }

    static int minutes(StandInServer s, JSONObject ap) throws JSONException {
        return s.store.get(SERVICES, ap.getString("orgId"), ap.getString("serviceId")).getInt("scheduledDurationInMins");
    }

    static boolean past(StandInServer s, JSONObject ap) throws JSONException {
        return !start(ap).plusMinutes(minutes(s, ap)).isAfter(LocalDateTime.now(ZONE));
    }

    /** The state id as shown: a new or confirmed appointment whose time has gone by has expired. */
    static String state(StandInServer s, JSONObject ap) throws JSONException {
        String st = ap.getString("stateId");
        return Arrays.asList("1", "2", "4", "6").contains(st) && past(s, ap) ? "9" : st;
    }

    static JSONObject timezone() throws JSONException {
        ZoneOffset off = ZONE.getRules().getOffset(Instant.now());
        return new JSONObject().put("name", ZONE.getId()).put("timezoneCode", ZONE.getDisplayName(TextStyle.SHORT, Locale.ENGLISH))
                .put("timeDifference", off.getTotalSeconds() == 0 ? "+00:00" : off.getId());
    }

    /** An appointment as both appointment lists and the booking reply read it. */
    static JSONObject render(StandInServer s, JSONObject ap) throws JSONException {
        String orgId = ap.getString("orgId");
        JSONObject d = s.store.get(DOCTORS, orgId, ap.getString("doctorId")), so = s.store.get(SERVICES, orgId, ap.getString("serviceId"));
        JSONObject b = s.store.get(BRANCHES, orgId, ap.getString("branchId")), org = s.store.get(AccountEndpoints.ORGS, ALL, orgId);
        JSONObject patient = s.store.get(AccountEndpoints.ACCOUNTS, ALL, ap.getString("patient"));
        LocalDate day = LocalDate.parse(ap.getString("date"));
        String st = state(s, ap), cost = cost(so, ap.getString("branchId")), tz = timezone().getString("timezoneCode");
        boolean free = Double.parseDouble(cost) == 0;
        JSONObject out = new JSONObject().put("id", ap.getString("id")).put("uuid", ap.getString("uuid")).put("type", ap.getString("type"))
                .put("stateId", st).put("patientState", STATES[Integer.parseInt(st)]).put("payOnline", ap.getString("payOnline"))
                .put("paymentStatus", free || ap.getBoolean("paid") ? "2" : "1").put("isPaid", ap.getBoolean("paid"))
                .put("consultationFee", free ? "Free" : b.getString("currencyCode") + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(cost)))
                .put("invoice", "").put("serviceOffering", new JSONObject().put("id", so.getString("id")).put("name", so.getString("name"))
                        .put("offeringsType", so.getString("offeringsType")).put("scheduledDurationInMins", so.getInt("scheduledDurationInMins")))
                .put("requestedDate", String.valueOf(day.atStartOfDay(ZONE).toInstant().toEpochMilli()))
                .put("requestedDateStringcc", day.format(SHOWN)).put("requestedDateString", day.format(DASH))
                .put("requestedTime", String.valueOf(ap.getInt("time"))).put("scheduledDateStringcc", "").put("scheduledTime", "")
                .put("isRescheduledByDoctor", false).put("timezone", tz).put("timeDifference", timezone().getString("timeDifference"))
                .put("organizationTimezone", new JSONObject().put("name", ZONE.getId()))
                .put("organization", new JSONObject().put("id", org.getString("uuid")).put("uuid", org.getString("uuid"))
                        .put("name", org.getString("name")).put("timezone", timezone()))
                .put("reason", ap.getString("reason"))
                .put("requestedForEmployee", new JSONObject().put("id", d.getString("id")).put("uuid", d.getString("uuid"))
                        .put("name", name(d)).put("profileIcon", "").put("gender", d.getString("gender")))
                .put("branch", new JSONObject().put("id", b.getString("id")).put("name", b.getString("name")))
                .put("user", new JSONObject().put("uuid", patient.getString("patientUuid")).put("profileIcon", patient.optString("profileIcon")))
                .put("assistedTeamUser", "").put("isPastAppointment", past(s, ap))
                .put("duetime", java.time.Duration.between(LocalDateTime.now(ZONE), start(ap)).getSeconds())
                .put("sessionDuration", String.valueOf(minutes(s, ap))).put("sessionSeconds", String.valueOf(ap.optInt("sessionSeconds")));
        if (ap.has("encounterId")) {
            out.put("encounter", new JSONObject().put("id", ap.getString("encounterId")).put("publishStatus", "2"));
        }
        return out;
    }

    /**
     * The patient's appointments of a type, offset= and max= (0: all). Clinic ones (type 1) come in one list,
     * coming ones first; video ones (type 2) list the coming ones a page at a time and, on the first page,
     * the past ones apart ("pastAppointments").
     */
    static JSONObject appointments(StandInServer s, StandInServer.Req req, String type) throws JSONException {
        JSONObject a = AccountEndpoints.signedIn(s, req);
        JSONObject p = req.json();
        List<JSONObject> coming = new ArrayList<>(), gone = new ArrayList<>();
        for (JSONObject ap : s.store.records(APPOINTMENTS, ALL)) {
            if (ap.getString("patient").equals(a.getString("id")) && ap.getString("type").equals(type)) {
                (past(s, ap) ? gone : coming).add(ap);
            }
        }
        Comparator<JSONObject> byStart = Comparator.comparing(ap -> {
            try {
                return start(ap);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        coming.sort(byStart);
        gone.sort(byStart.reversed());
        List<JSONObject> paged = new ArrayList<>(coming);
        if (type.equals("1")) {
            paged.addAll(gone);
        }
        int offset = Math.max(p.optInt("offset"), 0), max = p.optInt("max");
        JSONArray page = new JSONArray(), pastPage = new JSONArray();
        for (int i = offset; i < paged.size() && (max <= 0 || page.length() < max); i++) {
            page.put(render(s, paged.get(i)));
        }
        JSONObject reply = new JSONObject().put("status", true).put("totalCount", paged.size() + (type.equals("1") ? 0 : gone.size()))
                .put("totalOrgCount", 1).put("appointments", page);
        if (!type.equals("1")) {
            for (int i = 0; i < gone.size() && offset == 0; i++) {
                pastPage.put(render(s, gone.get(i)));
            }
            reply.put("pastAppointments", pastPage);
        }
        return reply;
    }
}
