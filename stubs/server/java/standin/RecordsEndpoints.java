// Stand-in back end: medical records: medical reports with uploaded attachments, medications, review
// notes from the care team (with attachments), surgeries and procedures, vaccinations, insurance and
// prescriptions (with a printable document). Records are kept per patient; the shared helpers (owner,
// save with history, required fields, files) are in PhrEndpoints.
//
// Seeded (seed()): each account that signs in itself gets one review note from its organization, with a
// care-plan attachment, one prescription and one imaging report with a DICOM study, since those are
// written by the care team, not the patient.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static standin.PhrEndpoints.*;

public final class RecordsEndpoints {
    static final String REVIEW_NOTES = "review-notes", PRESCRIPTIONS = "prescriptions";
    /** Dosage forms by id (1..26), as the medication forms number them. */
    static final String[] FORMS = {"Tablet", "Capsule", "Injection", "Syrup", "Cream", "Insulin", "Ointment", "Drops",
            "Suspension", "Powder", "Solution", "Granules", "Gel", "Lotion", "Inhaler", "Spray", "Lozenge", "Suppository",
            "Mouthwash", "Nasal spray", "Eye drops", "Ear drops", "Patch", "Sachet", "Paste", "Jelly"};
    /** Methods of intake by id (0 "Select one", none); the single form sends the name itself, the three steps the id. */
    static final String[] TAKEN = {"", "Oral", "Topical", "Injection", "Inhalation", "Sublingual", "Nasal", "Eye", "Ear"};

    private RecordsEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // Medical reports: list, one by ?medicalTestId=, save (attachments uploaded before, by id).
        s.on("GET", "/patients/getMedicalTest", req -> ok("medicalTest", list(s, MEDICAL_TEST, owner(s, req))));
        s.on("GET", "/patientsClientApi/getMedicalTest", req -> {
            JSONObject rec = s.store.get(MEDICAL_TEST, owner(s, req), String.valueOf(req.query.get("medicalTestId")));
            return rec == null ? failed("This medical report no longer exists.") : ok("medicalTest", rec);
        });
        s.on("POST", "/patients/saveMedicalTest", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), true, "name", "testTakenDateMs");
            return ok("medicalTest", save(s, MEDICAL_TEST, owner, p.optString("medicalTestId"), "medicalTestId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("testTakenDate", day(p.optString("testTakenDateMs")))
                    .put("testResults", p.optString("testResults")).put("prescribedBy", p.optString("prescribedBy"))
                    .put("testCentre", p.optString("testCentre")).put("notes", p.optString("note"))
                    .put("attachments", attachments(s, req, owner, p.optString("testAttachmentId")))));
        });

        // A frame of a report's DICOM study, as a PNG (the viewer loads frames 0..totalFrames-1 in turn).
        s.on("GET", "/patientsClientApi/downloadDicomImageForFrame", req -> {
            JSONObject rec = s.store.get(MEDICAL_TEST, owner(s, req), String.valueOf(req.query.get("medicalTestId")));
            JSONArray studies = rec == null ? new JSONArray() : rec.optJSONArray("dicomImageFiles");
            for (int i = 0; studies != null && i < studies.length(); i++) {
                JSONObject study = studies.getJSONObject(i);
                String frame = String.valueOf(req.query.get("frame"));
                if (study.getString("id").equals(req.query.get("dicomImageFileId")) && frame.matches("\\d+")
                        && Integer.parseInt(frame) < study.getInt("totalFrames")) {
                    return dicomFrame(Integer.parseInt(frame), study.getInt("totalFrames"));
                }
            }
            throw new StandInServer.Fail(404, "No such frame");
        });

        // Medications (the single form and the three steps both post here); "Past" once the end date has gone by.
        s.on("GET", "/patients/getMedication", req -> {
            JSONArray all = list(s, MEDICATION, owner(s, req));
            for (int i = 0; i < all.length(); i++) {
                status(all.getJSONObject(i));
            }
            return ok("medication", all);
        });
        s.on("POST", "/patients/savePrescription", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name");
            String form = p.optString("dosageForm").trim(), dosage = p.optString("dosageStrengthString").trim();
            String taken = p.optString("dosageTaken").trim();
            taken = taken.matches("\\d") && Integer.parseInt(taken) < TAKEN.length ? TAKEN[Integer.parseInt(taken)] : taken;
            boolean longTerm = p.optString("longTerm").equalsIgnoreCase("true");
            int f = form.matches("\\d{1,2}") ? Integer.parseInt(form) : 0;
            return ok("medication", status(save(s, MEDICATION, owner, p.optString("medicationId"), "medicationId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("dosageForm", form).put("dosageFormName", f >= 1 && f <= FORMS.length ? FORMS[f - 1] : "")
                    .put("dosageStrength", p.optString("dosageStrength")).put("dosageQuantity", p.optString("dosageQuantity"))
                    .put("dosageWhenTaken", p.optString("dosageWhenTaken")).put("dosageTaken", taken)
                    .put("frequency", p.optString("frequency")).put("howTaken", p.optString("howTaken"))
                    .put("expectedSideEffects", p.optString("expectedSideEffects")).put("prescribedBy", p.optString("prescribedBy"))
                    .put("prescribedFor", p.optString("prescribedFor")).put("isLongTerm", longTerm)
                    .put("startDate", day(p.optString("startDateTxt"))).put("endDate", longTerm ? "" : day(p.optString("endDateTxt")))
                    .put("dosageStrengthString", dosage.startsWith("{") ? dosage : "{\"medicineDosage\":[]}"))));
        });

        // Review notes: the patient's organizations (the author filter) and the notes with their attachments.
        s.on("GET", "/patients/getOrganizationsList", req -> {
            JSONObject org = AccountEndpoints.org(s, account(s, req));
            return ok("orgList", new JSONArray().put(new JSONObject().put("organization", new JSONObject()
                    .put("id", org.getString("id")).put("name", org.getString("name")).put("portalType", "organization")
                    .put("organizationProfile", new JSONObject().put("logo", "")).put("hasQAndA", true)
                    .put("isAppointments", true).put("showVideoOnMobile", true))));
        });
        s.on("GET", "/patients/getAllReviewNotes", req -> ok("comments", list(s, REVIEW_NOTES, owner(s, req))));
        s.on("GET", "/patients/getCommentsAttachment", req -> {
            JSONObject note = s.store.get(REVIEW_NOTES, owner(s, req), String.valueOf(req.query.get("commentId")));
            String id = String.valueOf(req.query.get("attachmentId"));
            JSONArray files = note == null ? new JSONArray() : note.getJSONArray("attachments");
            for (int i = 0; i < files.length(); i++) {
                if (files.getJSONObject(i).getString("id").equals(id)) {
                    return s.store.get(FILES, AccountEndpoints.ALL, id).getString("content");
                }
            }
            throw new StandInServer.Fail(404, "No such attachment");
        });

        // Surgeries and procedures.
        s.on("GET", "/patients/getProcedure", req -> ok("procedures", list(s, PROCEDURE, owner(s, req))));
        s.on("POST", "/patients/saveProcedure", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name");
            JSONObject rec = save(s, PROCEDURE, owner, p.optString("procedureId"), "procedureId", new JSONObject()
                    .put("name", p.optString("name").trim()).put("implants", p.optString("implants"))
                    .put("doneBy", p.optString("doneBy")).put("proceduresDate", p.optString("proceduresDate"))
                    .put("proceduresMonth", month(p.optString("proceduresMonth"))).put("proceduresYear", p.optString("proceduresYear")));
            return ok("procedures", addNote(rec, p.optString("notes")));
        });

        // Vaccinations: "name" is the disease, "vaccName" the vaccine.
        s.on("GET", "/patients/getVaccination", req -> ok("vaccination", list(s, VACCINATION, owner(s, req))));
        s.on("POST", "/patients/saveVaccination", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "name", "vaccName", "vaccinationDateText");
            return ok("vaccination", save(s, VACCINATION, owner, p.optString("vaccinationId"), "vaccinationId", new JSONObject()
                    .put("diseaseName", p.optString("name").trim()).put("name", p.optString("vaccName").trim())
                    .put("details", p.optString("details")).put("lot", p.optString("lotNumber"))
                    .put("vaccinatedDate", day(p.optString("vaccinationDateText"))).put("notes", p.optString("note"))));
        });

        // Insurance.
        s.on("GET", "/patientsClientApi/getMedicalInsurance", req -> ok("insurances", list(s, INSURANCE, owner(s, req))));
        s.on("POST", "/patientsClientApi/saveMedicalInsurence", req -> {
            String owner = owner(s, req);
            JSONObject p = required(req.json(), false, "provider", "policyNumber");
            String id = p.optString("insurenceId").trim();
            // A new insurance comes with the id "-1".
            return ok("insurance", save(s, INSURANCE, owner, id.equals("-1") ? "" : id, "insuranceId", new JSONObject()
                    .put("provider", p.optString("provider").trim()).put("policyNumber", p.optString("policyNumber").trim())));
        });
        s.on("GET", "/patientsClientApi/deleteInsuranceItem/*", req ->
                s.store.delete(INSURANCE, owner(s, req), req.vars.get(0)) ? ok() : failed("This insurance no longer exists."));

        // Prescriptions: pages of {"offset", "max"} ({"status": 1}) and the document of one.
        s.on("POST", "/prescription/list", req -> {
            JSONArray all = list(s, PRESCRIPTIONS, owner(s, req)), page = new JSONArray();
            JSONObject p = req.json();
            for (int i = Math.max(p.optInt("offset"), 0); i < all.length() && page.length() < p.optInt("max", 10); i++) {
                page.put(all.get(i));
            }
            return new JSONObject().put("status", 1).put("total", all.length()).put("prescriptions", page);
        });
        s.on("GET", "/prescription/pdf/*", req -> {
            JSONObject a = account(s, req);
            JSONObject rec = s.store.get(PRESCRIPTIONS, a.getString("patientUuid"), req.vars.get(0));
            if (rec == null) {
                throw new StandInServer.Fail(404, "No such prescription");
            }
            StringBuilder doc = new StringBuilder("PRESCRIPTION\n\nPatient: " + AccountEndpoints.fullName(a)
                    + "\nPrescribed by: " + rec.getJSONObject("doctor").getString("name") + "\nDate: "
                    + rec.getString("prescriptionDate") + " " + rec.getString("prescriptionTime") + "\n\n");
            JSONArray items = rec.getJSONArray("prescriptionItems");
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                doc.append(i + 1).append(". ").append(it.getString("medicineName")).append(" - ").append(it.getString("dosage"))
                        .append(", ").append(it.getString("howTaken")).append(", quantity ").append(it.getString("quantity"))
                        .append(", from ").append(it.getString("startDate"))
                        .append(it.getString("longTerm").equals("true") ? " (long term)" : " to " + it.getString("endDate")).append('\n');
            }
            return doc.toString();
        });
    }

    /** One frame of the seeded study: a grey disc on black that grows from the first frame to the last, as a PNG. */
    static byte[] dicomFrame(int frame, int total) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        double r = 40 + 80.0 * frame / Math.max(total - 1, 1);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                double d = Math.hypot(x - 128, y - 128);
                img.getRaster().setSample(x, y, 0, d < r ? (int) (220 - 100 * d / r) : 0);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Sets "medicationStatus": "Past" when the medication is not long term and its end date has gone by. */
    static JSONObject status(JSONObject m) throws JSONException {
        boolean past = false;
        try {
            past = !m.optBoolean("isLongTerm") && LocalDate.parse(m.optString("endDate"), DMY).isBefore(LocalDate.now());
        } catch (Exception ignored) {
            // no end date: ongoing
        }
        return m.put("medicationStatus", past ? "Past" : "Ongoing");
    }

    /** A note from the care team to the patient, with files made by addFile. */
    static JSONObject addReviewNote(StandInServer s, String owner, String author, String text, JSONObject... files) throws JSONException {
        JSONArray attachments = new JSONArray();
        for (JSONObject f : files) {
            attachments.put(new JSONObject().put("id", f.getString("id")).put("title", f.getString("fileName")));
        }
        return s.store.add(REVIEW_NOTES, owner, new JSONObject().put("messageText", text)
                .put("dateCreated", String.valueOf(System.currentTimeMillis()))
                .put("organization", new JSONObject().put("name", author).put("logo", "")).put("attachments", attachments));
    }

    /** A prescription written for the patient; items from item(). */
    static JSONObject addPrescription(StandInServer s, String owner, String doctor, JSONArray items) throws JSONException {
        LocalDateTime now = LocalDateTime.now();
        JSONObject rec = s.store.add(PRESCRIPTIONS, owner, new JSONObject()
                .put("prescriptionDate", now.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)))
                .put("prescriptionTime", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)))
                .put("doctor", new JSONObject().put("name", doctor).put("profileImg", "").put("digitalSignature", ""))
                .put("prescriptionItems", items));
        return rec.put("pdfLink", "prescription/pdf/" + rec.getString("id"));
    }

    static JSONObject item(StandInServer s, String medicine, String dosage, String howTaken, String quantity, int days) throws JSONException {
        LocalDate today = LocalDate.now();
        return new JSONObject().put("id", s.store.newId()).put("medicationId", "").put("medicineName", medicine)
                .put("dosage", dosage).put("howTaken", howTaken).put("quantity", quantity).put("startDate", today.format(DMY))
                .put("endDate", days > 0 ? today.plusDays(days).format(DMY) : "").put("longTerm", String.valueOf(days <= 0));
    }

    static void seed(StandInServer s) throws JSONException {
        for (JSONObject a : AccountEndpoints.accounts(s)) {
            String owner = a.getString("patientUuid"), org = AccountEndpoints.org(s, a).getString("name");
            JSONObject plan = addFile(s, owner, "care-plan.txt", "text/plain", "Care plan for " + AccountEndpoints.fullName(a)
                    + "\n\n- Check blood pressure twice a week and log it in the trackers.\n- Walk 30 minutes a day.\n"
                    + "- Next review in three months.\n");
            addReviewNote(s, owner, org, "We reviewed your latest records. Your care plan is attached; "
                    + "please keep logging your blood pressure and book a follow-up in three months.", plan);
            // An imaging report from the care team, with a three-frame DICOM study (not the patient's to delete).
            JSONObject xray = s.store.add(MEDICAL_TEST, owner, new JSONObject().put("name", "Chest X-ray").put("canDelete", false)
                    .put("testTakenDate", LocalDate.now().minusMonths(2).format(DMY)).put("testResults", "No abnormality seen")
                    .put("prescribedBy", "Dr. Maya Patel").put("testCentre", org).put("notes", "").put("attachments", new JSONArray())
                    .put("dicomImageFiles", new JSONArray().put(new JSONObject().put("id", s.store.newId())
                            .put("fileName", "chest-xray.dcm").put("totalFrames", 3))));
            xray.put("medicalTestId", xray.getString("id"));
            addPrescription(s, owner, "Dr. Maya Patel", new JSONArray()
                    .put(item(s, "Amlodipine 5 mg", "1 tablet", "Once a day, after breakfast", "30", 0))
                    .put(item(s, "Vitamin D3 1000 IU", "1 capsule", "Once a day", "60", 60)));
        }
    }
}
