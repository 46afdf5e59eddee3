/*
 * Stores and reads the app's account identifiers, tokens, cached JSON text, sync timestamps and
 * feature flags in one private SharedPreferences file named "CONTINUOUSCARE". Every method is
 * static and takes a Context, reopening that same file on each call, so a setter and the getter
 * that uses the same key string share state across the whole process. Writes go one of three ways:
 * through StringUtils.putString with the file name and mode passed in, through an editor finished
 * with apply(), or through an editor finished with commit(). Getters return a fallback when the
 * key is absent. Five getters check for a null context first; the rest dereference it directly.
 */
package app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.NumericConstants;
import app.util.StringUtils;

/**
 * Declares no fields of its own; all state lives in the preferences file. Renaming any key string
 * here strands values already saved under the old spelling, because the getters would then read
 * the new key and return their fallback.
 */
public class ContinuousCarePrefs implements NumericConstants {

    /**
     * Delegates to StringUtils.putString, handing it the same file name and mode that getUserId
     * reads with, so both sides address one file.
     */
    public static void setUserId(String userid, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "USER_ID", userid);
    }

    public static String getUserId(Context context) {
        // Yields "" when no id was stored; a null context throws NullPointerException here
        // because, unlike getUserAuthToken, there is no guard.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("USER_ID", "");
    }

    /**
     * Address, contacts and name are written under three separate keys, so updating one leaves the
     * other two unchanged.
     */
    public static void setOrganizationAdminAddress(Context context, String organizationAdminAddress) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ORGANIZATION_ADMIN_ADDRESS", organizationAdminAddress);
    }

    public static void setOrganizationContacts(Context context, String organizationContacts) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ORGANIZATION_CONTACTS", organizationContacts);
    }

    public static void setOrganizationName(Context context, String organizationName) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ORGANIZATION_NAME", organizationName);
    }

    public static void setPushNotification(Context context, String pushNotification) {
        // Builds the editor directly instead of using StringUtils.putString; the stored key is
        // "PUSH_NOTIFICATION".
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("PUSH_NOTIFICATION", pushNotification);
        // apply() updates the in-memory map at once and writes to disk in the background, so
        // getPushNotification sees the new value immediately, but a process death before the write
        // completes can lose it.
        prefsEditor.apply();
    }

    public static String getPushNotification(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("PUSH_NOTIFICATION", "");
    }

    public static void setTerms(String terms, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "TERMS", terms);
    }

    /**
     * Read back by getOrganizationUuid further down under the same "ORGANIZATION_UUID" key.
     */
    public static void setOrganizationUuid(String organizationUuid, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ORGANIZATION_UUID", organizationUuid);
    }

    public static void setUserAuthToken(String token, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "USER_AUTH_TOKEN", token);
    }

    public static String getUserAuthToken(Context context) {
        // A null context returns "" instead of throwing, so code running after its context is gone
        // gets an empty token rather than a crash.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("USER_AUTH_TOKEN", "");
    }

    /**
     * The text is stored as given with no parsing, so whatever reads it back receives exactly what
     * was passed.
     */
    public static void setNotificationJson(String notificationJson, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "NOTIFICATION_JSON", notificationJson);
    }

    public static String getNotificationJson(Context context) {
        // When nothing was stored, the fallback is a JSON object with "module" set to
        // "notification" and each count field set to 0, so a parser finds the same count fields
        // before the first real notification is saved.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("NOTIFICATION_JSON", "{\"module\":\"notification\",\"alreNoCount\":0,\"phrUnreadCount\":0,\"trackersUnreadCount\":0,\"reviewNotesUnreadCount\":0,\"questionReplyUnreadCount\":0,\"questionCount\":0,\"videoAppointmentCount\":0,\"inPersonAppointmentCount\":0,\"questionAnswerCount\":0,\"videoAppointmentConfirmCount\":0,\"inPersonAppointmentConfirmCount\":0,\"totalConsultationCount\":0,\"totalPhrCount\":0}");
    }

    /**
     * The argument is named uuid but is stored under the "USERNODEID" key.
     */
    public static void setUserNodeId(String uuid, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "USERNODEID", uuid);
    }

    public static String getUserNodeId(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("USERNODEID", "");
    }

    public static String getEmployeeDetails(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("EMPLOYEE_DETAILS", "");
    }

    public static String getDefaultTrackers(Context context) {
        // The absent-key fallback is a two-entry array literal in which both entries have
        // trackableId 0 and trackerTypeName "0".
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("DEFAULTTRACKERS", "[{trackableId:0,trackerTypeName:\"0\"},{trackableId:0,trackerTypeName:\"0\"}]");
    }

    public static String getGcmToken(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("GCMTOKEN", "");
    }

    /**
     * Stored under the key spelled "DEFAULT_PHON_CODE"; readers must use that exact spelling.
     */
    public static void setDefaultPhoneCode(String defPhoCode, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "DEFAULT_PHON_CODE", defPhoCode);
    }

    public static void setUserUnitSettings(String userUnitSettings, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "USERUNITSETTINGS", userUnitSettings);
    }

    public static String getUserUnitSettings(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("USERUNITSETTINGS", "");
    }

    /**
     * The key is "LAST_ENTRY_GOOGLE_FIT" joined to identifier with no separator, so identifier
     * "steps" gives "LAST_ENTRY_GOOGLE_FITsteps" and each identifier keeps its own timestamp.
     */
    public static void setLastEntryGoogleFit(String identifier, long timeStamp, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putLong("LAST_ENTRY_GOOGLE_FIT" + identifier, timeStamp);
        // commit() writes synchronously and blocks the calling thread until the file is written;
        // its boolean result is discarded.
        prefsEditor.commit();
    }

    public static Long getLastEntryGoogleFit(String identifier, Context context) {
        // Returns 0 for an identifier never stored; Long.valueOf boxes the primitive, so the
        // result is never null.
        return Long.valueOf(context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getLong("LAST_ENTRY_GOOGLE_FIT" + identifier, 0L));
    }

    /**
     * Uses the same per-id suffix scheme, e.g. id "42" gives "GOOGLE_FIT_LAST_SYNC42"; note the
     * getter takes its arguments in the order (context, id).
     */
    public static void setGoogleFitLastSync(String id, String lastSync, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("GOOGLE_FIT_LAST_SYNC" + id, lastSync);
        prefsEditor.commit();
    }

    public static String getGoogleFitLastSync(Context context, String id) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("GOOGLE_FIT_LAST_SYNC" + id, "");
    }

    public static void setGoogleFitEnabled(boolean googleFitEnabled, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("GOOGLE_FIT_ENABLED", googleFitEnabled);
        prefsEditor.commit();
    }

    public static boolean getGoogleFitEnabled(Context context) {
        // Falls back to false, so Google Fit reads as disabled until setGoogleFitEnabled(true,
        // ...) has run.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("GOOGLE_FIT_ENABLED", false);
    }

    public static String getOfflineTrackerEntries(Context context) {
        // A null context yields "[]" rather than "", matching the absent-key fallback, so a caller
        // can parse the result as a JSON array in both cases.
        if (context == null) {
            return "[]";
        }
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("OFFLINETRACKERENTRIES", "[]");
    }

    /**
     * The parameter is named querypatern, but its value is stored as the organization id under
     * "ORGANIZATIONID".
     */
    public static void setOrganizationId(String querypatern, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ORGANIZATIONID", querypatern);
    }

    public static String getOrganizationId(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ORGANIZATIONID", "");
    }

    public static void setHttpMethod(String name, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "HTTPMETHOD", name);
    }

    public static void setLastUrl(String name, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "LASTURL", name);
    }

    /**
     * Stored as an int under the key spelled "IDTIFICATION" and committed synchronously.
     */
    public static void setIdentification(Context context, int varaible) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putInt("IDTIFICATION", varaible);
        prefsEditor.commit();
    }

    public static String getFau(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("FAU", "");
    }

    public static void setHealthAccessToken(String token, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "I_HEALTH_ACCESS_TOKEN", token);
    }

    /**
     * The id is appended to "I_HEALTH_LAST_SYNC" with no separator, e.g. id "7" gives
     * "I_HEALTH_LAST_SYNC7".
     */
    public static void setHealthLastSync(String id, String lastSync, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("I_HEALTH_LAST_SYNC" + id, lastSync);
        prefsEditor.commit();
    }

    public static String getHealthLastSync(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_LAST_SYNC", "");
    }

    public static void setHealthData(Context context, String mstring) {
        // The key is spelled "IHEATH_DATA", and getHealthData reads that same spelling.
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("IHEATH_DATA", mstring);
        prefsEditor.apply();
    }

    public static String getHealthData(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("IHEATH_DATA", "");
    }

    /**
     * Language and language code are separate keys written in separate apply() calls, so a caller
     * changing both must call both setters.
     */
    public static void setLanguage(Context context, String mString) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("LANGUAGE", mString);
        prefsEditor.apply();
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("LANGUAGE", "");
    }

    public static void setLanguageCode(Context context, String mString) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("LANGUAGECODE", mString);
        prefsEditor.apply();
    }

    public static String getLanguageCode(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("LANGUAGECODE", "");
    }

    public static void setHasAdherence(String name, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "HASADHERENCE", name);
    }

    public static void setSelreLorTextCache(String name, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "HEALTHJOURNALTEXTCACHE", name);
    }

    public static void setCustomerAppId(String id, Context context) {
        // Stored under the key spelled "CUSTAMAPP_ID"; getCustomerAppId reads the same spelling.
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "CUSTAMAPP_ID", id);
    }

    public static String getCustomerAppId(Context context) {
        // Null context returns "" rather than throwing, like getUserAuthToken.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("CUSTAMAPP_ID", "");
    }

    /**
     * Primary token and primary pid are separate keys written by separate apply() calls.
     */
    public static void setPrimaryToken(Context context, String primaryToken) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("PRIMARY_TOKEN", primaryToken);
        prefsEditor.apply();
    }

    public static String getPrimaryToken(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("PRIMARY_TOKEN", "");
    }

    public static void setPrimaryPid(Context context, String primaryPid) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("PRIMARY_PID", primaryPid);
        prefsEditor.apply();
    }

    public static String getPrimaryPid(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("PRIMARY_PID", "");
    }

    public static void setDefaultTime(long defaultTime, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putLong("DEFAULT_TIME", defaultTime);
        // Committed synchronously; getDefaultTime returns 0 until this has been called.
        prefsEditor.commit();
    }

    public static Long getDefaultTime(Context context) {
        return Long.valueOf(context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getLong("DEFAULT_TIME", 0L));
    }

    public static boolean getClinic(Context context) {
        // Falls back to true, so the clinic flag reads as on before any value is stored;
        // CLINICSTATUS, QUESTIONSTATUS, VIDEO and VIDEOSTATUS use the same true fallback.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("CLINIC", true);
    }

    public static void setClinic(Context context, boolean clinic) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("CLINIC", clinic);
        prefsEditor.apply();
    }

    /**
     * Stores the flag under "ONLINEPAYMENT" with apply().
     */
    public static void setOnlinePayment(Context context, boolean onlinePayment) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("ONLINEPAYMENT", onlinePayment);
        prefsEditor.apply();
    }

    public static boolean getClinicStatus(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("CLINICSTATUS", true);
    }

    public static void setClinicStatus(Context context, boolean clinic) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("CLINICSTATUS", clinic);
        prefsEditor.apply();
    }

    public static boolean getQuestionStatus(Context context) {
        // The question status flag is read with a true fallback when the key is absent.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("QUESTIONSTATUS", true);
    }

    public static boolean getVideo(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("VIDEO", true);
    }

    public static void setVideo(Context context, boolean video) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("VIDEO", video);
        prefsEditor.apply();
    }

    public static boolean getVideoStatus(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("VIDEOSTATUS", true);
    }

    public static void setVideoStatus(Context context, boolean video) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("VIDEOSTATUS", video);
        prefsEditor.apply();
    }

    /**
     * Keeps the search filter text under "SEARCHFILTER"; getSearchFilter returns "" until it is
     * set.
     */
    public static void setSearchFilter(Context context, String name) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("SEARCHFILTER", name);
        prefsEditor.apply();
    }

    public static String getSearchFilter(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("SEARCHFILTER", "");
    }

    public static void setBackgroundStatus(Context context, String name) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        // The key "BACkGROUDSTATUS" has a lowercase k; SharedPreferences keys are case-sensitive,
        // so a reader must use this exact spelling.
        prefsEditor.putString("BACkGROUDSTATUS", name);
        prefsEditor.apply();
    }

    public static String getOrganizationUuid(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ORGANIZATION_UUID", "");
    }

    /**
     * The three device and measurement flags below are each written as a boolean with apply(),
     * under their own keys.
     */
    public static void setIxdadexHem9210Enabled(Context context, boolean response) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("IXDADEX_HEM_9210_ENABLED", response);
        prefsEditor.apply();
    }

    public static void setHasBloodPressure(Context context, boolean hasBloodPressure) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("HAS_BLOOD_PRESSURE", hasBloodPressure);
        prefsEditor.apply();
    }

    public static void setHasBloodSugar(Context context, boolean hasBloodSugar) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("HAS_BLOOD_SUGAR", hasBloodSugar);
        prefsEditor.apply();
    }

    public static void setPrimaryUserFullName(String title, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "PRIMARYUSERFULLNAME", title);
    }

    public static String getPrimaryUserFullName(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("PRIMARYUSERFULLNAME", "");
    }

    public static void setMetadata(Context context, String module) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("METADATA", module);
        prefsEditor.apply();
    }

    /**
     * Stores an int under "IHEALTHPAGE" and commits synchronously, although the parameter is named
     * string.
     */
    public static void setHealthPage(int string, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putInt("IHEALTHPAGE", string);
        prefsEditor.commit();
    }

    // Returns null when no context is given.
    public static Boolean getMonitor(Context context) {
        // The return type is a boxed Boolean, so a caller that unboxes the result into a primitive
        // boolean throws NullPointerException on a null context.
        if (context == null) {
            return null;
        }
        // With a context, an absent "ISMONITOR" key yields false.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("ISMONITOR", false);
    }

    public static String getAdminPortalUrl(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ADMINPORTALURL", "");
    }

    public static void setBlogId(Context context, String mString) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("BLOGID", mString);
        prefsEditor.apply();
    }

    /**
     * The payload and its date-time are two independent keys, so a caller that needs them to match
     * must write both.
     */
    public static String getSensorPulseDataRequestPayload(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("SENSOR_PULSE_DATA_REQUEST_PAYLOAD", "");
    }

    public static void setSensorPulseDataRequestPayload(String response, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "SENSOR_PULSE_DATA_REQUEST_PAYLOAD", response);
    }

    public static String getSensorPulseDataRequestPayloadDateTime(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("SENSOR_PULSE_DATA_REQUEST_PAYLOAD_DATE_TIME", "");
    }

    public static void setSensorPulseDataRequestPayloadDateTime(String response, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "SENSOR_PULSE_DATA_REQUEST_PAYLOAD_DATE_TIME", response);
    }

    /**
     * "USER_UUID" is a different key from the "UUID" written by setUuid, so the two values are
     * stored and changed independently.
     */
    public static void setUserUuid(String userUuId, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "USER_UUID", userUuId);
    }

    public static String getUserUuid(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("USER_UUID", "");
    }

    public static void setAppRemember(boolean response, Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean("APP_REMEMBER", response);
        // Committed synchronously, unlike most boolean flags here, which use apply().
        prefsEditor.commit();
    }

    public static void setUuid(String uuid, Context context) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "UUID", uuid);
    }

    public static String getTrackerTemplate(Context context) {
        // Null context returns "" instead of throwing.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("TRACKERTEMPLATE", "");
    }

    public static String getSocketToken(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("SOCKET_TOKEN", "");
    }

    // Stores a value under a caller-supplied key.
    public static void setPreferenceValue(String value, Context context, String key) {
        // The key shares the file with every named key in this class, so passing "USER_ID", for
        // example, overwrites the value setUserId stored.
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, key, value);
    }

    // Reads a value stored under a caller-supplied key.
    public static String getPreferenceValue(Context context, String key) {
        // getString throws ClassCastException when the key holds a non-string value, e.g.
        // "GOOGLE_FIT_ENABLED", which setGoogleFitEnabled writes with putBoolean.
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Primary user id, account switch, primary reference and session state are each kept under
     * their own key through StringUtils.putString.
     */
    public static void setPrimaryUserId(Context context, String primaryUserId) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "PRIMARY_USER_ID", primaryUserId);
    }

    public static String getPrimaryUserId(Context context) {
        return context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("PRIMARY_USER_ID", "");
    }

    public static void setAccountSwitch(Context context, String accountSwitch) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "ACCOUNT_SWITCH", accountSwitch);
    }

    public static void setPrimaryReference(Context context, String primaryReference) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "PRIMARY_REFERENCE", primaryReference);
    }

    public static void setSessionState(Context context, String sessionState) {
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "SESSION_STATE", sessionState);
    }

    // Keeps "module,id,model,uuid" of a notification that arrived while signed out.
    public static void storePendingNotification(Context context, String notificationParameters) {
        // Each call replaces the previous value, so only the most recent pending notification is
        // kept.
        StringUtils.putString(context, "CONTINUOUSCARE", Context.MODE_PRIVATE, "PENDING_NOTIFICATION", notificationParameters);
    }
}
