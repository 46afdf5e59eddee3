// Stand-in back end: the health profile: profile edit and save, countries, allergies, emergency
// contacts, health conditions, hospitalizations, the change history of a record, deleting a record and
// file uploads. Records are kept per patient (the patient of the session token); every save keeps a
// history of the changed fields that the detail screens show. Shared helpers here serve RecordsEndpoints.
//
// Replies as the screens read them: lists {"status": true, "<key>": [...]}, a save {"status": true,
// "<key>": {record}}, a missing required field {"status": false, "msg": {"errors": [{"field", "message"}]}}.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhrEndpoints {
    // Collections (named as the history shows them) and the global file store.
    static final String ALLERGY = "Allergy", CONTACT = "Emergency contact", ILLNESS = "Health condition",
            HOSPITALIZATION = "Hospitalization", MEDICAL_TEST = "Medical report", MEDICATION = "Medication",
            PROCEDURE = "Surgery or procedure", VACCINATION = "Vaccination", INSURANCE = "Insurance",
            HISTORY = "phr-history", FILES = "files";
    /** The records that patients/deletePHRItem?phrItemId= may remove (ids are unique across them). */
    static final String[] DELETABLE = {ALLERGY, CONTACT, ILLNESS, HOSPITALIZATION, MEDICAL_TEST, MEDICATION, PROCEDURE, VACCINATION};
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The strength units by id, as the app's dosage_Strength list names them. */
    static final Map<String, String> STRENGTH_UNITS = Map.of("1", "gm", "2", "mg", "3", "mcg", "4", "%", "5", "ml",
            "6", "units", "11", "mg/hour", "12", "mcg/hour");
    static final String[] COUNTRIES = {"United States", "United Kingdom", "Canada", "Australia", "India",
            "United Arab Emirates", "Germany", "France", "Singapore", "South Africa", "Ireland", "New Zealand"};
    static final String[] CONDITIONS = {"Asthma", "Hypertension", "Type 2 diabetes", "Type 1 diabetes", "Migraine",
            "Hypothyroidism", "Arthritis", "Chronic kidney disease", "Coronary artery disease", "Depression",
            "Anxiety", "Eczema", "Gastro-oesophageal reflux", "High cholesterol", "COPD"};

    private PhrEndpoints() {
    }

    static void register(StandInServer s) {
        // Profile edit: the reply is the profile as patients/getProfileInfo gives it, with the saved values.
        s.on("POST", "/patients/saveProfile", req -> {
            JSONObject a = account(s, req);
            JSONObject p = req.json();
            for (String f : new String[]{"firstName", "lastName", "dateOfBirth"}) {
                if (p.optString(f).trim().isEmpty()) {
                    return new JSONObject().put("status", false).put("err", label(f) + " must not be blank");
                }
            }
            String blood = p.optString("bloodType");
            a.put("firstName", p.optString("firstName").trim()).put("lastName", p.optString("lastName").trim())
                    .put("dob", p.optString("dateOfBirth").trim()).put("height", p.optString("height"))
                    .put("weight", p.optString("weight")).put("bmi", bmi(p.optString("height"), p.optString("weight")))
                    .put("bloodGroup", blood.equals("-1") ? "Unknown" : blood.matches("[1-8]")
                            ? new String[]{"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"}[Integer.parseInt(blood) - 1] + "ve" : "")
                    .put("occupation", p.optString("occupation")).put("profileIcon", p.optString("profileIcon"))
                    .put("identificationNumber", p.optString("identificationNumber"))
                    .put("identificationImage", p.optString("identificationImage"))
                    .put("medicalRecordNumber", p.optString("medicalRecordNumber"))
                    .put("userLocation", new JSONObject().put("address", p.optString("address")).put("street", p.optString("street"))
                            .put("zip", p.optString("zip")).put("city", p.optString("city"))
                            .put("stateName", p.optString("stateName")).put("countryName", p.optString("countryName")))
                    .put("contactNumbers", numbers(p, "title", "Mobile", "Home Phone", "Office Phone"));
            if (!p.optString("gender").trim().isEmpty()) {
                a.put("gender", p.optString("gender").trim().toUpperCase(Locale.ROOT));
            }
            return HomeEndpoints.profile(s, req, a);
        });
        s.on("GET", "/patients/getCountries", req -> {
            account(s, req);
            JSONArray countries = new JSONArray();
            for (int i = 0; i < COUNTRIES.length; i++) {
                countries.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", COUNTRIES[i]));
            }
            return ok("countries", countries);
        });

        // Allergies: the medications taken for one are the patient's own medications.
        s.on("GET", "/patients/getAllergy", req -> ok("allergies", list(s, ALLERGY, owner(s, req))));
        s.on("POST", "/patients/saveAllergy", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name", "triggeredBy");
            JSONObject rec = save(s, ALLERGY, owner, p.optString("allergyId"), "allergyId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("triggeredBy", p.optString("triggeredBy"))
                    .put("reaction", p.optString("reaction")).put("howOftenItOccur", p.optString("howOftenItOccur"))
                    .put("diagnosedDate", p.optString("diagnosedDate")).put("diagnosedMonth", month(p.optString("diagnosedMonth")))
                    .put("diagnosedYear", p.optString("diagnosedYear")).put("medications", medications(s, owner, p.optString("medicationId"))));
            return ok("allergies", addNote(rec, p.optString("notes")));
        });

        // Emergency contacts: numberType 3 mobile, 2 home, 1 office.
        s.on("GET", "/patients/getEmergencyNumber", req -> ok("numbers", list(s, CONTACT, owner(s, req))));
        s.on("POST", "/patients/saveEmergencyNumber", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name", "relation", "mobile");
            return ok("numbers", save(s, CONTACT, owner, p.optString("emergencyContactId"), "emergencyContactId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("relation", p.optString("relation"))
                    .put("notes", p.optString("notes")).put("contactNumbers", numbers(p, "numberType", 3, 2, 1))
                    .put("location", new JSONObject().put("address", p.optString("address")).put("street", p.optString("street"))
                            .put("zip", p.optString("zip")).put("city", p.optString("city"))
                            .put("stateName", p.optString("stateName")).put("countryName", p.optString("countryName")))));
        });

        // Health conditions; the name field suggests known conditions and the patient's own.
        s.on("GET", "/patients/getHealthCondition", req -> ok("illness", list(s, ILLNESS, owner(s, req))));
        s.on("GET", "/patients/getAllHealthCondition", req -> {
            Map<String, JSONObject> names = new LinkedHashMap<>();
            JSONArray own = list(s, ILLNESS, owner(s, req));
            for (int i = 0; i < own.length(); i++) {
                String n = own.getJSONObject(i).optString("name");
                names.put(n.toLowerCase(Locale.ROOT), new JSONObject().put("name", n));
            }
            for (String n : CONDITIONS) {
                names.putIfAbsent(n.toLowerCase(Locale.ROOT), new JSONObject().put("name", n));
            }
            return ok("healthConditions", new JSONArray(names.values()));
        });
        s.on("POST", "/patients/saveIllness", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name");
            JSONObject rec = save(s, ILLNESS, owner, p.optString("illnessId"), "illnessId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("diagnosedDate", p.optString("diagnosedDate"))
                    .put("diagnosedMonth", month(p.optString("diagnosedMonth"))).put("diagnosedYear", p.optString("diagnosedYear"))
                    .put("illnessStatus", p.optString("illnessStatus")).put("treatedBy", p.optString("treatedBy"))
                    .put("medications", medications(s, owner, p.optString("medicationId"))));
            return ok("illness", addNote(rec, p.optString("notes")));
        });

        // Hospitalizations: the list, or one with ?hospitalizationId=; dates come as dd-MM-yy.
        s.on("GET", "/doctorsClientApi/getPatientHospitalization", req -> {
            String owner = owner(s, req);
            String id = req.query.get("hospitalizationId");
            if (id == null) {
                return ok("hospitalization", list(s, HOSPITALIZATION, owner));
            }
            JSONObject rec = s.store.get(HOSPITALIZATION, owner, id);
            return rec == null ? failed("This hospitalization no longer exists.") : ok("hospitalization", rec);
        });
        s.on("POST", "/patientsClientApi/saveHospitalization", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "reason");
            JSONObject rec = save(s, HOSPITALIZATION, owner, p.optString("hospitalizationId"), "hospitalizationId", new JSONObject()
                    .put("hospitalName", p.optString("hospitalName")).put("doctorName", p.optString("doctorName"))
                    .put("reason", p.optString("reason")).put("startDate", day(p.optString("startDateMs")))
                    .put("endDate", day(p.optString("endDateMs"))).put("attachments", attachments(s, req, owner, p.optString("attachmentId"))));
            return ok("hospitalization", rec.put("historyCount", s.store.get(HISTORY, owner, rec.getString("id")).getJSONArray("events").length()));
        });

        // The change history of one record (itemType names the screen; ids are unique).
        s.on("GET", "/doctorsClientApi/getHistoryForPHRItem", req -> {
            JSONObject h = s.store.get(HISTORY, owner(s, req), String.valueOf(req.query.get("itemId")));
            return ok("history", h == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("events", h.getJSONArray("events"))));
        });
        s.on("GET", "/patients/deletePHRItem", req -> {
            String owner = owner(s, req);
            for (String coll : DELETABLE) {
                if (s.store.delete(coll, owner, String.valueOf(req.query.get("phrItemId")))) {
                    return ok();
                }
            }
            return failed("This record no longer exists.");
        });

        // Uploads (multipart part "attachment"): answered with the attachment id and its download URL.
        for (String path : new String[]{"/patients/uploadAttachment", "/patients/uploadAttachmentAvatar", "/patients/uploadIdentificationImage"}) {
            s.on("POST", path, req -> upload(s, req));
        }
        // An uploaded file: by the key in its URL (image views send no token) or for its own patient.
        s.on("GET", "/patients/getPHRItemEntryAttachment", req -> {
            JSONObject f = s.store.get(FILES, AccountEndpoints.ALL, String.valueOf(req.query.get("attachmentId")));
            boolean keyOk = f != null && f.getString("key").equals(req.query.get("key"));
            JSONObject a = f == null || keyOk ? null : AccountEndpoints.currentAccount(s, req);
            if (f == null || !keyOk && (a == null || !a.getString("patientUuid").equals(f.getString("owner")))) {
                throw new StandInServer.Fail(404, "No such attachment");
            }
            return f.getString("content");
        });
    }

    // ------------------------------------------------------------------ the patient of a request

    /** The signed-in account; an upload carries its token as "Bearer<token>" or in the part "token". */
    static JSONObject account(StandInServer s, StandInServer.Req req) throws JSONException {
        if (!String.valueOf(req.header("Content-Type")).startsWith("multipart/")) {
            return AccountEndpoints.signedIn(s, req);
        }
        String auth = req.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer") ? auth.substring(6).trim() : "";
        JSONObject part = parts(req).get("token");
        StandInServer.Req r = new StandInServer.Req();
        r.method = "GET";
        r.headers.put("Authorization", "Bearer " + (token.isEmpty() && part != null ? part.getString("content").trim() : token));
        return AccountEndpoints.signedIn(s, r);
    }

    static String owner(StandInServer s, StandInServer.Req req) throws JSONException {
        return account(s, req).getString("patientUuid");
    }

    // ------------------------------------------------------------------ records

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    static JSONObject ok(String key, Object value) throws JSONException {
        return ok().put(key, value);
    }

    static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("status", false).put("errMsg", message);
    }

    /** The parameters, or a Fail with {"status": false, "msg": {"errors": [...]}} for each blank one. */
    static JSONObject required(JSONObject p, boolean withErrMsg, String... fields) throws JSONException {
        JSONArray errors = new JSONArray();
        for (String f : fields) {
            if (p.optString(f).trim().isEmpty()) {
                errors.put(new JSONObject().put("field", f).put("message", "must not be blank"));
            }
        }
        if (errors.length() == 0) {
            return p;
        }
        JSONObject body = new JSONObject().put("status", false).put("msg", new JSONObject().put("errors", errors));
        if (withErrMsg) {
            body.put("errMsg", label(errors.getJSONObject(0).getString("field")) + " must not be blank");
        }
        throw new StandInServer.Fail(200, body);
    }

    /** The patient's records of a collection, newest first. */
    static JSONArray list(StandInServer s, String coll, String owner) throws JSONException {
        JSONArray all = s.store.list(coll, owner), out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            out.put(all.get(i));
        }
        return out;
    }

    /**
     * Adds a record (id "", "0" or absent) or updates the patient's record of that id with the fields,
     * and records the change: "added" for a new record, else one event per changed field.
     */
    static JSONObject save(StandInServer s, String coll, String owner, String id, String idKey, JSONObject fields)
            throws JSONException {
        boolean isNew = id == null || id.trim().isEmpty() || id.trim().equals("0");
        JSONObject rec = isNew ? new JSONObject().put("canDelete", true) : s.store.get(coll, owner, id.trim());
        if (rec == null) {
            throw new StandInServer.Fail(200, failed("This record no longer exists."));
        }
        long now = System.currentTimeMillis();
        JSONArray events = new JSONArray();
        if (isNew) {
            events.put(new JSONObject().put("dateCreated", now).put("propertyName", coll).put("oldValue", "").put("newValue", ""));
        }
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = fields.get(key);
            String old = rec.has(key) ? String.valueOf(rec.get(key)) : "";
            if (!isNew && !(value instanceof JSONArray) && !(value instanceof JSONObject) && !old.equals(String.valueOf(value))) {
                events.put(new JSONObject().put("dateCreated", now).put("propertyName", label(key))
                        .put("oldValue", old).put("newValue", String.valueOf(value)));
            }
            rec.put(key, value);
        }
        if (isNew) {
            s.store.add(coll, owner, rec).put(idKey, rec.getString("id"));
        }
        JSONObject h = s.store.get(HISTORY, owner, rec.getString("id"));
        JSONArray past = h == null ? new JSONArray() : h.getJSONArray("events");
        for (int i = 0; i < past.length(); i++) {
            events.put(past.get(i));
        }
        s.store.add(HISTORY, owner, new JSONObject().put("id", rec.getString("id")).put("events", events));
        return rec;
    }

    /** Appends a note (the notes of allergies, conditions and procedures are a list of dated notes). */
    static JSONObject addNote(JSONObject rec, String note) throws JSONException {
        JSONArray notes = rec.optJSONArray("notes");
        rec.put("notes", notes = notes == null ? new JSONArray() : notes);
        if (!note.trim().isEmpty()) {
            notes.put(new JSONObject().put("note", note.trim()).put("dateCreated",
                    DateTimeFormatter.ofPattern("MMM dd yyyy HH:mm a", Locale.ENGLISH).format(java.time.LocalDateTime.now())));
        }
        return rec;
    }

    /**
     * The patient's medications of a comma-separated id list, as {id, medicationId, name, medicationName, medStr,
     * medication}; medStr is the name and the strength, whose "amount,unitId" (as the app sends it) reads "50 mg".
     */
    static JSONArray medications(StandInServer s, String owner, String ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject m = s.store.get(MEDICATION, owner, id.trim());
            if (m != null) {
                String[] strength = m.optString("dosageStrength").split(",");
                String unit = strength.length == 2 ? STRENGTH_UNITS.get(strength[1].trim()) : null;
                out.put(new JSONObject().put("id", m.getString("id")).put("medicationId", m.getString("id"))
                        .put("name", m.optString("name")).put("medicationName", m.optString("name"))
                        .put("medStr", (m.optString("name") + " " + (unit == null ? m.optString("dosageStrength")
                                : strength[0].trim().isEmpty() ? "" : strength[0].trim() + " " + unit)).trim())
                        .put("medication", new JSONObject().put("medicationId", m.getString("id")).put("medicationName", m.optString("name"))));
            }
        }
        return out;
    }

    /** The patient's uploaded files of a comma-separated id list, as the record screens read them. */
    static JSONArray attachments(StandInServer s, StandInServer.Req req, String owner, String ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject f = s.store.get(FILES, AccountEndpoints.ALL, id.trim());
            if (f != null && f.getString("owner").equals(owner)) {
                String url = fileUrl(req, f);
                out.put(new JSONObject().put("id", f.getString("id")).put("fileId", f.getString("id"))
                        .put("title", f.getString("fileName")).put("fileName", f.getString("fileName"))
                        .put("size", f.getLong("size")).put("link", url).put("attachmentLink", url));
            }
        }
        return out;
    }

    /** The filled numbers of "mobile", "phone" and "workPhone" (with their "...PhoneCode"), marked with the three kinds. */
    static JSONArray numbers(JSONObject p, String kindKey, Object mobile, Object home, Object office) throws JSONException {
        JSONArray out = new JSONArray();
        Object[][] kinds = {{mobile, "mobile"}, {home, "phone"}, {office, "workPhone"}};
        for (Object[] k : kinds) {
            String number = p.optString((String) k[1]).trim();
            if (!number.isEmpty()) {
                out.put(new JSONObject().put(kindKey, k[0]).put("number", number).put("phoneCallingCode", p.optString(k[1] + "PhoneCode")));
            }
        }
        return out;
    }

    /** Adds what the profile edit saved (address, numbers, identification image, record number) to a profile reply. */
    public static JSONObject withHealthProfile(JSONObject a, JSONObject reply) throws JSONException {
        JSONObject info = reply.getJSONObject("profileInfo");
        info.put("identificationImage", a.optString("identificationImage"));
        if (a.has("userLocation")) {
            info.put("userLocation", a.getJSONObject("userLocation"));
        }
        if (a.has("contactNumbers")) {
            info.put("contactNumbers", a.getJSONArray("contactNumbers"));
        }
        reply.getJSONObject("patient").put("medicalRecordNumber", a.optString("medicalRecordNumber"));
        return reply;
    }

    // ------------------------------------------------------------------ values

    /** "triggeredBy" as "Triggered by". */
    static String label(String key) {
        String words = key.replaceAll("([A-Z])", " $1").toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** A month number ("03") as its short English name ("Mar"); other text as given. */
    static String month(String mm) {
        return mm.trim().matches("0?[1-9]|1[0-2]") ? Month.of(Integer.parseInt(mm.trim())).getDisplayName(TextStyle.SHORT, Locale.ENGLISH) : mm.trim();
    }

    /** A date sent as milliseconds, dd-MM-yyyy, dd-MM-yy, dd/MM/yyyy or dd MMM yyyy, as dd/MM/yyyy. */
    static String day(String v) {
        v = v == null ? "" : v.trim();
        if (v.isEmpty() || v.equals("0")) {
            return "";
        }
        if (v.matches("-?\\d{6,}")) {
            return Instant.ofEpochMilli(Long.parseLong(v)).atZone(ZoneId.systemDefault()).toLocalDate().format(DMY);
        }
        for (String f : new String[]{"dd-MM-yyyy", "dd-MM-yy", "dd/MM/yyyy", "dd MMM yyyy"}) {
            try {
                LocalDate d = LocalDate.parse(v, DateTimeFormatter.ofPattern(f, Locale.ENGLISH));
                return (f.equals("dd-MM-yy") && d.isAfter(LocalDate.now()) ? d.minusYears(100) : d).format(DMY);
            } catch (Exception ignored) {
                // try the next form
            }
        }
        return v;
    }

    /** Body mass index from centimetres and kilograms, one decimal; empty without both. */
    static String bmi(String height, String weight) {
        try {
            double m = Double.parseDouble(height) / 100, kg = Double.parseDouble(weight);
            return m > 0 && kg > 0 ? String.format(Locale.ROOT, "%.1f", kg / (m * m)) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ files

    /**
     * Keeps the uploaded file (name, size, type, content) and answers {"status", "attachmentId", "imageUrl"}.
     * The frame hands the body over as UTF-8 text, so sizes and contents are exact for text files only.
     */
    static JSONObject upload(StandInServer s, StandInServer.Req req) throws JSONException {
        String owner = owner(s, req);
        JSONObject part = parts(req).get("attachment");
        if (part == null || part.getString("content").isEmpty()) {
            return new JSONObject().put("status", false).put("msg", "null");
        }
        JSONObject f = s.store.add(FILES, AccountEndpoints.ALL, part.put("owner", owner)
                .put("key", UUID.randomUUID().toString().replace("-", ""))
                .put("size", part.getString("content").getBytes(StandardCharsets.UTF_8).length));
        return ok().put("attachmentId", f.getString("id")).put("imageUrl", fileUrl(req, f))
                .put("fileName", f.getString("fileName")).put("size", f.getLong("size"));
    }

    /** Keeps a file made here (seeded attachments) and returns it. */
    static JSONObject addFile(StandInServer s, String owner, String fileName, String contentType, String content) throws JSONException {
        return s.store.add(FILES, AccountEndpoints.ALL, new JSONObject().put("owner", owner).put("fileName", fileName)
                .put("contentType", contentType).put("content", content).put("key", UUID.randomUUID().toString().replace("-", ""))
                .put("size", content.getBytes(StandardCharsets.UTF_8).length));
    }

    static String fileUrl(StandInServer.Req req, JSONObject f) throws JSONException {
        return AccountEndpoints.base(req) + "/patients/getPHRItemEntryAttachment?attachmentId=" + f.getString("id")
                + "&key=" + f.getString("key") + "&fileName=" + URLEncoder.encode(f.getString("fileName"), StandardCharsets.UTF_8);
    }

    /** The parts of a multipart body by name: {"fileName", "contentType", "content"}. */
    static Map<String, JSONObject> parts(StandInServer.Req req) throws JSONException {
        Map<String, JSONObject> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(req.header("Content-Type")));
        if (!b.find()) {
            return parts;
        }
        for (String chunk : req.body.split(Pattern.quote("--" + b.group(1)))) {
            int end = chunk.indexOf("\r\n\r\n");
            String name = end < 0 ? null : attr(chunk.substring(0, end), "name");
            if (name != null) {
                String head = chunk.substring(0, end), content = chunk.substring(end + 4);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                parts.put(name, new JSONObject().put("content", content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content)
                        .put("fileName", attr(head, "filename") == null ? name : attr(head, "filename"))
                        .put("contentType", type.find() ? type.group(1).trim() : "text/plain"));
            }
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
