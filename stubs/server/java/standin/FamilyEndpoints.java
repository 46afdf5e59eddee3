// Stand-in back end: family accounts ("related users") of a patient: list, add, edit, and a token to
// switch into one. Each family member is an account of its own (with its own patient record) owned by
// the account that added it; at most six per owner.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public final class FamilyEndpoints {
    static final String RELATED = "relatedUsers";
    static final int MAX_MEMBERS = 6;

    private FamilyEndpoints() {
    }

    static void register(StandInServer s) {
        // api/relatedUser/{organization uuid}/{patient uuid}/listAsDictionary
        s.on("GET", "/api/relatedUser/*/*/listAsDictionary", req -> {
            AccountEndpoints.signedIn(s, req);
            JSONArray list = s.store.list(RELATED, req.vars.get(1));
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                m.put("age", age(m.getString("dateOfBirth")));
            }
            return new JSONObject().put("relatedUsers", list);
        });
        // api/relatedUser/{organization uuid}: add a family member to the signed-in patient.
        s.on("POST", "/api/relatedUser/*", req -> {
            JSONObject owner = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            if (owner.has("ownerId") || !owner.getString("patientUuid").equals(p.optString("patientId"))) {
                throw fail("invalid_state", null);
            }
            if (s.store.list(RELATED, owner.getString("patientUuid")).length() >= MAX_MEMBERS) {
                throw fail("user_count_exceeded", null);
            }
            JSONArray errors = new JSONArray();
            for (String field : new String[]{"firstName", "lastName", "relationshipType", "gender", "dateOfBirth"}) {
                if (p.optString(field).trim().isEmpty()) {
                    errors.put(new JSONObject().put("fieldName", field).put("message", "This field is required."));
                }
            }
            if (p.optString("relationshipType").equalsIgnoreCase("OTHER") && p.optString("note").trim().isEmpty()) {
                errors.put(new JSONObject().put("fieldName", "note").put("message", "Please describe the relationship."));
            }
            String dob = p.optString("dateOfBirth").trim();
            if (!dob.isEmpty() && age(dob).isEmpty()) {
                errors.put(new JSONObject().put("fieldName", "dateOfBirth").put("message", "Please enter a valid date of birth in the past."));
            }
            if (errors.length() > 0) {
                throw fail("validation_errors", errors);
            }
            return addMember(s, owner, p.getString("firstName").trim(), p.getString("lastName").trim(),
                    p.getString("relationshipType").toUpperCase(), p.getString("gender").toUpperCase(), dob,
                    p.optString("note"), p.optString("profileIcon"));
        });
        // api/relatedUser/{organization uuid}/{id}: the edit screen changes the relationship and its note,
        // and sends the member's date of birth with them, which is kept.
        s.on("PUT", "/api/relatedUser/*/*", req -> {
            JSONObject owner = AccountEndpoints.signedIn(s, req);
            JSONObject m = s.store.get(RELATED, owner.getString("patientUuid"), req.vars.get(1));
            if (m == null) {
                throw fail("object_does_not_exist", null);
            }
            JSONObject p = req.json();
            if (p.optString("relationshipType").trim().isEmpty()) {
                throw fail("validation_errors", new JSONArray().put(new JSONObject().put("fieldName", "relationshipType")
                        .put("message", "Please choose the relationship.")));
            }
            if (p.optString("relationshipType").equalsIgnoreCase("OTHER") && p.optString("note").trim().isEmpty()) {
                throw fail("validation_errors", new JSONArray().put(new JSONObject().put("fieldName", "note")
                        .put("message", "Please describe the relationship.")));
            }
            if (!p.optString("dateOfBirth").trim().isEmpty()) {
                m.put("dateOfBirth", p.getString("dateOfBirth").trim());
            }
            return m.put("relationshipType", p.getString("relationshipType").toUpperCase()).put("note", p.optString("note"));
        });
        // api/relatedUser/{id}/getToken: a session of the family member, to switch into it.
        s.on("GET", "/api/relatedUser/*/getToken", req -> {
            JSONObject owner = AccountEndpoints.signedIn(s, req);
            JSONObject m = s.store.get(RELATED, owner.getString("patientUuid"), req.vars.get(0));
            if (m == null) {
                throw fail("object_does_not_exist", null);
            }
            JSONObject member = s.store.get(AccountEndpoints.ACCOUNTS, AccountEndpoints.ALL, m.getString("accountId"));
            return new JSONObject().put("accessToken", AccountEndpoints.newToken(s, member));
        });
    }

    /** Adds a family member: its account and patient record, and the owner's entry for it. */
    static JSONObject addMember(StandInServer s, JSONObject owner, String first, String last, String relation,
                                String gender, String dob, String note, String icon) throws JSONException {
        JSONObject member = AccountEndpoints.newAccount(s, owner.getString("orgId"), first, last, gender, dob);
        member.put("ownerId", owner.getString("id")).put("agreedTerms", true).put("profileIcon", icon);
        return s.store.add(RELATED, owner.getString("patientUuid"), new JSONObject().put("id", member.getString("id"))
                .put("firstName", first).put("lastName", last).put("relationshipType", relation).put("gender", gender)
                .put("dateOfBirth", dob).put("note", note).put("patientId", owner.getString("patientUuid"))
                .put("relatedPatientId", member.getString("patientUuid")).put("age", age(dob)).put("status", "ACTIVE")
                .put("profileIcon", icon).put("accountId", member.getString("id")));
    }

    /** Whole years since a "dd-MM-yyyy" date; empty when it does not parse or lies ahead. */
    static String age(String dob) {
        try {
            LocalDate born = LocalDate.parse(dob.trim(), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            return born.isAfter(LocalDate.now()) ? "" : String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    /** The error body the family screens read: {"errorCode": ..., "fieldErrors": [{"fieldName", "message"}]}. */
    private static StandInServer.Fail fail(String code, JSONArray fieldErrors) throws JSONException {
        JSONObject body = new JSONObject().put("errorCode", code);
        if (fieldErrors != null) {
            body.put("fieldErrors", fieldErrors);
        }
        return new StandInServer.Fail(code.equals("object_does_not_exist") ? 404 : 400, body);
    }
}
