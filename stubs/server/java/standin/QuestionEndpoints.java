// Stand-in back end: questions to doctors. Asking a doctor (with attachments uploaded before through
// patients/uploadAttachment, see PhrEndpoints) or a specialty (the central panel) or a monitoring plan's team, the list, a question's
// thread with the doctor's answers, follow-ups, reminders, thanks, the draft, the FAQs and guidelines, the
// price of asking a doctor, and recommending a doctor (a testimonial on the doctor's profile).
//
// A question to a doctor whose questions are paid for (Dr. Daniel Okafor, USD 15) is kept as the patient's
// draft (DRAFT, payment pending) until it is paid (sent); there is one draft at a time, a new one replaces it.
// Paying uses a consultation credit (see SettingsEndpoints), which submits the draft.
// Other questions are submitted at once (SUBMITTED) and are overdue two days after the patient's last
// message until a reminder is sent. Each question allows three follow-ups.
//
// Seeded (seed()): each account that signs in itself has one answered question, asked ten days ago to
// Dr. Helen Fischer (Riverside) or Dr. Samuel Reyes (Lakeside).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

import static standin.DoctorEndpoints.*;

public final class QuestionEndpoints {
    static final String QUESTIONS = "questions";
    static final long DAY = 24 * 3600 * 1000L;

    private QuestionEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // The patient's questions, newest first; offset= and max=; packageId= keeps those asked under that plan.
        s.on("GET", "/questionClientApi/getAllAskedQuestions", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            List<JSONObject> all = questions(s, a);
            String packageId = p.optString("packageId");
            if (!packageId.isEmpty()) {
                all.removeIf(q -> !q.optString("packageId").equals(packageId));
            }
            int offset = Math.max(p.optInt("offset"), 0), max = p.optInt("max");
            JSONArray page = new JSONArray();
            JSONObject draft = null;
            for (int i = 0; i < all.size(); i++) {
                if (i >= offset && (max <= 0 || page.length() < max)) {
                    page.put(item(s, all.get(i)));
                }
                draft = all.get(i).getString("status").equals("1") ? all.get(i) : draft;
            }
            return new JSONObject().put("status", true).put("totalCount", all.size()).put("totalOrgCount", 1)
                    .put("questions", page).put("draft", draft == null ? JSONObject.NULL : item(s, draft));
        });
        s.on("POST", "/questionClientApi/addQuestion", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            if (p.optString("doctorUuid").isEmpty() && !p.optString("packageId").isEmpty()) {
                return askPlan(s, a, p);
            }
            JSONObject d = DoctorEndpoints.doctor(s, p.optString("doctorUuid"));
            if (d == null || !d.getString("orgId").equals(a.getString("orgId"))) {
                return AccountEndpoints.failed("Please choose a doctor to ask.");
            }
            return ask(s, a, d, p, Double.parseDouble(d.getString("questionPrice")) > 0);
        });
        // A question to a specialty (organizationId is the department); it goes to a doctor of that department.
        s.on("POST", "/questionClientApi/addCentralSiteQuestion", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            for (JSONObject d : s.store.records(DOCTORS, a.getString("orgId"))) {
                if (d.getString("department").equals(p.optString("organizationId"))) {
                    return ask(s, a, d, p, false);
                }
            }
            return AccountEndpoints.failed("Please choose a specialization.");
        });
        // The specialties that take questions, {name: id} (names without spaces: the app strips them).
        s.on("GET", "/search/getDoctorsJSONInCentralQAPanel", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject out = new JSONObject();
            for (JSONObject d : s.store.records(DOCTORS, a.getString("orgId"))) {
                out.put(deptName(s, d).replaceAll("\\s", ""), d.getString("department"));
            }
            return out;
        });
        s.on("GET", "/questionClientApi/getQuestionDetails", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject q = question(s, a, req.query.get("questionId"));
            JSONObject d = DoctorEndpoints.doctor(s, q.getString("doctorId"));
            JSONObject out = item(s, q).put("remainingFollowups", String.valueOf(q.getInt("remainingFollowups")));
            if (q.getString("askFor").equals("others")) {
                out.put("otherUserData", new JSONObject().put("gender", gender(q.getString("gender"))).put("age", q.getString("age")));
            }
            JSONArray contents = new JSONArray(), c = q.getJSONArray("contents");
            for (int i = 0; i < c.length(); i++) {
                JSONObject x = content(s, c.getJSONObject(i));
                JSONArray ans = c.getJSONObject(i).getJSONArray("answers"), list = new JSONArray();
                for (int j = 0; j < ans.length(); j++) {
                    JSONObject an = ans.getJSONObject(j);
                    list.put(new JSONObject().put("id", an.getString("id")).put("content", an.getString("content"))
                            .put("creator", new JSONObject().put("name", name(d)).put("profileImg", ""))
                            .put("dateCreated", shown(an.getLong("created"))).put("dateCreatedTimezone", zoned(an.getLong("created")))
                            .put("attachments", new JSONArray()));
                }
                contents.put(x.put("answer", list.length() == 0 ? JSONObject.NULL : list));
            }
            return new JSONObject().put("status", true).put("questionConfig", questionConfig(d.getString("questionPrice")))
                    .put("question", out.put("questionContents", contents));
        });
        // A follow-up message on the patient's question.
        s.on("POST", "/questionClientApi/addFollowupQuestion", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject q = question(s, a, p.optString("questionId"));
            String text = p.optString("content").trim();
            if (q.getString("status").equals("1")) {
                return AccountEndpoints.failed("This question is a draft until it is paid for.");
            }
            if (q.getInt("remainingFollowups") <= 0) {
                return AccountEndpoints.failed("You have no follow-up questions left on this question.");
            }
            if (text.length() < 2) {
                return AccountEndpoints.failed("Please write at least 2 characters.");
            }
            JSONObject c = newContent(s, a, text, p.optString("attachments"));
            q.getJSONArray("contents").put(c);
            q.put("remainingFollowups", q.getInt("remainingFollowups") - 1).put("status", "2").put("reminderSent", false)
                    .put("lastAsked", c.getLong("created"));
            JSONObject it = item(s, q);
            return new JSONObject().put("status", true).put("remainingFollowups", q.getInt("remainingFollowups"))
                    .put("questionContent", content(s, c).put("question", new JSONObject().put("organization", it.getJSONObject("organization"))
                            .put("questionStatusPatientDisplay", it.getString("questionStatusPatientDisplay"))
                            .put("questionStatusName", it.getString("questionStatusName")).put("isOverDue", it.getBoolean("isOverDue"))));
        });
        s.on("GET", "/questionClientApi/sendReminder", req -> {
            JSONObject q = question(s, AccountEndpoints.signedIn(s, req), req.query.get("questionId"));
            if (!q.getString("status").equals("2")) {
                return AccountEndpoints.failed("This question does not need a reminder.");
            }
            q.put("reminderSent", true);
            return new JSONObject().put("status", true);
        });
        s.on("GET", "/questionClientApi/thankDoctor", req -> {
            JSONObject q = question(s, AccountEndpoints.signedIn(s, req), req.query.get("questionId"));
            if (!q.getString("status").equals("4") && !q.getString("status").equals("5")) {
                return AccountEndpoints.failed("You can thank the doctor once your question is answered.");
            }
            q.put("thankDoctor", true).put("status", "5");
            return new JSONObject().put("status", true);
        });
        s.on("GET", "/questionClientApi/getDraftQuestionAskedByUser", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject draft = draft(s, a);
            if (draft == null) {
                return new JSONObject().put("status", true).put("draft", JSONObject.NULL);
            }
            JSONObject c = content(s, draft.getJSONArray("contents").getJSONObject(0));
            JSONObject d = DoctorEndpoints.doctor(s, draft.getString("doctorId"));
            return new JSONObject().put("status", true).put("draft", new JSONObject().put("id", draft.getString("id"))
                    .put("content", c.getString("content")).put("title", draft.getString("title"))
                    .put("dateCreated", String.valueOf(draft.getLong("created"))).put("hasAttachments", c.getBoolean("hasAttachments"))
                    .put("attachments", c.getJSONArray("attachments"))
                    .put("organizations", new JSONArray().put(new JSONObject().put("id", d.getString("uuid")).put("name", name(d)))));
        });
        s.on("GET", "/questionClientApi/discardDraftQuestionAskedByUser", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject draft = draft(s, a);
            if (draft == null) {
                return AccountEndpoints.failed("There is no draft question.");
            }
            s.store.delete(QUESTIONS, a.getString("patientUuid"), draft.getString("id"));
            return new JSONObject().put("status", true);
        });
        // What sending a draft costs: payable ("PAID") with the patient's consultation credits, which cover it
        // when there is one left (SettingsEndpoints takes the credit, then paid() submits the draft).
        s.on("GET", "/patients/makeQuestionPayment", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject q = question(s, a, req.query.get("id"));
            if (!q.getString("status").equals("1")) {
                return new JSONObject().put("status", "ALREDYPAID");
            }
            double price = Double.parseDouble(DoctorEndpoints.doctor(s, q.getString("doctorId")).getString("questionPrice")), credits = 0;
            for (JSONObject c : SettingsEndpoints.credits(s, a)) {
                credits += "ACTIVE".equals(c.getString("status")) ? c.getDouble("credits") - c.getDouble("usedCredits") : 0;
            }
            return new JSONObject().put("status", "PAID").put("paymentinvoice", new JSONObject().put("currencyCode", "USD")
                    .put("baseAmount", price).put("totalAmount", credits >= 1 ? "0" : String.format(java.util.Locale.ENGLISH, "%.2f", price))
                    .put("totalCreditAmount", String.valueOf((long) credits)));
        });
        // An attachment of a question (the image views send the token in the URL).
        s.on("GET", "/questionClientApi/getQuestionAttachment", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject f = s.store.get(PhrEndpoints.FILES, ALL, String.valueOf(req.query.get("attachmentId")));
            if (f == null || !f.getString("owner").equals(a.getString("patientUuid"))) {
                throw new StandInServer.Fail(404, "No such attachment");
            }
            return f.getString("content");
        });
        // FAQs of asking a doctor (questionDetailsFaq) and of asking a specialty (centralSiteDraftFaq).
        s.on("GET", "/questionClientApi/getCentralSiteQuestionConfigs", req -> {
            AccountEndpoints.signedIn(s, req);
            String[][] faq = {
                    {"Who answers my question?", "A doctor of the clinic answers, usually the doctor you asked. You get a notification when the answer is ready."},
                    {"How soon will I get an answer?", "Within two working days. If it takes longer, you can send the doctor a reminder from your questions list."},
                    {"Can I ask a follow-up question?", "Yes. Each question allows three follow-up messages in its thread."},
                    {"Can I attach photos or reports?", "Yes. Attach pictures of the problem or of your reports before you submit the question."},
                    {"When should I not use this?", "For an emergency, call your local emergency number or go to the nearest emergency department."}};
            JSONArray list = new JSONArray();
            for (String[] f : faq) {
                list.put(new JSONObject().put("question", f[0]).put("answer", f[1]));
            }
            String text = new JSONObject().put("faq", list).toString();
            return new JSONObject().put("status", true).put("questionDetailsFaq", text).put("centralSiteDraftFaq", text)
                    .put("centralSiteQuestionDisclaimer", "Answers are general advice based on what you tell us and do not replace an examination.");
        });
        // The price and guidelines of asking a doctor.
        s.on("GET", "/c/api/v1/serviceOffering/textConsultation/*/employee/*", req -> {
            AccountEndpoints.signedIn(s, req);
            JSONObject d = DoctorEndpoints.doctor(s, req.vars.get(1));
            String price = d == null ? "0.0" : d.getString("questionPrice");
            return new JSONObject().put("status", true).put("currencyCode", "USD")
                    .put("config", new JSONObject().put("questionConfig", questionConfig(price)))
                    .put("serviceOfferingInstances", new JSONArray().put(new JSONObject().put("cost", price)));
        });
        // Recommending a doctor: organizationId is the doctor (as the questions name it) or a doctor's id.
        s.on("POST", "/questionClientApi/saveUserTestimony", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            JSONObject d = DoctorEndpoints.doctor(s, p.optString("organizationId"));
            String text = p.optString("content").trim();
            if (d == null) {
                return AccountEndpoints.failed("This doctor could not be found.");
            }
            if (text.length() < 10 || text.length() > 5000) {
                return AccountEndpoints.failed("Please write between 10 and 5000 characters.");
            }
            d.getJSONArray("testimonials").put(new JSONObject().put("id", s.store.newId()).put("content", text)
                    .put("username", AccountEndpoints.fullName(a)).put("dateCreated", shown(System.currentTimeMillis())));
            return new JSONObject().put("status", true);
        });
    }

    // ------------------------------------------------------------------ seed

    static void seed(StandInServer s) throws JSONException {
        for (JSONObject a : AccountEndpoints.accounts(s)) {
            JSONObject d = byName(s, a.getString("orgId"), a.getString("orgId").equals("101") ? "Fischer" : "Reyes");
            if (d == null) {
                continue;
            }
            long asked = System.currentTimeMillis() - 10 * DAY;
            JSONObject q = add(s, a, d, "I get a dull headache most afternoons. Could it be from my blood pressure or from screen time?",
                    "self", "1", "", "", "4", asked);
            q.getJSONArray("contents").getJSONObject(0).getJSONArray("answers").put(new JSONObject().put("id", s.store.newId())
                    .put("created", asked + DAY).put("content", "Afternoon headaches are very often tension headaches from long screen "
                            + "time, too little water or skipped meals. Take a short break every hour, drink regularly and check your blood "
                            + "pressure when the headache starts. If the readings are above 140/90, or the headache wakes you at night, "
                            + "please book a clinic appointment."));
        }
    }

    // ------------------------------------------------------------------ questions

    static JSONObject questionConfig(String price) throws JSONException {
        return new JSONObject().put("responseTime", "2").put("flatPrice", price)
                .put("noteToPatient", "<p>Please do not use this for emergencies.</p>")
                .put("description", "Ask when you have a question about your health, your medicines or your results that does not need an examination.")
                .put("disclaimer", "Answers are general advice based on what you tell us and do not replace an examination.")
                .put("showDisclaimer", "true");
    }

    /** A paid order (SettingsEndpoints' hook): a draft question of serviceType "questions" is submitted. */
    static void paid(StandInServer s, JSONObject a, String serviceType, String id) throws JSONException {
        JSONObject q = "questions".equals(serviceType) ? s.store.get(QUESTIONS, a.getString("patientUuid"), String.valueOf(id)) : null;
        if (q != null && q.getString("status").equals("1")) {
            long now = System.currentTimeMillis();
            q.put("status", "2").put("created", now).put("lastAsked", now);
            q.getJSONArray("contents").getJSONObject(0).put("created", now);
        }
    }

    static JSONObject ask(StandInServer s, JSONObject a, JSONObject d, JSONObject p, boolean paid) throws JSONException {
        String text = p.optString("question").trim();
        if (text.length() < 10) {
            return AccountEndpoints.failed("Please write your question in at least 10 characters.");
        }
        if (paid && draft(s, a) != null) {
            s.store.delete(QUESTIONS, a.getString("patientUuid"), draft(s, a).getString("id"));
        }
        JSONObject q = add(s, a, d, text, p.optString("askFor", "self"), p.optString("gender"), p.optString("age"),
                p.optString("attachments"), paid ? "1" : "2", System.currentTimeMillis());
        String title = p.optString("title").trim();
        q.put("title", title.isEmpty() ? q.getString("title") : title).put("packageId", p.optString("packageId"));
        return new JSONObject().put("status", true).put("question", item(s, q)).put("questionAddedMessage", paid
                ? "Your question is saved as a draft until it is paid for."
                : name(d) + " will answer within two working days.");
    }

    /**
     * A question from a plan's questions tab goes to the doctor who leads the plan's team (else to a doctor of
     * the clinic) and counts against the plan's questions.
     */
    static JSONObject askPlan(StandInServer s, JSONObject a, JSONObject p) throws JSONException {
        JSONObject sub = MonitoringEndpoints.subscription(s, a, p.getString("packageId"));
        List<JSONObject> doctors = s.store.records(DOCTORS, a.getString("orgId"));
        if (sub == null || doctors.isEmpty()) {
            return AccountEndpoints.failed("You are not on this plan.");
        }
        String lead = MonitoringEndpoints.planOf(sub).getJSONArray("team").getJSONObject(0).getString("name");
        JSONObject d = doctors.get(0);
        for (JSONObject x : doctors) {
            d = name(x).equals(lead) ? x : d;
        }
        if (p.optString("question").trim().length() >= 10 && !MonitoringEndpoints.questionAsked(s, a, p.getString("packageId"))) {
            return AccountEndpoints.failed("You have asked all the questions of this plan for this month.");
        }
        return ask(s, a, d, p, false);
    }

    static JSONObject add(StandInServer s, JSONObject a, JSONObject d, String text, String askFor, String gender, String age,
                          String attachments, String status, long created) throws JSONException {
        JSONObject c = newContent(s, a, text, attachments).put("created", created);
        return s.store.add(QUESTIONS, a.getString("patientUuid"), new JSONObject().put("id", s.store.newId()).put("doctorId", d.getString("id"))
                .put("title", text.length() > 100 ? text.substring(0, 100) : text).put("askFor", askFor.equals("others") ? "others" : "self")
                .put("gender", gender).put("age", age).put("status", status).put("created", created).put("lastAsked", created)
                .put("remainingFollowups", 3).put("thankDoctor", false).put("reminderSent", false).put("contents", new JSONArray().put(c)));
    }

    /** A message of the patient, with the uploaded files (of this patient) it names by id. */
    static JSONObject newContent(StandInServer s, JSONObject a, String text, String attachmentIds) throws JSONException {
        JSONArray files = new JSONArray();
        for (String id : attachmentIds.split(",")) {
            JSONObject f = s.store.get(PhrEndpoints.FILES, ALL, id.trim());
            if (f != null && f.getString("owner").equals(a.getString("patientUuid"))) {
                files.put(f.getString("id"));
            }
        }
        return new JSONObject().put("id", s.store.newId()).put("content", text).put("created", System.currentTimeMillis())
                .put("attachments", files).put("answers", new JSONArray());
    }

    static List<JSONObject> questions(StandInServer s, JSONObject a) throws JSONException {
        List<JSONObject> all = s.store.records(QUESTIONS, a.getString("patientUuid"));
        all.sort(Comparator.comparing((JSONObject q) -> q.optLong("created")).reversed());
        return all;
    }

    static JSONObject question(StandInServer s, JSONObject a, String id) throws JSONException {
        JSONObject q = s.store.get(QUESTIONS, a.getString("patientUuid"), String.valueOf(id));
        if (q == null) {
            throw new StandInServer.Fail(200, AccountEndpoints.failed("This question no longer exists."));
        }
        return q;
    }

    static JSONObject draft(StandInServer s, JSONObject a) throws JSONException {
        for (JSONObject q : questions(s, a)) {
            if (q.getString("status").equals("1")) {
                return q;
            }
        }
        return null;
    }

    static String shown(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(STAMP);
    }

    static String zoned(long millis) throws JSONException {
        return shown(millis) + " " + timezone().getString("timezoneCode");
    }

    static String gender(String code) {
        return code.equals("1") ? "Male" : code.equals("2") ? "Female" : code.equals("3") ? "Intersex" : code;
    }

    /** A question as the list, the detail and the ask reply read it. */
    static JSONObject item(StandInServer s, JSONObject q) throws JSONException {
        JSONObject d = DoctorEndpoints.doctor(s, q.getString("doctorId"));
        String st = q.getString("status");
        String[] names = st.equals("1") ? new String[]{"PAYMENT_PENDING", "DRAFT"} : st.equals("4") ? new String[]{"ANSWERED", "ANSWERED"}
                : st.equals("5") ? new String[]{"CLOSED", "CLOSED"} : new String[]{"OPEN", "SUBMITTED"};
        boolean overdue = st.equals("2") && !q.getBoolean("reminderSent") && System.currentTimeMillis() - q.getLong("lastAsked") > 2 * DAY;
        return new JSONObject().put("id", q.getString("id")).put("title", q.getString("title")).put("questionStatus", st)
                .put("questionStatusName", names[0]).put("questionStatusPatientDisplay", names[1]).put("thankDoctor", q.getBoolean("thankDoctor"))
                .put("questionType", 1).put("approvedStatus", 2).put("isOverDue", overdue).put("dateCreatedTimezone", zoned(q.getLong("created")))
                .put("patientMonitorTeam", new JSONObject().put("name", deptName(s, d) + " team"))
                .put("organization", new JSONObject().put("id", d.getString("uuid")).put("name", name(d)).put("logo", ""))
                .put("assignedTo", new JSONObject().put("name", name(d)).put("profileImg", ""));
    }

    /** A patient's message with its attachments (links relative to the API base). */
    static JSONObject content(StandInServer s, JSONObject c) throws JSONException {
        JSONArray files = new JSONArray(), ids = c.getJSONArray("attachments");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject f = s.store.get(PhrEndpoints.FILES, ALL, ids.getString(i));
            if (f != null) {
                files.put(new JSONObject().put("id", f.getString("id")).put("attachmentName", f.getString("fileName"))
                        .put("questionLink", "questionClientApi/getQuestionAttachment?questionContentId=" + c.getString("id")
                                + "&attachmentId=" + f.getString("id")));
            }
        }
        return new JSONObject().put("id", c.getString("id")).put("content", c.getString("content"))
                .put("dateCreated", shown(c.getLong("created"))).put("dateCreatedTimezone", zoned(c.getLong("created")))
                .put("hasAttachments", files.length() > 0).put("attachments", files);
    }
}
