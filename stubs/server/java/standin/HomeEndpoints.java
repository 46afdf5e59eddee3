// Stand-in back end: what the start and the home screen (its drawer and the health-record tab) fetch:
// app settings, the signed-in patient's profile, the language, the push device and the organization's contacts.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StandInServer s) {
        // App settings, asked on the sign-in screen and when the app comes back to the foreground.
        s.on("GET", "/initNative", req -> {
            JSONObject reply = new JSONObject().put("status", true).put("countryId", "1").put("alreNoCount", "0")
                    .put("vpRestricted", false).put("updateInfo", new JSONObject().put("mandatoryVersion", "0").put("updateUrl", ""));
            JSONObject a = AccountEndpoints.currentAccount(s, req);
            if (a != null) {
                JSONObject org = AccountEndpoints.org(s, a);
                reply.put("organization", new JSONObject().put("id", org.getString("id")).put("uuid", org.getString("uuid"))
                        .put("name", org.getString("name")).put("contactEmail", org.getString("contactEmail"))
                        .put("configuration", new JSONObject().put("patientFeedbackEnabled", true)));
            }
            return reply;
        });
        // The profile of the signed-in patient: the drawer header (home dashboard), the health-record tab
        // and the family switch read it.
        s.on("GET", "/monitorClientApi/getPatientDashboard", req -> profile(s, req, AccountEndpoints.signedIn(s, req)));
        s.on("GET", "/patients/getProfileInfo", req -> profile(s, req, AccountEndpoints.signedIn(s, req)));
        // api/v2/user/languageCode/{uuid}?languageCode=..
        s.on("PUT", "/api/v2/user/languageCode/*", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String code = req.query.get("languageCode");
            a.put("language", code == null || code.isEmpty() ? "en" : code);
            return new JSONObject().put("status", true).put("languageCode", a.getString("language"));
        });
        s.on("POST", "/patients/addDeviceForUserWithUUID", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            a.put("device", new JSONObject().put("pushToken", p.optString("pushToken"))
                    .put("deviceName", p.optString("deviceName")).put("uuid", p.optString("uuid")));
            return new JSONObject().put("status", true);
        });
        // The Contacts tab: the numbers of the organization the request names (else the patient's own).
        s.on("GET", "/organizationClientApi/getOrganizationContacts", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject org = s.store.get(AccountEndpoints.ORGS, AccountEndpoints.ALL, req.query.get("organizationId"));
            return new JSONObject().put("status", true)
                    .put("organizationContacts", (org == null ? AccountEndpoints.org(s, a) : org).getJSONObject("contacts"));
        });
        // Help pages of the family-account screens (opened in a web view).
        s.on("GET", "/app/help/*", req -> "<html><body><h2>Family accounts</h2><p>Add up to six family members, "
                + "keep their health records and switch to their account from the home screen.</p></body></html>");
    }

    /** The profile reply ({"status", "profileInfo", "patient", "organization"}) built from the account. */
    public static JSONObject profile(StandInServer s, StandInServer.Req req, JSONObject a) throws JSONException {
        JSONObject org = AccountEndpoints.org(s, a);
        String dob = a.optString("dob");
        String phone = a.optString("phone");
        JSONArray numbers = new JSONArray();
        if (!phone.isEmpty()) {
            numbers.put(new JSONObject().put("title", "Mobile").put("phoneCallingCode", a.optString("phoneCallingCode")).put("number", phone));
        }
        JSONObject info = new JSONObject().put("userId", a.getString("id"))
                .put("username", a.optString("email").isEmpty() ? phone : a.optString("email"))
                .put("firstName", a.optString("firstName")).put("lastName", a.optString("lastName"))
                .put("fullName", AccountEndpoints.fullName(a)).put("profileIcon", a.optString("profileIcon"))
                .put("occupation", a.optString("occupation")).put("identificationNumber", a.optString("identificationNumber"))
                .put("identificationImage", "")
                .put("personalHealthRecord", new JSONObject().put("gender", a.optString("gender")).put("dateOfBirth", shown(dob))
                        .put("DOB", dob).put("BMI", a.optString("bmi")).put("height", a.optString("height"))
                        .put("weight", a.optString("weight")).put("bloodGroup", a.optString("bloodGroup")))
                .put("userLocation", new JSONObject().put("address", "").put("street", "").put("city", "")
                        .put("stateName", "").put("countryName", "").put("zip", ""))
                .put("contactNumbers", numbers);
        JSONObject patient = new JSONObject().put("id", a.getString("id")).put("patientId", Long.parseLong(a.getString("id")))
                .put("userId", Long.parseLong(a.getString("id"))).put("uuid", a.getString("patientUuid"))
                .put("fullName", AccountEndpoints.fullName(a)).put("gender", a.optString("gender")).put("dateOfBirth", shown(dob))
                .put("patientIdentificationNumber", a.getString("pid")).put("phone", phone)
                .put("phoneCallingCode", a.optString("phoneCallingCode")).put("patientEmail", a.optString("email"))
                .put("isPhoneVerified", a.optBoolean("phoneVerified")).put("isEmailVerified", a.optBoolean("emailVerified"));
        String host = AccountEndpoints.base(req).substring("http://".length());
        return PhrEndpoints.withHealthProfile(a, new JSONObject().put("status", true).put("profileInfo", info).put("patient", patient)
                .put("organization", new JSONObject().put("id", org.getString("id")).put("uuid", org.getString("uuid"))
                        .put("name", org.getString("name")).put("adminPortalUrl", host))
                .put("userSettings", TrackerEndpoints.units(s, a)));
    }

    /** An organization's emergency, office and support numbers (calling code 1), as the Contacts tab reads them. */
    static JSONObject contacts(String emergency, String office, String support) throws JSONException {
        JSONObject out = new JSONObject();
        String[][] kinds = {{"emergencyContacts", emergency}, {"officeContacts", office}, {"supportContacts", support}};
        for (String[] k : kinds) {
            out.put(k[0], new JSONArray().put(new JSONObject().put("phoneCallingCode", "1").put("phoneNumber", k[1])));
        }
        return out;
    }

    /** "14-03-1985" as shown on the profile: "14 Mar 1985". */
    static String shown(String dob) {
        try {
            return LocalDate.parse(dob, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    .format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        } catch (Exception e) {
            return dob;
        }
    }
}
