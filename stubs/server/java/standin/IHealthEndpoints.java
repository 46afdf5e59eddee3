// Stand-in back end: iHealth's cloud (openapiv2), which the app's iHealth sync reads from.
//
// An iHealth account is made on its first sign-in (username, password); signing in gives a one-time
// authorization code, which iHealth's sign-in page hands to the app's redirect address. The app trades the
// code (or its refresh token) for an access token, then reads the account's readings page by page, one
// data type at a time. The readings are kept per iHealth account: iHealth's own devices and app put them
// there (POST to the same data address), and a reading lists with a DataID, MDate (seconds), DataSource,
// measurement_time and time_zone besides the values it was sent with.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class IHealthEndpoints {
    static final String USERS = "ihealth-users", CODES = "ihealth-codes", TOKENS = "ihealth-tokens", REFRESH = "ihealth-refresh",
            READINGS = "ihealth-readings-", ALL = "all";
    /** Data path segment -> the key of its list in the reply. */
    static final Map<String, String> LISTS = Map.of("glucose", "BGDataList", "weight", "WeightDataList", "bp", "BPDataList",
            "spo2", "BODataList", "temperature", "TemperatureDataList", "sleep", "SRDataList", "food", "FoodDataList", "sport", "SPORTDataList");
    static final int PAGE = 50, EXPIRES = 3672000, REFRESH_EXPIRES = 31536000;

    private IHealthEndpoints() {
    }

    static void register(StandInServer s) {
        // Sign-in on iHealth's page: the account (made on first sign-in) and a one-time authorization code.
        s.on("POST", "/openapiv2/OAuthv2/userauthorization", req -> {
            JSONObject p = req.json();
            String name = p.optString("username").trim(), password = p.optString("password");
            if (name.isEmpty() || password.isEmpty()) {
                return error(4001, "Username and password are required.");
            }
            JSONObject user = s.store.get(USERS, ALL, name);
            if (user == null) {
                user = s.store.add(USERS, ALL, new JSONObject().put("id", name).put("password", password).put("UserID", hex()));
            } else if (!user.getString("password").equals(password)) {
                return error(4002, "Wrong username or password.");
            }
            String code = hex();
            s.store.add(CODES, ALL, new JSONObject().put("id", code).put("UserID", user.getString("UserID")));
            return new JSONObject().put("code", code).put("UserID", user.getString("UserID"));
        });
        // Tokens: for an authorization code (used once), or for the refresh token of the same user.
        s.on("GET", "/openapiv2/OAuthv2/userauthorization", req -> {
            JSONObject p = req.json();
            String userId;
            if ("authorization_code".equals(p.optString("grant_type"))) {
                JSONObject code = s.store.get(CODES, ALL, p.optString("code").trim());
                if (code == null) {
                    return error(4003, "The authorization code is not valid.");
                }
                s.store.delete(CODES, ALL, code.getString("id"));
                userId = code.getString("UserID");
            } else if ("refresh_token".equals(p.optString("response_type"))) {
                JSONObject rt = s.store.get(REFRESH, ALL, p.optString("refresh_token").trim());
                if (rt == null || rt.getLong("until") < System.currentTimeMillis() || !rt.getString("UserID").equals(p.optString("UserID"))) {
                    return error(4004, "The refresh token is not valid.");
                }
                userId = rt.getString("UserID");
            } else {
                return error(4000, "Unsupported request.");
            }
            String access = hex(), refresh = hex();
            long now = System.currentTimeMillis();
            s.store.add(TOKENS, ALL, new JSONObject().put("id", access).put("UserID", userId).put("until", now + EXPIRES * 1000L));
            s.store.add(REFRESH, ALL, new JSONObject().put("id", refresh).put("UserID", userId).put("until", now + REFRESH_EXPIRES * 1000L));
            return new JSONObject().put("APIName", "OpenApiBG OpenApiBP OpenApiWeight OpenApiSpO2 OpenApiT").put("AccessToken", access)
                    .put("Expires", EXPIRES).put("RefreshToken", refresh).put("RefreshTokenExpires", REFRESH_EXPIRES).put("UserID", userId);
        });
        // A user's readings of one type ("bp.json", ...) measured from START_TIME (seconds) on, oldest first, 50 a page.
        s.on("GET", "/openapiv2/user/*/*", req -> {
            JSONObject p = req.json();
            String list = LISTS.get(req.vars.get(1).replace(".json", ""));
            JSONObject token = s.store.get(TOKENS, ALL, p.optString("access_token").trim());
            if (token == null || token.getLong("until") < System.currentTimeMillis() || !token.getString("UserID").equals(req.vars.get(0))) {
                return error(4005, "The access token is not valid.");
            }
            if (list == null) {
                return error(4006, "Unknown data type.");
            }
            long from = p.optLong("START_TIME", 0);
            List<JSONObject> readings = new ArrayList<>();
            JSONArray all = s.store.list(READINGS + list, req.vars.get(0));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("MDate") >= from) {
                    readings.add(all.getJSONObject(i));
                }
            }
            readings.sort(Comparator.comparingLong(r -> r.optLong("MDate")));
            int page = Math.max(1, p.optInt("page_index", 1));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * PAGE; i < Math.min(readings.size(), page * PAGE); i++) {
                out.put(readings.get(i));
            }
            return new JSONObject().put(list, out).put("RecordCount", readings.size()).put("PageLength", PAGE)
                    .put("CurrentRecordCount", out.length()).put("BGUnit", 0).put("WeightUnit", 0);
        });
        // A data request with no user: as with a bad token.
        s.on("GET", "/openapiv2/user/*", req -> error(4005, "The access token is not valid."));
        // iHealth's devices put a reading in the user's account (values as the list gives them, e.g. HP, LP, HR).
        s.on("POST", "/openapiv2/user/*/*", req -> {
            JSONObject p = req.json();
            String list = LISTS.get(req.vars.get(1).replace(".json", ""));
            if (list == null || !hasUser(s, req.vars.get(0))) {
                return error(4006, list == null ? "Unknown data type." : "No such user.");
            }
            JSONObject r = new JSONObject();
            for (java.util.Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String key = keys.next(), v = p.getString(key);
                r.put(key, v.matches("-?\\d+") ? (Object) Long.valueOf(v) : v.matches("-?\\d+\\.\\d+") ? (Object) Double.valueOf(v) : v);
            }
            long at = p.optLong("MDate", System.currentTimeMillis() / 1000);
            String zone = p.optString("time_zone", "+0000");
            r.put("MDate", at).put("DataID", hex()).put("LastChangeTime", System.currentTimeMillis() / 1000)
                    .put("DataSource", p.optString("DataSource", "FromDevice")).put("time_zone", zone)
                    .put("measurement_time", p.optString("measurement_time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                            .withZone(ZoneOffset.of(zone)).format(Instant.ofEpochSecond(at))));
            s.store.add(READINGS + list, req.vars.get(0), r.put("id", r.getString("DataID")));
            return new JSONObject().put("ResultMessage", "Success").put("DataID", r.getString("DataID"));
        });
    }

    static boolean hasUser(StandInServer s, String userId) throws JSONException {
        JSONArray users = s.store.list(USERS, ALL);
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("UserID").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** iHealth's error reply: the sync checks "Error", the token exchange "ErrorCode". */
    static JSONObject error(int code, String description) throws JSONException {
        return new JSONObject().put("Error", description).put("ErrorCode", code).put("ErrorDescription", description);
    }

    static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
