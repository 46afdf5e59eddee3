// Stand-in back end: accounts, sign-in (email or phone, then password or one-time code), account
// choice, sign-up with verification by code, forgot password, terms, sign-out.
//
// Seeded demo patient (seed()):
//   Alex Morgan, email alex.morgan@example.com, mobile 5550100 (calling code +1), password Patient#2024
//   - account at Riverside Health Clinic (organization 101): claimed and verified; signs in with the
//     password or with a one-time code; has two family members, Sam Morgan (SON) and Ruth Morgan (MOTHER)
//   - account at Lakeside Family Hospital (organization 102): not claimed yet, so choosing it asks for a
//     code and a new password (any password of 8 or more characters)
// One-time codes are six digits, valid 15 minutes, written to the log: "OTP for <user>: <code>".
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AccountEndpoints {
    static final String ORGS = "organizations", ACCOUNTS = "accounts", SESSIONS = "sessions", OTPS = "otps", ALL = "all";
    static final String DEMO_EMAIL = "alex.morgan@example.com", DEMO_PHONE = "5550100", DEMO_PASSWORD = "Patient#2024";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // First step of sign-in: the accounts (one per organization) that the email or phone belongs to.
        s.on("POST", "/usersClientApi/patientValidationWithUserName", req -> {
            String username = req.json().optString("username").trim();
            if (username.isEmpty()) {
                throw new StandInServer.Fail(400, "Please enter your email address or mobile number.");
            }
            JSONArray users = new JSONArray();
            for (JSONObject a : accounts(s)) {
                if (matches(a, username)) {
                    users.put(userJson(s, req, a));
                }
            }
            if (users.length() == 0) {
                throw new StandInServer.Fail(404, "No account was found for " + username + ".");
            }
            return new JSONObject().put("status", true).put("loginUsingEmail", isEmail(username)).put("users", users);
        });
        s.on("POST", "/usersClientApi/resendVerifyPhoneOTP", req -> {
            JSONObject p = req.json();
            JSONObject a = find(s, p);
            if (a == null) {
                return failed("No account was found.");
            }
            sendOtp(s, a, p.optString("username", contact(a)));
            return new JSONObject().put("status", true);
        });
        s.on("POST", "/usersClientApi/patientValidateOtp", req -> {
            JSONObject p = req.json();
            JSONObject a = find(s, p);
            return a != null && otpMatches(s, a, p.optString("otp"))
                    ? new JSONObject().put("status", true) : failed("The code you entered is incorrect.");
        });
        // Second step of sign-in, with the password or with the code.
        s.on("POST", "/usersClientApi/patientLogin", req -> {
            JSONObject p = req.json();
            JSONObject a = find(s, p);
            if (a == null) {
                return failed("No account was found.");
            }
            String username = p.optString("username").trim();
            String otp = p.optString("otp").trim();
            if (!otp.isEmpty()) {
                if (!otpMatches(s, a, otp)) {
                    return failed("The code you entered is incorrect.");
                }
                s.store.delete(OTPS, ALL, a.getString("id"));
                a.put(isEmail(username) ? "emailVerified" : "phoneVerified", true);
            } else if (!a.has("passwordHash")) {
                return failed("This account has no password yet. Please create one with a verification code.");
            } else if (!checkPassword(a, p.optString("password"))) {
                return failed("The password you entered is incorrect.");
            }
            return loginReply(s, req, a, isEmail(username));
        });
        // Claiming an account (create password) and forgot password: code, then the new password.
        s.on("POST", "/usersClientApi/patientClaimAccountWithUserName", req -> {
            JSONObject p = req.json();
            JSONObject a = find(s, p);
            String username = p.optString("username").trim();
            String password = p.optString("password");
            if (a == null) {
                return failed("No account was found.");
            }
            if (!otpMatches(s, a, p.optString("otp"))) {
                return failed("The code you entered is incorrect.");
            }
            if (password.trim().length() < 8) {
                return failed("The password must be at least 8 characters long.");
            }
            if (!password.equals(p.optString("confirmPassword"))) {
                return failed("The passwords do not match.");
            }
            s.store.delete(OTPS, ALL, a.getString("id"));
            setPassword(a, password);
            a.put(isEmail(username) ? "emailVerified" : "phoneVerified", true);
            if (!"1".equals(p.optString("isSetPassword"))) {
                a.put("agreedTerms", true);
            }
            return loginReply(s, req, a, isEmail(username));
        });

        // Sign-up: organizations to sign up with, their terms, availability checks, registration.
        s.on("GET", "/api/appFeature/vp/list", req -> {
            JSONObject a = currentAccount(s, req);
            if (a != null) {
                // Signed in: the features of the account's organization (stored as FEATURE_MATRIX).
                return new JSONArray().put("core_settings.provider_patient_poweredby");
            }
            return organizations(s, req, 0, Integer.MAX_VALUE);
        });
        s.on("GET", "/organization/list", req -> organizations(s, req,
                intParam(req, "offset", 0), intParam(req, "limit", 10)));
        s.on("GET", "/usersClientApi/getTermsAndConditionForOrganization", req -> {
            JSONObject org = orgFor(s, req.json());
            return new JSONObject().put("status", true).put("terms", termsUrl(req, org))
                    .put("patientIntroductoryNoteEnabled", "1").put("patientIntroductoryNote", org.getString("note"))
                    .put("includeIdentifierInRegistration", "0");
        });
        s.on("GET", "/isEmailValid", req -> {
            JSONObject p = req.json();
            return new JSONObject().put("status", true)
                    .put("isEmailValid", taken(s, p.optString("emailId"), p.optString("organizationId")) == null);
        });
        s.on("GET", "/isPhoneAvailable", req -> {
            JSONObject p = req.json();
            return taken(s, p.optString("phone"), p.optString("organizationId")) == null
                    ? new JSONObject().put("status", true) : failed("This mobile number is already registered.");
        });
        s.on("POST", "/userClientApi/registerV2", req -> {
            JSONObject p = req.json();
            JSONObject org = orgFor(s, p);
            String orgId = org.getString("id");
            String email = p.optString("username").trim();
            String phone = p.optString("phone").trim();
            JSONArray errors = new JSONArray();
            if (p.optString("firstName").trim().isEmpty()) {
                errors.put(fieldError("firstName", "Please enter your first name."));
            }
            if (p.optString("lastName").trim().isEmpty()) {
                errors.put(fieldError("lastName", "Please enter your last name."));
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errors.put(fieldError("username", "Please enter a valid email address."));
            } else if (taken(s, email, orgId) != null) {
                errors.put(fieldError("username", "This email address is already registered."));
            }
            if (p.optString("password").trim().length() < 8) {
                errors.put(fieldError("password", "The password must be at least 8 characters long."));
            }
            if (!phone.isEmpty() && taken(s, phone, orgId) != null) {
                errors.put(fieldError("phone", "This mobile number is already registered."));
            }
            if (errors.length() > 0) {
                return new JSONObject().put("status", false).put("err", new JSONObject().put("errors", errors));
            }
            JSONObject a = newAccount(s, orgId, p.optString("firstName").trim(), p.optString("lastName").trim(),
                    p.optString("gender").toUpperCase(), p.optString("dob"));
            a.put("email", email).put("phone", phone).put("phoneCallingCode", p.optString("phoneCallingCode"))
                    .put("identificationNumber", p.optString("identificationNumber")).put("agreedTerms", true);
            setPassword(a, p.optString("password"));
            return new JSONObject().put("status", true).put("showPhoneVerificationForm", !phone.isEmpty())
                    .put("userId", a.getString("id"));
        });

        // The older sign-in, sign-up, phone verification and forgot-password screens.
        s.on("POST", "/auth/patientLogin", req -> {
            JSONObject p = req.json();
            for (JSONObject a : accounts(s)) {
                if (matches(a, p.optString("username").trim()) && checkPassword(a, p.optString("password"))) {
                    if (!a.optBoolean("phoneVerified") && !a.optString("phone").isEmpty()) {
                        sendOtp(s, a, a.getString("phone"));
                        return legacyAuth(s, a).put("status", false).put("errCode", 98)
                                .put("err", "Your mobile number is not verified yet.");
                    }
                    return legacyAuth(s, a).put("status", true);
                }
            }
            return failed("The email address, mobile number or password is incorrect.").put("errCode", 1);
        });
        s.on("POST", "/userClientApi/register", req -> {
            JSONObject p = req.json();
            JSONObject org = orgFor(s, p);
            String email = p.optString("username").trim();
            if (taken(s, email, org.getString("id")) != null) {
                return failed("This email address is already registered.").put("errCode", "10");
            }
            if (p.optString("password").trim().length() < 8) {
                return failed("The password must be at least 8 characters long.").put("errCode", "11");
            }
            JSONObject a = newAccount(s, org.getString("id"), "", "", "", "");
            a.put("email", email).put("phone", p.optString("phone").trim())
                    .put("phoneCallingCode", p.optString("phoneCode").replace("+", "")).put("agreedTerms", true);
            setPassword(a, p.optString("password"));
            sendOtp(s, a, a.getString("phone"));
            return new JSONObject().put("status", true).put("userId", a.getString("id"));
        });
        StandInServer.Handler verifyPhone = req -> {
            JSONObject p = req.json();
            for (JSONObject a : accounts(s)) {
                if (!a.optString("phone").isEmpty() && matches(a, p.optString("phone")) && otpMatches(s, a, p.optString("otp"))) {
                    s.store.delete(OTPS, ALL, a.getString("id"));
                    a.put("phoneVerified", true);
                    return legacyAuth(s, a).put("status", true);
                }
            }
            return failed("Invalid verification code.").put("errCode", "0");
        };
        s.on("POST", "/userClientApi/verifyPhoneV2", verifyPhone);
        s.on("POST", "/userClientApi/verifyPhone", verifyPhone);
        s.on("POST", "/userClientApi/resendVerifyPhoneOTP", req -> {
            JSONObject a = s.store.get(ACCOUNTS, ALL, req.json().optString("userId"));
            if (a == null) {
                return failed("No account was found.");
            }
            sendOtp(s, a, contact(a));
            return new JSONObject().put("status", true);
        });
        s.on("POST", "/userClientApi/forgotPassword", req -> {
            String username = req.json().optString("username").trim();
            for (JSONObject a : accounts(s)) {
                if (matches(a, username) && a.has("passwordHash")) {
                    sendOtp(s, a, username);
                    return new JSONObject().put("status", true);
                }
            }
            return failed("No account was found for " + username + ".");
        });

        // Terms page of an organization (shown in a web view) and its accept link.
        s.on("GET", "/app/terms", req -> {
            JSONObject org = orgFor(s, req.json());
            String token = req.json().optString("token");
            return "<html><body><h2>" + org.getString("name") + ": terms of use and privacy policy</h2><p>"
                    + org.getString("note") + " Your health records are kept private and shared only with your care team.</p>"
                    + (token.isEmpty() ? "" : "<p><a href=\"" + base(req) + "/user/userAcceptTerms?token=" + token + "\">I agree</a></p>")
                    + "</body></html>";
        });
        s.on("GET", "/user/userAcceptTerms", req -> {
            JSONObject a = signedIn(s, req);
            a.put("agreedTerms", true);
            return "<html><body><p>Thank you. You have accepted the terms.</p></body></html>";
        });
        s.on("GET", "/auth/signout", req -> {
            String token = token(req);
            boolean ended = token != null && s.store.delete(SESSIONS, ALL, token);
            return new JSONObject().put("status", ended);
        });
    }

    // ------------------------------------------------------------------ seed

    static void seed(StandInServer s) throws JSONException {
        s.store.add(ORGS, ALL, new JSONObject().put("id", "101").put("uuid", uuid("org-101"))
                .put("name", "Riverside Health Clinic").put("hasAdherence", 1).put("contactEmail", "care@riverside.example")
                .put("contacts", HomeEndpoints.contacts("5550111", "5550112", "5550113"))
                .put("note", "Welcome to Riverside Health Clinic. Your doctors can follow your records and trackers here."));
        s.store.add(ORGS, ALL, new JSONObject().put("id", "102").put("uuid", uuid("org-102"))
                .put("name", "Lakeside Family Hospital").put("hasAdherence", 0).put("contactEmail", "help@lakeside.example")
                .put("contacts", HomeEndpoints.contacts("5550121", "5550122", "5550123"))
                .put("note", "Welcome to Lakeside Family Hospital."));
        JSONObject a = newAccount(s, "101", "Alex", "Morgan", "MALE", "14-03-1985");
        a.put("email", DEMO_EMAIL).put("phone", DEMO_PHONE).put("phoneCallingCode", "1")
                .put("emailVerified", true).put("phoneVerified", true).put("agreedTerms", true);
        setPassword(a, DEMO_PASSWORD);
        JSONObject b = newAccount(s, "102", "Alex", "Morgan", "MALE", "14-03-1985");
        b.put("email", DEMO_EMAIL).put("phone", DEMO_PHONE).put("phoneCallingCode", "1");
        FamilyEndpoints.addMember(s, a, "Sam", "Morgan", "SON", "MALE", "02-06-2014", "", "");
        FamilyEndpoints.addMember(s, a, "Ruth", "Morgan", "MOTHER", "FEMALE", "21-11-1956", "", "");
    }

    /** A new account with its patient record; family members carry an "ownerId" and no email or phone. */
    static JSONObject newAccount(StandInServer s, String orgId, String first, String last, String gender, String dob)
            throws JSONException {
        String id = s.store.newId();
        return s.store.add(ACCOUNTS, ALL, new JSONObject().put("id", id).put("uuid", uuid("user-" + id))
                .put("patientUuid", uuid("patient-" + id)).put("nodeId", "node-" + id).put("pid", "PID-" + id)
                .put("orgId", orgId).put("firstName", first).put("lastName", last).put("gender", gender).put("dob", dob)
                .put("email", "").put("phone", "").put("phoneCallingCode", "").put("emailVerified", false)
                .put("phoneVerified", false).put("agreedTerms", false));
    }

    // ------------------------------------------------------------------ sessions

    /** The account whose token the request carries (Authorization: Bearer, else a "token" parameter), or null. */
    public static JSONObject currentAccount(StandInServer s, StandInServer.Req req) throws JSONException {
        String token = token(req);
        JSONObject session = token == null ? null : s.store.get(SESSIONS, ALL, token);
        return session == null ? null : s.store.get(ACCOUNTS, ALL, session.getString("account"));
    }

    /**
     * The signed-in account, or the answer the app takes as an ended session: HTTP 401 to a JSON call
     * (AppUtils.handleApiError signs out), else code "403" in the body (ApiService signs out).
     */
    public static JSONObject signedIn(StandInServer s, StandInServer.Req req) throws JSONException {
        JSONObject a = currentAccount(s, req);
        if (a != null) {
            return a;
        }
        if (req.body.trim().startsWith("{") || req.method.equalsIgnoreCase("PUT")) {
            throw new StandInServer.Fail(401, "Your session has ended. Please sign in again.");
        }
        throw new StandInServer.Fail(200, new JSONObject().put("status", false).put("code", "403")
                .put("message", "Your session has ended. Please sign in again."));
    }

    static String token(StandInServer.Req req) throws JSONException {
        String auth = req.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) {
            return auth.substring(7).trim();
        }
        String token = req.query.containsKey("token") ? req.query.get("token") : req.json().optString("token");
        return token == null || token.isEmpty() ? null : token;
    }

    static String newToken(StandInServer s, JSONObject a) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.store.add(SESSIONS, ALL, new JSONObject().put("id", token).put("account", a.getString("id")));
        return token;
    }

    // ------------------------------------------------------------------ codes and passwords

    static void sendOtp(StandInServer s, JSONObject a, String to) throws JSONException {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.store.add(OTPS, ALL, new JSONObject().put("id", a.getString("id")).put("code", code)
                .put("at", System.currentTimeMillis()));
        StandInServer.LOG.info("OTP for " + to + ": " + code);
    }

    static boolean otpMatches(StandInServer s, JSONObject a, String code) throws JSONException {
        JSONObject otp = s.store.get(OTPS, ALL, a.getString("id"));
        return otp != null && System.currentTimeMillis() - otp.getLong("at") < 15 * 60 * 1000L
                && otp.getString("code").equals(code.trim());
    }

    static void setPassword(JSONObject a, String password) throws JSONException {
        byte[] salt = new byte[12];
        RANDOM.nextBytes(salt);
        a.put("salt", hex(salt)).put("passwordHash", hash(hex(salt), password));
    }

    static boolean checkPassword(JSONObject a, String password) throws JSONException {
        return a.has("passwordHash") && a.getString("passwordHash").equals(hash(a.getString("salt"), password));
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ lookups

    /** Accounts that sign in themselves (family members are reached through their owner). */
    static List<JSONObject> accounts(StandInServer s) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.store.list(ACCOUNTS, ALL);
        for (int i = 0; i < all.length(); i++) {
            if (!all.getJSONObject(i).has("ownerId")) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** Email (any case) or mobile number, with or without its calling code. */
    static boolean matches(JSONObject a, String username) {
        if (isEmail(username)) {
            return username.equalsIgnoreCase(a.optString("email"));
        }
        String digits = username.replaceAll("[^0-9]", "");
        String phone = a.optString("phone").replaceAll("[^0-9]", "");
        return !phone.isEmpty() && (digits.equals(phone) || digits.equals(a.optString("phoneCallingCode") + phone));
    }

    /** The account named by "userId", else by "username" within "organizationId" when one is given. */
    static JSONObject find(StandInServer s, JSONObject p) throws JSONException {
        JSONObject byId = s.store.get(ACCOUNTS, ALL, p.optString("userId"));
        if (byId != null) {
            return byId;
        }
        String org = p.optString("organizationId");
        for (JSONObject a : accounts(s)) {
            if (matches(a, p.optString("username").trim()) && (org.isEmpty() || org.equals("-1") || org.equals(a.getString("orgId")))) {
                return a;
            }
        }
        return null;
    }

    /** The account of the organization (any when "-1" or empty) already holding this email or phone. */
    static JSONObject taken(StandInServer s, String username, String orgId) throws JSONException {
        for (JSONObject a : accounts(s)) {
            if (!username.trim().isEmpty() && matches(a, username.trim())
                    && (orgId.isEmpty() || orgId.equals("-1") || orgId.equals(a.getString("orgId")))) {
                return a;
            }
        }
        return null;
    }

    /** The organization of "organizationId" or "customAppId"; the first one when neither names one. */
    static JSONObject orgFor(StandInServer s, JSONObject p) throws JSONException {
        JSONObject org = s.store.get(ORGS, ALL, p.optString("organizationId"));
        if (org == null) {
            org = s.store.get(ORGS, ALL, p.optString("customAppId"));
        }
        return org != null ? org : s.store.list(ORGS, ALL).getJSONObject(0);
    }

    static JSONObject org(StandInServer s, JSONObject a) throws JSONException {
        return s.store.get(ORGS, ALL, a.getString("orgId"));
    }

    static boolean isEmail(String username) {
        return username.contains("@");
    }

    static String contact(JSONObject a) {
        return a.optString("phone").isEmpty() ? a.optString("email") : a.optString("phone");
    }

    static String fullName(JSONObject a) {
        return (a.optString("firstName") + " " + a.optString("lastName")).trim();
    }

    // ------------------------------------------------------------------ answers

    static String base(StandInServer.Req req) {
        String host = req.header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + StandInServer.DEFAULT_PORT : host);
    }

    static String termsUrl(StandInServer.Req req, JSONObject org) throws JSONException {
        return base(req) + "/app/terms?organizationId=" + org.getString("id");
    }

    /** An organization as the login models read it; its URLs point back at this server. */
    static JSONObject orgJson(StandInServer.Req req, JSONObject org) throws JSONException {
        return new JSONObject().put("id", org.getString("id")).put("uuid", org.getString("uuid"))
                .put("name", org.getString("name")).put("logo", "").put("terms", termsUrl(req, org))
                .put("hasAdherence", org.getInt("hasAdherence")).put("apiUrl", base(req))
                .put("ccapiUrl", base(req)).put("operationUrl", base(req));
    }

    static JSONObject userJson(StandInServer s, StandInServer.Req req, JSONObject a) throws JSONException {
        String phone = a.optString("phone");
        return new JSONObject().put("id", a.getString("id")).put("uuid", a.getString("uuid"))
                .put("nodeId", a.getString("nodeId")).put("fullName", fullName(a)).put("username", a.optString("email"))
                .put("phone", phone).put("smsPhone", phone.isEmpty() ? "" : "+" + a.optString("phoneCallingCode") + " " + phone)
                .put("userAccountClaimed", a.has("passwordHash") ? 1 : 0).put("emailVerified", a.optBoolean("emailVerified"))
                .put("phoneVerified", a.optBoolean("phoneVerified")).put("organization", orgJson(req, org(s, a)));
    }

    /** A successful sign-in: a new session token, the user, the organization and the patient record. */
    static JSONObject loginReply(StandInServer s, StandInServer.Req req, JSONObject a, boolean byEmail) throws JSONException {
        JSONObject org = org(s, a);
        return new JSONObject().put("status", true).put("authToken", newToken(s, a)).put("orgUuid", org.getString("uuid"))
                .put("loginUsingEmail", byEmail).put("userAuth", new JSONObject().put("user", userJson(s, req, a)))
                .put("organization", orgJson(req, org)).put("patient", new JSONArray().put(new JSONObject()
                        .put("uuid", a.getString("patientUuid")).put("isAgreedtoterms", a.optBoolean("agreedTerms") ? "1" : "0")));
    }

    /** The sign-in answer of the older screens: {"authToken": {"authToken": ..., "user": {...}}}. */
    static JSONObject legacyAuth(StandInServer s, JSONObject a) throws JSONException {
        String phone = a.optString("phone");
        return new JSONObject().put("authToken", new JSONObject().put("authToken", newToken(s, a)).put("user",
                new JSONObject().put("id", a.getString("id")).put("nodeId", a.getString("nodeId"))
                        .put("smsPhone", phone.isEmpty() ? "" : "+" + a.optString("phoneCallingCode") + phone)));
    }

    static JSONObject organizations(StandInServer s, StandInServer.Req req, int offset, int limit) throws JSONException {
        JSONArray all = s.store.list(ORGS, ALL);
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < all.length() && page.length() < limit; i++) {
            page.put(orgJson(req, all.getJSONObject(i)));
        }
        return new JSONObject().put("status", true).put("total", all.length()).put("organizations", page);
    }

    static JSONObject failed(String err) throws JSONException {
        return new JSONObject().put("status", false).put("err", err);
    }

    static JSONObject fieldError(String field, String message) throws JSONException {
        return new JSONObject().put("field", field).put("message", message);
    }

    static int intParam(StandInServer.Req req, String name, int fallback) throws JSONException {
        try {
            return Integer.parseInt(req.json().optString(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
