/*
 * Collects static helpers that screens call directly. They cover JSON presence checks and server
 * error toasts, text validation and casing, locale-aware digit conversion, date parsing and
 * formatting, label lookups in string arrays and resources, coloured status text, view visibility,
 * toasts and dialogs, the keyboard, and intents for browsing, viewing, the camera and file
 * picking. Most date helpers go through parseDate or parseServerDate, which return null instead of
 * throwing. Callers then fall back to the raw text, an empty string or 0. The shared state is
 * small: currentLocale drives localized digits, casing and display dates, and lastActivityStart
 * debounces activity starts across all callers. Some helpers read the CONTINUOUSCARE preferences
 * or ProfileHolder, and fetchAppSettings hands its live response back to the calling BaseActivity.
 */
package app.ui.handlers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.asterdmhealthcare.astereconsult.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.progressview.CircularProgress;
import com.privonex.health.hppatient.customview.viewer.NewPdfView;
import com.privonex.health.hppatient.gallery.ContinuousCareGallery;
import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileDetails;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import taltevia.model.NetworkPostModel;

/**
 * App-wide helpers: JSON checks, text and date formatting, labels looked up from resources,
 * toasts and dialogs, keyboard, files and intents.
 */
public class AppUtils {

    /**
     * The language locale chosen in the app; ResourceUtils.setAppLocale replaces it.
     */
    public static Locale currentLocale = Locale.getDefault();

    /**
     * Simple name of the screen that hosts the doctor list ("HPListTypeList" or the home screen).
     */
    public static String cachedValue = "";

    /**
     * The settings response being stored by CacheResponseHandler.
     */
    public static String pendingValue;

    /**
     * Request codes the screens check in onActivityResult: 1984 camera, 1983 gallery.
     */
    private static final int REQUEST_CAMERA = 1984;
    /**
     * Used by openFilePicker, while openCamera uses the other code, so onActivityResult can tell
     * the two results apart by requestCode alone.
     */
    private static final int REQUEST_GALLERY = 1983;

    /**
     * Shared by every caller of startActivityDebounced, so a start from one screen can suppress a
     * start from another within the same second. It begins at 0, so the first call always passes.
     */
    private static long lastActivityStart = 0;

    // ---------------------------------------------------------------- JSON

    /**
     * True when the object is present, holds the key and the value is not JSON null.
     */
    public static boolean hasNonNullKey(JSONObject jsonObject, String key) {
        // The null check short-circuits before has and isNull. isNull is what rejects a key that
        // is present but holds JSON null, which has alone would accept.
        return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /**
     * Unlike hasNonNullKey, a key whose value is JSON null still counts as present.
     */
    public static boolean hasKey(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key);
    }

    /**
     * Like hasNonNullKey, and the value must not be blank either.
     */
    public static boolean hasValue(JSONObject jsonObject, String key) {
        // optString gives the text form of any present value, so a number such as 0 counts as a
        // value; only whitespace-only strings are rejected.
        return hasNonNullKey(jsonObject, key) && !jsonObject.optString(key).trim().isEmpty();
    }

    /**
     * Toasts the server's error text when the response carries one: status -1 with a message, or
     * an errMsg. Returns 0 when nothing was shown, so the caller shows the field errors itself.
     */
    public static int showJsonError(JSONObject jsonObject, Activity activity) {
        // A null response shows nothing and returns 0, the same as a response without an error.
        if (jsonObject == null) {
            return 0;
        }
        // Both conditions must hold, so status -1 with a blank message falls through to the errMsg
        // check. optInt gives 0 for a missing status, so only an explicit -1 takes this branch.
        if (jsonObject.optInt("status") == -1 && !jsonObject.optString("message").trim().isEmpty()) {
            showCustomToast(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT);
            return 1;
        }
        // Checked only after the status branch. When both forms are present, only the status
        // message is toasted and 1 is returned, never 2.
        if (hasNonNullKey(jsonObject, "errMsg") && !jsonObject.optString("errMsg").trim().isEmpty()) {
            showCustomToast(activity, jsonObject.optString("errMsg"), Toast.LENGTH_SHORT);
            return 2;
        }
        return 0;
    }

    /**
     * Shows the view with the value when the key holds a non-blank value, hides it otherwise.
     */
    public static boolean setVisibilityIfKeyPresent(JSONObject jsonObject, String key, View view) {
        // Goes through hasValue, so a null object, a missing key, JSON null and blank text all
        // hide the view.
        boolean present = hasValue(jsonObject, key);
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        view.setVisibility(present ? View.VISIBLE : View.GONE);
        return present;
    }

    // ---------------------------------------------------------------- text checks

    /**
     * Not null, not blank and not the text "null".
     */
    public static boolean isMeaningfulString(String value) {
        // Trimming comes before both checks, so " null " and "NULL" are rejected as well, which
        // catches fields that were serialized from a null.
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        // A field holding only spaces counts as empty.
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }

    public static boolean isNumeric(String value) {
        // Accepts only ASCII digits, at least one. An empty string, a sign, a decimal point or
        // spaces all fail. There is no length limit, so values beyond the int or long range still
        // pass.
        return value != null && value.matches("[0-9]+");
    }

    public static boolean isValidEmail(String email) {
        // Trimmed before matching, so leading or trailing spaces do not fail an otherwise valid
        // address; the caller still holds the untrimmed text.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Spaces, dashes, brackets and a leading "+" are allowed; 6 to 15 digits must remain.
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // Removes whitespace, dashes and brackets anywhere in the text, so "+91 (98) 765-4321"
        // becomes "+91987654321".
        String digits = phone.trim().replaceAll("[\\s\\-()]", "");
        // Only one leading plus is dropped. A plus anywhere else remains and makes the digit match
        // below fail.
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        // "+91987654321" leaves 11 digits and passes; "12345" leaves five and fails.
        return digits.matches("[0-9]{6,15}");
    }

    public static String removeWhitespace(String value) {
        // Null gives an empty string rather than null, so callers can chain string calls on the
        // result.
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    /**
     * First letter upper case, the rest lower case: "NOT VISITED" gives "Not visited".
     */
    public static String capitalize(String value) {
        // Blank input returns "" early, so substring(0, 1) below never runs on an empty string.
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        String text = value.trim();
        return text.substring(0, 1).toUpperCase(currentLocale) + text.substring(1).toLowerCase(currentLocale);
    }

    /**
     * Each word starts upper case: "NOT VISITED" gives "Not Visited".
     */
    public static String formatStatusText(String status) {
        // Null gives "". A blank string splits into one empty word, which capitalize also turns
        // into "".
        if (status == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Splitting on runs of whitespace collapses repeated spaces, so "NOT   VISITED" also
        // becomes "Not Visited" with one space.
        for (String word : status.trim().split("\\s+")) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(capitalize(word));
        }
        return sb.toString();
    }

    /**
     * Compares dotted versions part by part as numbers: positive when first is newer.
     */
    public static int compareVersions(String first, String second) {
        // Null or blank gives a single empty part, which versionPart reads as 0, so null compares
        // equal to "0".
        String[] a = (first == null ? "" : first.trim()).split("\\.");
        String[] b = (second == null ? "" : second.trim()).split("\\.");
        // Loops to the longer length and pads the shorter version with zeros. "1.2" against
        // "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9 as numbers.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                // Returns -1 or 1 at the first differing part, never the size of the difference.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int versionPart(String part) {
        // Non-digits are stripped, so "3-beta" reads as 3 and "rc" as 0. A digit run beyond int
        // range makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Writes the digits and the decimal point in the app locale's digits and separator.
     */
    public static String formatNumberLocalized(Context context, String number) {
        if (number == null) {
            return "";
        }
        // getZeroDigit is the locale's digit zero, and each other digit is its offset from it.
        // With a Latin zero the digits come out unchanged.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(currentLocale);
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append((char) (symbols.getZeroDigit() + (c - '0')));
            } else if (c == '.') {
                // Only '.' is treated as the decimal point. In a locale whose separator is ',',
                // "12.5" becomes "12,5", and any ',' already in the text is copied as is.
                sb.append(symbols.getDecimalSeparator());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The reverse of formatNumberLocalized: any digits become 0-9 and the app locale's decimal
     * separator becomes ".".
     */
    public static String parseLocalizedNumber(Context context, String number) {
        if (number == null) {
            return "";
        }
        // Read once before the loop. In a locale whose separator is ',', "12,5" comes back as
        // "12.5".
        char separator = DecimalFormatSymbols.getInstance(currentLocale).getDecimalSeparator();
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            // Character.isDigit accepts digits of any script and Character.digit gives their value
            // 0-9, so localized digits from formatNumberLocalized turn back into ASCII.
            if (Character.isDigit(c)) {
                sb.append(Character.digit(c, 10));
            } else if (c == separator) {
                sb.append('.');
            } else {
                // Anything that is neither a digit nor the separator is copied as it is, including
                // a '.' in a comma locale.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Drops trailing zero decimals: "5.0" gives "5", "7.50" gives "7.5". Text that is not a number
     * comes back unchanged.
     */
    public static String truncateDecimal(String value) {
        if (value == null) {
            return "";
        }
        try {
            // BigDecimal keeps decimals exact. toPlainString avoids exponent form, which "100"
            // would otherwise print as 1E+2 after stripping. "7.50" becomes "7.5".
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Returns the untrimmed original, so " abc " keeps its spaces. Blank text also ends
            // here, because BigDecimal rejects it.
            return value;
        }
    }

    /**
     * Unit 1 means mmol/L, which is turned into mg/dL (x 18); other units are already mg/dL.
     */
    public static Double convertGlucoseUnit(double value, Integer unit) {
        // unit is boxed and may be null; the null check comes first so that unboxing cannot throw.
        if (unit != null && unit == 1) {
            // Rounds to one decimal: 5.55 mmol/L times 18 is 99.9, times 10 rounds to 999, and
            // divided by 10 gives 99.9.
            return Math.round(value * 18.0 * 10.0) / 10.0;
        }
        // Other units come back unrounded, autoboxed to the Double result.
        return value;
    }

    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies by the display density, and rounding replaces truncation: 10
        // dp at density 2.625 is 26.25, giving 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Size of the file at the path in kilobytes; 0 when it does not exist.
     */
    public static long getFileSizeKb(String path) {
        if (path == null) {
            return 0;
        }
        // File.length gives 0 for a missing file, so no existence check is needed. Integer
        // division truncates: files under 1024 bytes report 0, and 2047 bytes report 1.
        return new File(path).length() / 1024;
    }

    // ---------------------------------------------------------------- dates and times

    public static String getCurrentMillisString() {
        // Epoch milliseconds as decimal text, the form that formatTimestamp and getTimeAgo parse
        // back.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Today as "d MMM yyyy", the form the screens compare their dates in.
     */
    public static String getTodayDate() {
        // Goes through formatDate, which uses the device default locale, so month names follow the
        // device language rather than currentLocale.
        return formatDate(new Date(), "d MMM yyyy");
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on every call, because the class is not thread-safe. It uses the
        // device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Formats a millisecond timestamp given as text; "" when it is not a number.
     */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            // A null millis throws from trim, and the broad catch turns that into "" just like
            // non-numeric text.
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats the timestamp as seen in the named zone; a blank zone uses the device zone.
     */
    public static String formatTimestampWithZone(String millis, String pattern, String zone) {
        try {
            // Parsing happens inside this try, so both a bad number and an invalid pattern passed
            // to formatMillisWithZone end in "".
            return formatMillisWithZone(Long.parseLong(millis.trim()), pattern, zone);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatMillis(Long millis, String pattern) {
        // Unlike formatTimestamp there is no catch. A null millis throws on unboxing, and an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String formatMillisWithZone(Long millis, String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (zone != null && !zone.trim().isEmpty()) {
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a misspelt zone
            // formats in GMT instead of failing.
            format.setTimeZone(TimeZone.getTimeZone(zone.trim()));
        }
        return format.format(new Date(millis));
    }

    /**
     * Re-writes a date from fromPattern into toPattern; when it cannot be parsed the value comes
     * back as it was.
     */
    public static String reformatDateWithFallback(String value, String toPattern, String fromPattern) {
        try {
            // Parsing uses the device locale, so month names in fromPattern must be in the device
            // language. SimpleDateFormat is lenient by default and parse reads only a leading
            // match, so trailing text after a valid date is ignored.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        } catch (Exception e) {
            // Any failure, including a null value or a bad pattern, returns the input unchanged,
            // which may itself be null.
            return value;
        }
    }

    /**
     * Like reformatDateWithFallback, but the result uses English names (e.g. month "Mar").
     */
    public static String reformatDateEnglish(String value, String toPattern, String fromPattern) {
        // Tries the device locale first, then English, so both local and English month names
        // parse. The output is always English.
        Date date = parseDate(value, fromPattern);
        if (date == null) {
            date = parseDate(value, fromPattern, Locale.ENGLISH);
        }
        // A value that neither locale can parse is returned as it came.
        return date == null ? value : new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
    }

    /**
     * Formats a server date-time (milliseconds or "yyyy-MM-dd HH:mm:ss") with the pattern.
     */
    public static String reformatDate(String dateTime, String pattern) {
        // Unparseable or blank input gives "", unlike convertDateToDisplay, which returns the
        // input.
        Date date = parseServerDate(dateTime);
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * A server date ("dd MMM yyyy", English month) shown in the app language.
     */
    public static String formatDateDisplay(String date) {
        // Parsed with English month names, then formatted with currentLocale, so the month name
        // appears in the app language.
        Date parsed = parseDate(date, "dd MMM yyyy", Locale.ENGLISH);
        // Unparseable text, including null, is returned as it came.
        return parsed == null ? date : new SimpleDateFormat("dd MMM yyyy", currentLocale).format(parsed);
    }

    /**
     * A server date (milliseconds, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") as month and year.
     */
    public static String convertDateToDisplay(String date) {
        // parseServerDate tries all-digit milliseconds first, then the date-time form, then the
        // date-only form.
        Date parsed = parseServerDate(date);
        return parsed == null ? date : new SimpleDateFormat("MMM yyyy", currentLocale).format(parsed);
    }

    /**
     * A measurement time (milliseconds or "yyyy-MM-dd HH:mm:ss") as "MM-dd-yyyy HH:mm:ss" in GMT.
     */
    public static String convertDateGmt(String measurementTime) {
        // An unparseable time becomes 0 through parseToMillis, so it formats as the epoch start in
        // GMT instead of failing.
        return formatMillisWithZone(parseToMillis(measurementTime), "MM-dd-yyyy HH:mm:ss", "GMT");
    }

    public static long parseToMillis(String dateTime) {
        Date date = parseServerDate(dateTime);
        // 0 doubles as the failure value, which cannot be told apart from a real epoch-zero
        // timestamp.
        return date == null ? 0 : date.getTime();
    }

    public static Date parseDate(String value, String pattern) {
        // Uses the device locale rather than currentLocale, so month and AM/PM names are read in
        // the device language.
        return parseDate(value, pattern, Locale.getDefault());
    }

    private static Date parseDate(String value, String pattern, Locale locale) {
        try {
            // trim throws for null. The catch turns that, and any parse or pattern failure, into
            // null, so callers only need a null check.
            return new SimpleDateFormat(pattern, locale).parse(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static Date parseServerDate(String value) {
        // Blank text returns null before the digit test, so "" is never read as a number.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        // All-digit text is taken as epoch milliseconds, so a compact all-digit date would be read
        // as milliseconds too.
        if (value.trim().matches("[0-9]+")) {
            // A digit string too long for a long makes parseLong throw NumberFormatException,
            // which nothing here catches.
            return new Date(Long.parseLong(value.trim()));
        }
        // The date-time form must be tried first. Lenient parsing would let the date-only pattern
        // accept a date-time by reading its leading date and dropping the time.
        Date date = parseDate(value, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return date != null ? date : parseDate(value, "yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Milliseconds of the date, or 0 when it cannot be parsed.
     */
    public static long parseDateToMillis(String value, String pattern) {
        Date date = parseDate(value, pattern);
        // 0 as the failure value means callers cannot tell a parse failure from the epoch.
        return date == null ? 0 : date.getTime();
    }

    public static String parseDateToMillisString(String value, String pattern) {
        // Failure gives "0", never an empty string.
        return String.valueOf(parseDateToMillis(value, pattern));
    }

    public static boolean isDateInFuture(String value, String pattern) {
        Date date = parseDate(value, pattern);
        // Compared with the current instant, so a date-only value for today, parsed as midnight,
        // counts as past.
        return date != null && date.after(new Date());
    }

    /**
     * first minus second, both read with the pattern, in "seconds", "minutes", "hours" or "days"
     * (anything else gives milliseconds). 0 when either cannot be parsed.
     */
    public static long getDateDifference(String first, String second, String unit, String pattern) {
        // Both dates are read in the device locale and zone through parseDate.
        Date a = parseDate(first, pattern);
        Date b = parseDate(second, pattern);
        if (a == null || b == null) {
            return 0;
        }
        long diff = a.getTime() - b.getTime();
        // A null unit makes the string switch throw NullPointerException, and this switch is
        // outside any catch.
        switch (unit) {
            case "seconds":
                return diff / 1000;
            case "minutes":
                // Integer division truncates toward zero, so 90 seconds gives 1 minute and -90
                // seconds gives -1.
                return diff / (60 * 1000);
            case "hours":
                return diff / (60 * 60 * 1000);
            case "days":
                // 24*60*60*1000 is 86,400,000, which fits in an int, so the divisor does not
                // overflow before the long division.
                return diff / (24 * 60 * 60 * 1000);
            default:
                return diff;
        }
    }

    /**
     * True once "now" is no more than the given minutes before the next date.
     */
    public static boolean isWithinTimeWindow(Date current, Date next, int minutes) {
        // The 1000L makes the product a long. If next has already passed, the difference is
        // negative and still counts as within the window. With minutes 15, a gap of 20 minutes is
        // 1,200,000 > 900,000, so the result is false.
        return next.getTime() - current.getTime() <= minutes * 60 * 1000L;
    }

    /**
     * True from 15 minutes before the slot onward. The slot ("dd-MM-yyyy hh:mm a", or "dd MMM
     * yyyy hh:mm a") is read in the organization's offset, e.g. "+05:30" or "GMT+05:30".
     */
    public static boolean isDateValidForSlot(String dateTime, String timeDifference) {
        Date slot = null;
        // Each pattern gets a fresh format. The first one that parses wins and break stops the
        // loop, so the second pattern is tried only when the first throws.
        for (String pattern : new String[]{"dd-MM-yyyy hh:mm a", "dd MMM yyyy hh:mm a"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                if (isMeaningfulString(timeDifference)) {
                    // Strips any GMT or UTC prefix and adds GMT back, so "+05:30", "GMT+05:30" and
                    // "UTC+05:30" all become "GMT+05:30". An unsigned offset forms an id TimeZone
                    // does not recognise, which falls back to GMT.
                    format.setTimeZone(TimeZone.getTimeZone("GMT" + timeDifference.trim().replace("GMT", "").replace("UTC", "")));
                }
                // A null dateTime throws here and is swallowed along with parse errors, leaving
                // slot null so the method returns false.
                slot = format.parse(dateTime.trim());
                break;
            } catch (Exception e) {
            }
        }
        // 15 * 60 * 1000L is 900,000 ms. A slot at 10:00 gives true from 09:45 onward, including
        // any time after the slot itself.
        return slot != null && System.currentTimeMillis() >= slot.getTime() - 15 * 60 * 1000L;
    }

    /**
     * True when the date (milliseconds) falls today or tomorrow.
     */
    public static boolean isDateWithinNextDays(String millis) {
        Date date = parseServerDate(millis);
        if (date == null) {
            return false;
        }
        // The Calendar uses the device zone and is cleared to today's midnight, so "today" means
        // the calendar day, not the last 24 hours.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis();
        // Adding two days gives the midnight that ends tomorrow. The range is half-open, so that
        // exact instant is excluded, and a timestamp from yesterday evening gives false.
        start.add(Calendar.DAY_OF_MONTH, 2);
        return date.getTime() >= from && date.getTime() < start.getTimeInMillis();
    }

    /**
     * Minutes after midnight as "hh:mm a": 570 gives "09:30 AM".
     */
    public static String formatMinutesAsTime(long minutes) {
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are replaced on today's date; the current seconds remain but are
        // not printed. The lenient Calendar rolls values past 1439 into the next day, so 1500
        // gives "01:00 AM".
        calendar.set(Calendar.HOUR_OF_DAY, (int) (minutes / 60));
        calendar.set(Calendar.MINUTE, (int) (minutes % 60));
        // Uses the device locale, so the AM/PM marker follows the device language.
        return new SimpleDateFormat("hh:mm a").format(calendar.getTime());
    }

    /**
     * A duration in milliseconds as hours and minutes, "7:05".
     */
    public static String formatDuration(long millis) {
        // Truncated to whole minutes first: 25,500,000 ms is 425 minutes, printed as "7:05". Hours
        // are not capped at 24, so two days print as "48:00".
        long minutes = millis / (60 * 1000);
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * "5 minutes ago" style text for a millisecond timestamp; "" when there is none.
     */
    public static String getTimeAgo(String millis) {
        try {
            // A null or non-numeric value throws inside the try and returns "".
            return DateUtils.getRelativeTimeSpanString(Long.parseLong(millis.trim()), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device's offset from GMT as "+05:30".
     */
    public static String getTimezoneOffsetHours() {
        // getOffset at the current instant includes daylight saving, so the result can change
        // during the year. Dividing by 60,000 gives whole minutes: 19,800,000 ms is 330 minutes.
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000);
        // The sign is taken from the minutes and abs is applied before splitting, so -330 prints
        // "-05:30" rather than "-05:-30", and 330 prints "+05:30".
        return String.format(Locale.US, "%s%02d:%02d", offsetMinutes < 0 ? "-" : "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
    }

    /**
     * The device's offset as a zone id, "GMT+05:30".
     */
    public static String getTimezoneOffset() {
        // "GMT" followed by a signed hh:mm is a custom id that TimeZone.getTimeZone accepts, so
        // the result can be passed to formatMillisWithZone.
        return "GMT" + getTimezoneOffsetHours();
    }

    /**
     * The device's zone id, e.g. "Asia/Kolkata".
     */
    public static String getDefaultTimezoneId() {
        // Unlike getTimezoneOffset, this is a region id, so it carries the zone's daylight-saving
        // rules.
        return TimeZone.getDefault().getID();
    }

    // ---------------------------------------------------------------- language and labels

    /**
     * The label in the app language: a string resource named after the label (lower case, runs of
     * other characters as "_", e.g. "Blood Pressure" is blood_pressure); the label itself when
     * there is no such resource.
     */
    public static String translateLabel(Context context, String label) {
        // A null context or label returns the label as is, which may be null.
        if (context == null || label == null) {
            return label;
        }
        // English lowercasing keeps the key independent of the device locale. Each run of other
        // characters becomes one underscore, so "Blood Pressure (Sys)" gives
        // "blood_pressure_sys_".
        String key = label.trim().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "_");
        // Resource names must start with a letter, so keys like "_x" or "120_80" are not looked up
        // and the label is returned.
        if (!key.matches("[a-z][a-z0-9_]*")) {
            return label;
        }
        try {
            // getIdentifier returns 0 when no string of that name exists, which the next line
            // treats as no translation.
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return id == 0 ? label : context.getString(id);
        } catch (Resources.NotFoundException e) {
            return label;
        }
    }

    /**
     * A translated honorific followed by a space ("Dr. "); "" when there is none.
     */
    public static String getTitleLabel(Context context, String honorific) {
        // A blank or "null" honorific gives "", so callers can put the result in front of a name
        // without checking.
        return isMeaningfulString(honorific) ? translateLabel(context, honorific.trim()) + " " : "";
    }

    /**
     * The stored language ("pt_BR", "es-rES", "fr"...) as the code the server and web pages take
     * ("pt-br", "es", "fr"...); anything unknown is "en".
     */
    public static String mapLocaleCode(String language) {
        if (language == null) {
            return "en";
        }
        // Matches are exact and case-sensitive, so "pt_br" or "es" fall to the default "en".
        switch (language) {
            case "pt_BR":
                return "pt-br";
            case "es-rES":
                return "es";
            case "ru-rRU":
                return "ru";
            case "fr":
                return "fr";
            case "th":
                return "th";
            case "hi":
                return "hi";
            case "lv":
                return "lv";
            case "it-rIT":
                return "it";
            default:
                return "en";
        }
    }

    /**
     * Looks the value up in a "label,code,..." string array by label or code and returns the
     * label (part 0) or the code (part 1); the value itself when no entry matches.
     */
    private static String arrayEntry(Context context, int arrayId, String value, int part) {
        // Null gives "" here, whereas an unmatched value is returned itself.
        if (value == null) {
            return "";
        }
        // Reads the array from resources and scans it in full on every call.
        for (String item : context.getResources().getStringArray(arrayId)) {
            String[] parts = item.split(",");
            // Either side can match, ignoring case and against the trimmed value, so a label and
            // its code find the same entry. The first matching entry wins, and entries with fewer
            // than two parts are skipped.
            if (parts.length > 1 && (parts[0].equalsIgnoreCase(value.trim()) || parts[1].equalsIgnoreCase(value.trim()))) {
                // Part 0 is the label and part 1 the code. An entry whose label contains a comma
                // is split and can only match on its first piece.
                return parts[part];
            }
        }
        // Returns the untrimmed input when nothing matches, so unknown codes are shown as they
        // came.
        return value;
    }

    /**
     * The gender label for a gender code or label.
     */
    public static String getGenderCode(Context context, String gender) {
        // Despite the name, part 0 is returned, which is the label column of gender_code.
        return arrayEntry(context, R.array.gender_code, gender, 0);
    }

    /**
     * The gender code ("MALE", "FEMALE"...) for a gender label or code.
     */
    public static String getGenderValue(Context context, String gender) {
        return arrayEntry(context, R.array.gender_code, gender, 1);
    }

    /**
     * Same lookup against gender_code_fua, returning part 0.
     */
    public static String getGenderFuaLabel(Context context, String gender) {
        return arrayEntry(context, R.array.gender_code_fua, gender, 0);
    }

    /**
     * Like the wrappers below, returns part 0 of the matching entry, the input unchanged when none
     * matches, or "" for null.
     */
    public static String getRelationTypeCode(Context context, String relation) {
        return arrayEntry(context, R.array.relation_type, relation, 0);
    }

    public static String getHealthConditionCode(Context context, String status) {
        return arrayEntry(context, R.array.health_condition_code, status, 0);
    }

    public static String getDosageTypeLabel(Context context, String dosageForm) {
        return arrayEntry(context, R.array.dosage_for_type, dosageForm, 0);
    }

    public static String getDosageFrequencyLabel(Context context, String frequency) {
        return arrayEntry(context, R.array.dosage_Frequency, frequency, 0);
    }

    public static String getMedicineWhenLabel(Context context, String when) {
        return arrayEntry(context, R.array.medicine_when, when, 0);
    }

    public static String getServiceTypeCode(Context context, String serviceType) {
        return arrayEntry(context, R.array.dropDownServiceType, serviceType, 0);
    }

    /**
     * The user picture for a gender label or code: male, female or neutral.
     */
    public static int getGenderIconRes(String gender) {
        // Resolves through getGenderValue so both labels and codes map. The application context
        // from AppController is used because no context is passed in.
        String code = getGenderValue(AppController.getAppContext(), gender);
        // Anything that is not MALE or FEMALE, including null and unknown text, gets the neutral
        // picture.
        if ("MALE".equalsIgnoreCase(code)) {
            return R.drawable.app_user_male;
        } else if ("FEMALE".equalsIgnoreCase(code)) {
            return R.drawable.app_user_female;
        }
        return R.drawable.app_user_neutral;
    }

    /**
     * The gender-based picture of a provider, or of a user when isUser is true.
     */
    public static int getProviderAvatar(Context context, String gender, boolean isUser) {
        // The user branch ignores the given context; getGenderIconRes uses the application
        // context.
        if (isUser) {
            return getGenderIconRes(gender);
        }
        String code = getGenderValue(context, gender);
        if ("MALE".equalsIgnoreCase(code)) {
            return R.drawable.app_provider_male;
        } else if ("FEMALE".equalsIgnoreCase(code)) {
            return R.drawable.app_provider_female;
        }
        return R.drawable.app_provider_neutral;
    }

    /**
     * The device's calling code ("+91") from the stored default phone country.
     */
    public static String getCountryCode(Context context) {
        // Reads the CONTINUOUSCARE preferences directly. A missing value defaults to "IN", which
        // reaches the default case.
        String country = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("DEFAULT_PHON_CODE", "IN");
        switch (country) {
            case "RU":
                return "+7";
            case "BR":
                return "+55";
            case "FR":
                return "+33";
            case "ES":
                return "+34";
            case "TH":
                return "+66";
            case "LV":
                return "+371";
            case "IT":
                return "+39";
            case "US":
                return "+1";
            // Any country not listed, including IN and unknown codes, gives "+91".
            default:
                return "+91";
        }
    }

    /**
     * Health network posts are reported as "article" or "post".
     */
    public static String getPostTypeLabel(NetworkPostModel item) {
        // A null method is checked first, so it gives "post".
        return item.method != null && item.method.equalsIgnoreCase("ARTICLE") ? "article" : "post";
    }

    /**
     * iHealth's DataSource: "FromDevice" is "Device", "Manual" stays.
     */
    public static String getReadingSourceLabel(String dataSource) {
        // Any other value, including null, is returned unchanged.
        return "FromDevice".equalsIgnoreCase(dataSource) ? "Device" : dataSource;
    }

    // ---------------------------------------------------------------- trackers

    /**
     * The English tracker name for an id ("3" is "Blood Sugar"); a name is returned as it is.
     */
    public static String getTrackableDisplayName(Context context, String trackableId) {
        // ResourceUtils does the mapping. A null or empty result means the id was not known, and
        // the input is shown as it is.
        String name = ResourceUtils.getTrackableName(trackableId);
        return name == null || name.isEmpty() ? trackableId : name;
    }

    /**
     * "unit" or "label" of the tracker's field at the index; "" when missing.
     */
    public static String getTrackableFieldValue(String trackerName, int index, String property) {
        TrackableModel trackable = ResourceUtils.getTrackable(trackerName);
        // A missing tracker, a missing field list, or an index at or past the end all give "".
        if (trackable == null || trackable.getFields() == null || index >= trackable.getFields().size()) {
            return "";
        }
        return fieldProperty(trackable.getFields().get(index), property);
    }

    /**
     * "unit" or "label" of the tracker's field with the given name; "" when missing.
     */
    public static String getTrackableFieldValueByName(String trackerName, String fieldName, String property) {
        TrackableModel trackable = ResourceUtils.getTrackable(trackerName);
        if (trackable != null && trackable.getFields() != null) {
            for (TrackableFieldModel field : trackable.getFields()) {
                // fieldName is the receiver, so it must not be null. A field with a null name
                // simply fails to match. Case is ignored, and the first match wins.
                if (fieldName.equalsIgnoreCase(field.getName())) {
                    return fieldProperty(field, property);
                }
            }
        }
        return "";
    }

    private static String fieldProperty(TrackableFieldModel field, String property) {
        // Only "label" and "unit" are recognised; any other property gives "". A null label or
        // unit also becomes "".
        String value = "label".equals(property) ? field.getLabel() : "unit".equals(property) ? field.getUnit() : "";
        return value == null ? "" : value;
    }

    public static int getDrawableId(String name, Context context) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * first in the given colour, then second in the secondary label colour.
     */
    public static SpannableString buildColoredSpannable(Context context, String first, String second, int colorId) {
        // The two spans meet at first.length(). With "120 " and "mg/dL", characters 0-3 take
        // colorId and 4-8 take the secondary label colour.
        SpannableString spannable = new SpannableString(first + second);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, first.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_label_color_secondary)),
                first.length(), spannable.length(), 0);
        return spannable;
    }

    public static void showValueBreachedDialog(Context context) {
        // The texts are passed in FourViewDialog's order with an empty third entry. No listener is
        // given, so nothing here runs when OK is pressed.
        new FourViewDialog(context, new String[]{context.getString(R.string.value_breached_dialog_title),
                context.getString(R.string.value_breached_dialog_desc), "", context.getString(R.string.video_comsultation_status_ok)},
                new int[]{0, 0, 0, 0}, null).show();
    }

    /**
     * Images open in the gallery; other files in the PDF viewer.
     */
    public static void openTrackerAttachment(Attachments attachment, Context context, String title, String trackerLogId) {
        // Either the title or the url may carry the extension. isImage matches by substring, so
        // "x.png?token=..." counts as an image.
        if (isImage(attachment.getTitle()) || isImage(attachment.getUrl())) {
            ArrayList<Attachments> list = new ArrayList<>();
            list.add(attachment);
            // The cast requires context to be an Activity; any other Context type throws
            // ClassCastException.
            openAttachmentGallery((Activity) context, list, title);
        } else {
            // Anything that is not jpg, jpeg or png goes to the PDF viewer, whatever its real
            // type.
            openPdfViewer(attachment.getUrl(), (Activity) context);
        }
    }

    // ---------------------------------------------------------------- subscriptions and statuses

    /**
     * The status of a monitoring plan subscription as coloured text.
     */
    public static SpannableString getSubscriptionStatusSpan(Context context, Integer status, Boolean showExpiry) {
        // The defaults, inactive text in the secondary label colour, apply to null and to any code
        // not listed below.
        int textId = R.string.monitoring_plan_listing_subscription_status_inactive;
        int colorId = R.color.app_label_color_secondary;
        // A null status becomes 0, which matches no branch.
        int code = status == null ? 0 : status;
        // Code 9 with showExpiry true gets the expiring text. Without it, code 9 falls to the
        // active branch below, so this check must stay first.
        if (code == 9 && Boolean.TRUE.equals(showExpiry)) {
            textId = R.string.monitoring_plan_listing_subscription_status_expiring;
            colorId = R.color.color_unpaid;
        } else if (code == 2 || code == 3 || code == 9 || code == 11) {
            textId = R.string.monitoring_plan_listing_subscription_status_active;
            colorId = R.color.consultation_log_payment_paid;
        } else if (code == 7) {
            textId = R.string.monitoring_plan_listing_subscription_status_trial;
            colorId = R.color.consultation_log_payment_paid;
        } else if (code == 4 || code == 5) {
            textId = R.string.monitoring_plan_listing_subscription_status_payment_due;
            colorId = R.color.color_unpaid;
        } else if (code == 8 || code == 10) {
            textId = R.string.monitoring_plan_listing_subscription_status_expired;
            colorId = R.color.tracker_log_subscription_note_expired;
        } else if (code == 1) {
            // Code 1 changes only the text; the colour stays the secondary default.
            textId = R.string.monitoring_plan_listing_subscription_status_not_activated;
        }
        SpannableString spannable = new SpannableString(context.getString(textId));
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, spannable.length(), 0);
        return spannable;
    }

    public static int getMonitoringPlanIcon(Integer status) {
        int code = status == null ? 0 : status;
        // Code 7 shares the active icon here, while getSubscriptionStatusSpan gives it its own
        // trial text. Codes 1, 8 and 10 get the default icon.
        if (code == 2 || code == 3 || code == 7 || code == 9 || code == 11) {
            return R.drawable.active_monitoring_plan_indicator;
        } else if (code == 4 || code == 5) {
            return R.drawable.payment_unpaid_icon;
        }
        return R.drawable.monitoring_plan_default_icon;
    }

    /**
     * Overdue questions are red, answered and closed ones green, unpaid ones amber.
     */
    public static int getQuestionStatusColor(Context context, String statusName, boolean overDue) {
        // Default colour for any other status, including a null statusName.
        int colorId = R.color.app_label_color;
        // overDue is checked first, so an overdue question that is answered still gets the overdue
        // colour.
        if (overDue) {
            colorId = R.color.consultation_log_payment_unpaid;
        } else if ("answered".equalsIgnoreCase(statusName) || "closed".equalsIgnoreCase(statusName)) {
            colorId = R.color.consultation_log_payment_paid;
        } else if ("payment_pending".equalsIgnoreCase(statusName)) {
            colorId = R.color.color_unpaid;
        }
        return ContextCompat.getColor(context, colorId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    // ---------------------------------------------------------------- views

    public static void setVisibilityIfNotNull(String value, View view) {
        // Hides the view for the text "null" as well as for null and blank;
        // setVisibilityIfNotEmpty would show "null".
        view.setVisibility(isMeaningfulString(value) ? View.VISIBLE : View.GONE);
    }

    public static void setVisibilityIfNotEmpty(String value, View view) {
        view.setVisibility(isNotEmpty(value) ? View.VISIBLE : View.GONE);
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces all existing input filters on the field rather than adding one.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The doctor-list search filter is "location,department,offered,service"; this is its service
     * part, or "-1" when none is saved.
     */
    public static String getSavedClinicId(Context context) {
        // A saved filter with fewer than four parts, including an empty one, gives "-1".
        String[] filter = ContinuousCarePrefs.getSearchFilter(context).split(",");
        // Index 3 is the service part, so "1,2,3,7" gives "7".
        return filter.length > 3 ? filter[3] : "-1";
    }

    /**
     * Shows the button when no service is chosen or the chosen service is this button's type.
     */
    public static void setVisibilityByClinic(String serviceType, Context context, View view) {
        String saved = getSavedClinicId(context);
        // An empty service part in the middle, as in "1,2,3,,5", also counts as none chosen. A
        // trailing empty part is dropped by split and already gives "-1".
        view.setVisibility(saved.equals("-1") || saved.isEmpty() || saved.equals(serviceType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows an image attachment in the image view; other files in the web view when there is one,
     * or as a document icon.
     */
    public static void loadAttachmentPreview(CachedImageView imageView, Attachments attachment, WebView webView, CircularProgress loadingView) {
        // The loading view is hidden on every path, before any content is chosen.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Either the title or the url may carry the image extension.
        if (isImage(attachment.getTitle()) || isImage(attachment.getUrl())) {
            imageView.setVisibility(View.VISIBLE);
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            imageView.loadImage(attachment.getUrl(), 1);
        } else if (webView != null) {
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(attachment.getUrl());
        } else {
            // Visibility is not changed on this path, so the image view keeps whatever state it
            // had and only its inner image becomes the document icon.
            imageView.imageView.setImageResource(R.drawable.payment_download_pdf_icon);
        }
    }

    private static boolean isImage(String name) {
        // Lowercased with English rules, so "PHOTO.JPG" matches in any device language. contains
        // instead of endsWith lets a query string after the extension still match.
        String lower = name == null ? "" : name.toLowerCase(Locale.ENGLISH);
        return lower.contains(".jpg") || lower.contains(".jpeg") || lower.contains(".png");
    }

    // ---------------------------------------------------------------- toasts and dialogs

    public static void showCustomToast(Context context, String message, int duration) {
        // A null context shows nothing instead of throwing.
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showCustomToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Shows the toast half a second later, after the screen has settled.
     */
    public static void showToastDelayed(final Context context, final String message) {
        // Posting to the main looper lets the toast be requested from any thread. The context is
        // held for the 500 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showCustomToast(context, message, Toast.LENGTH_SHORT);
            }
        }, 500);
    }

    /**
     * Offers the system location settings; the app needs location on to scan for devices.
     */
    public static void showEnableGpsDialog(final Activity activity) {
        new FourViewDialog(activity, new String[]{activity.getString(R.string.ixdadex_hem_9200_ble_device_err_title_location_off),
                activity.getString(R.string.ixdadex_hem_9200_ble_device_err_info_location_off), activity.getString(R.string.cancel),
                activity.getString(R.string.home_Settings)}, new int[]{0, 0, 0, 0}, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {
                // Only the positive button opens the location settings; the negative callback is
                // empty.
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void negativeClicked() {
            }
        }).show();
    }

    /**
     * Explains why the phone-state permission is needed and asks for it (request code 123).
     */
    public static void showPhonePermissionDialog(Activity activity) {
        // Not cancelable, so the only way out is OK, which runs PermissionRequestListener.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_phone_permission)
                .setPositiveButton(android.R.string.ok, new PermissionRequestListener(activity))
                .setCancelable(false)
                .show();
    }

    /**
     * Toasts the first validation error of a failed request ("errors":[{"field","message"}]) and
     * returns its field.
     */
    public static String getValidationErrorKey(VolleyError error, Activity activity) {
        try {
            // A null networkResponse, a body that is not JSON, or an unsupported charset throws
            // here and is handled by the catch.
            JSONObject body = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            JSONArray errors = body.optJSONArray("errors");
            // With no errors array, or an empty one, message and field are read from the body
            // itself.
            JSONObject first = errors != null && errors.length() > 0 ? errors.getJSONObject(0) : body;
            // The error's own message is preferred; errMsg from the body is used only when the
            // chosen object has no message key.
            String message = first.optString("message", body.optString("errMsg"));
            if (!message.trim().isEmpty()) {
                showCustomToast(activity, message, Toast.LENGTH_SHORT);
            }
            // "" when the error names no field, the same value the catch returns.
            return first.optString("field");
        } catch (Exception e) {
            // Shown whenever parsing fails, so a failure without a response body still gets a
            // toast.
            showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            return "";
        }
    }

    /**
     * A 401 ends the session; no connection asks to check the internet; other failures show a
     * generic message.
     */
    public static void handleApiError(VolleyError error, Context context) {
        if (context == null) {
            return;
        }
        // Only a BaseActivity can sign out. A 401 on any other context falls through to the
        // connectivity check and a toast.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401
                && context instanceof BaseActivity) {
            ((BaseActivity) context).signout(401);
        } else if (!isNetworkConnected(context)) {
            showCustomToast(context, context.getString(R.string.please_check_internet), Toast.LENGTH_SHORT);
        } else {
            showCustomToast(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    public static void playAlertFeedback(Context context, boolean sound, boolean vibrate) {
        if (sound) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null, for example when no default notification sound is set.
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Vibrates once for 300 ms; a device without a vibrator service is skipped.
                vibrator.vibrate(300);
            }
        }
    }

    // ---------------------------------------------------------------- keyboard and screens

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to pass.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggling with SHOW_FORCED opens the keyboard when hidden and closes it when shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The screen opens with the keyboard hidden.
     */
    public static void initScreen(Activity activity) {
        // ALWAYS_HIDDEN also hides the keyboard when the window returns to the front, not only on
        // first open.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Starts the screen unless another start happened in the last second (double taps).
     */
    public static void startActivityDebounced(Activity activity, Intent intent) {
        long now = System.currentTimeMillis();
        // Strictly more than 1000 ms must pass, so a call exactly one second later is ignored.
        // Skipped starts do not move lastActivityStart, so the window counts from the last real
        // start.
        if (now - lastActivityStart > 1000) {
            lastActivityStart = now;
            activity.startActivity(intent);
        }
    }

    public static void launchActivity(Activity activity, Intent intent) {
        // No debounce here, unlike startActivityDebounced.
        activity.startActivity(intent);
    }

    public static void openAttachmentGallery(Activity activity, ArrayList attachments, String title) {
        Intent intent = new Intent(activity, ContinuousCareGallery.class);
        // The ArrayList goes in as a Serializable extra, so its elements must be serializable for
        // the intent to be delivered.
        intent.putExtra("attachments", attachments);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void openPdfViewer(String url, Activity activity) {
        Intent intent = new Intent(activity, NewPdfView.class);
        intent.putExtra("filePath", url);
        intent.putExtra("fileName", "");
        activity.startActivity(intent);
    }

    public static void openUrl(String url, Activity activity) {
        // Same as openUrlInBrowser with the arguments in the other order.
        openUrlInBrowser(activity, url);
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        try {
            // Uri.parse does not validate, so a malformed url reaches startActivity. Only a
            // missing handler is caught; other exceptions propagate.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Web links load in the web view; phone, mail, UPI and intent links go to the apps for them.
     */
    public static void handleWebViewUrl(String url, WebView webView, Activity activity) {
        // Plain http and https stay inside the web view. Everything else, including tel:, mailto:
        // and custom schemes, becomes an intent.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
            return;
        }
        try {
            // intent: URIs are decoded into a full Intent with their action, extras and package;
            // other schemes become a plain ACTION_VIEW.
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (url.startsWith("intent:")) {
                // Adds BROWSABLE and clears the component and selector, so the parsed intent
                // resolves like a link instead of targeting a named component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            // A url no app handles throws ActivityNotFoundException, and a malformed intent: URI
            // fails in parseUri; the catch below shows a generic toast for both.
            activity.startActivity(intent);
        } catch (Exception e) {
            showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    public static void shareText(Activity activity, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser is titled with the subject and always shown, even when a default app exists.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Opens a downloaded file (path or content uri) in an app that can show it.
     */
    public static void openFileWithViewer(Context context, String filePath) {
        try {
            // Text containing "://" is taken as a uri already. A plain path is wrapped by
            // FileProvider, which throws IllegalArgumentException into the catch when the file is
            // outside the provider's configured directories.
            Uri uri = filePath.contains("://") ? Uri.parse(filePath)
                    : FileProvider.getUriForFile(context, "com.asterdmhealthcare.astereconsult.provider", new File(filePath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(filePath));
            // NEW_TASK lets this run from a non-activity context, and the read grant lets the
            // viewer open the provider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showCustomToast(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    public static String getMimeType(String fileName) {
        // getFileExtensionFromUrl returns an empty string for names with characters it does not
        // accept, such as spaces, hence the fallback to the text after the last dot.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension == null || extension.isEmpty()) {
            // "my report.PDF" gives "PDF", which is lowercased to "pdf" below.
            extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        return type == null ? "*/*" : type;
    }

    // ---------------------------------------------------------------- camera and files

    /**
     * A new, empty picture file for the camera to write into.
     */
    public static File getCameraImageFile(Context context) {
        // App-specific external storage needs no storage permission. It is null when external
        // storage is unavailable, and internal storage is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The mkdirs result is ignored; an existing directory is fine.
        dir.mkdirs();
        // Only a path is built here and nothing is written; the camera app creates the file. Names
        // resolve to the second, so two captures in the same second share a name.
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
    }

    /**
     * Takes a photo into the file; the result comes back under request code 1984.
     */
    public static void openCamera(Activity activity, File file) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passes a provider uri for the file, which the camera app writes to through the
            // granted permission.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, "com.asterdmhealthcare.astereconsult.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The photo lands in file; the activity's onActivityResult only receives the outcome.
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            // Both a missing camera app and a FileProvider path error end in the generic toast.
            showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Picks an image or PDF; the result comes back under request code 1983.
     */
    public static void openFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard type is narrowed by EXTRA_MIME_TYPES, so pickers that support it show only
        // images and PDFs.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        // OPENABLE limits results to content that openInputStream can read, which copyUriToFile
        // relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The file path stored in the media database for the uri, or null.
     */
    public static String getDataPathFromUri(Context context, Uri uri) throws URISyntaxException {
        // No selection, so the uri's own provider is asked for its _data column; providers without
        // that column give no path.
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * The path of a file uri, or of a document on primary external storage; null otherwise.
     */
    public static String getFilePathFromUri(Context context, Uri uri) throws URISyntaxException {
        // file uris carry the path directly.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // Document ids from this provider have the form "volume:relative/path", so split[0] is
            // the volume.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Only the primary volume is resolved; other volumes return null. A relative path
            // containing ':' is cut at the second colon.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        return null;
    }

    /**
     * Copies the content into the app's cache and returns the copy's path.
     */
    public static String copyUriToFile(Context context, Uri uri) throws java.io.IOException {
        // Fallback name used when the provider reports no display name.
        String name = "upload_" + System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment of the display name, so the copy always
                // lands directly in the cache directory.
                name = new File(cursor.getString(0)).getName();
            }
            cursor.close();
        }
        // An existing cache file with the same name is overwritten, so two uploads with the same
        // display name replace each other.
        File file = new File(context.getCacheDir(), name);
        // Any IOException while opening or copying propagates to the caller, as the signature
        // declares.
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        // Copies in 8 KB chunks, so a large file is never held in memory at once.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * For a media document ("image:12") the path of that image in the media database, or null.
     */
    public static String getRealPathFromContentUri(Context context, Uri uri) {
        // Only document uris are handled; a plain content uri returns null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length > 1) {
                // The id after the colon is matched only against external images, whatever kind of
                // media document the uri names.
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        String path = null;
        // Only the first row is read, and the value may be null when the provider has no path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed on every path once it was obtained.
            cursor.close();
        }
        return path;
    }

    /**
     * A full download URL for an attachment link, signed with the session token.
     */
    public static String buildAttachmentUrl(Context context, String link, String parentId, String attachmentId, String type) {
        // Absolute http links are used as given. Relative ones are appended to
        // ApiEndpoints.baseUrl, and a null link gives the base url alone.
        String base = link != null && link.startsWith("http") ? link : ApiEndpoints.baseUrl + (link == null ? "" : link);
        // Chooses '&' when the base already holds a query, so "/file?id=3" continues with
        // "&token=..." and a bare path starts with "?token=...".
        return base + (base.contains("?") ? "&" : "?") + "token=" + ContinuousCarePrefs.getUserAuthToken(context)
                + "&parentId=" + parentId + "&attachmentId=" + attachmentId + "&type=" + type + "&sourceType=5";
    }

    // ---------------------------------------------------------------- device and app

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected reports a live link on the active network, not that the internet is
        // reachable.
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts, so a network-only location mode also passes.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Bluetooth scanning needs the Bluetooth permissions from Android 12 on, location before.
     */
    public static String[] getRequiredLocationPermissions() {
        // SDK_INT is the running OS version, so the list follows the phone rather than the build
        // target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Reports the location setting to the callback: success when location is on, otherwise a
     * resolution-required status whose resolution opens the location settings.
     */
    public static void connectGoogleApi(Context context, ResultCallback callback) {
        // The settings intent is wrapped in an immutable PendingIntent, which Android 12 requires
        // to declare its mutability. The callback can resolve the status to open the location
        // settings.
        Status status = isLocationEnabled(context) ? new Status(CommonStatusCodes.SUCCESS)
                : new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE));
        // The callback runs synchronously, before this method returns.
        callback.onResult(status);
    }

    public static String getDeviceId(Context context) {
        // From Android 8 on, ANDROID_ID differs per app signing key and user, and it changes on
        // factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The push token with this device's id appended, so each device is told apart.
     */
    public static String getFcmIdWithSuffix(Context context) {
        return ContinuousCarePrefs.getGcmToken(context) + "-" + getDeviceId(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none; "" is returned instead.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The User-agent sent with every request: app, version, Android version and device model.
     */
    public static String getAppDetails(Context context) {
        // A null context falls back to the application context, so this also works outside a
        // screen.
        Context cxt = context == null ? AppController.getAppContext() : context;
        // Gives "<package>/<version> (Android <release>; <model>)", with an empty version when the
        // lookup fails.
        return cxt.getPackageName() + "/" + getAppVersionName(cxt) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    /**
     * Asks the server for the app settings; the response goes to the screen's
     * oninitNativeResponse.
     */
    public static void fetchAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }
        // initNativeUrl must already end with '?' or '&', because the token parameter is appended
        // directly.
        String url = ApiEndpoints.initNativeUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(activity)
                + "&appVersion=" + getAppVersionName(activity) + "&deviceName=Android&deviceType=1";
        // Cached responses and live errors are ignored, so the screen only hears about a
        // successful live response.
        new CachedApiService(activity, url, false, null).load(false, 0, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String resp) {
            }

            @Override
            public void responseFromLive(String resp) {
                // A screen that is not a BaseActivity gets nothing. The activity stays referenced
                // by the callback until the request ends.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).oninitNativeResponse(resp);
                }
            }

            @Override
            public void responseFromLiveError(String resp) {
            }
        });
    }

    /**
     * Parses the profile response into ProfileHolder; a response that does not parse leaves the
     * held profile as it was.
     */
    public static void saveProfileDetails(String response) {
        try {
            // The assignment runs only after readValue succeeds, so a failed parse never leaves a
            // partly built profile in ProfileHolder.
            ProfileHolder.instance.profile = AppController.getObjectMapper().readValue(response, ProfileDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Which services the organization offers, from its metadata ("serviceOfferings" with
     * "offeringsType" PHYSICAL_CONSULTATION, VIDEO_CONSULTATION or QUESTIONS).
     */
    public static void saveServiceSettings(Context context, String response) {
        try {
            // Malformed JSON goes to the catch and leaves all three stored flags as they were.
            JSONObject metadata = new JSONObject(response);
            JSONArray offerings = metadata.optJSONArray("serviceOfferings");
            if (offerings == null) {
                // A response without offerings leaves the stored flags untouched rather than
                // turning them off.
                return;
            }
            // A non-null questionConfig alone turns questions on, even without a QUESTIONS
            // offering.
            boolean clinic = false, video = false, questions = hasNonNullKey(metadata, "questionConfig");
            for (int i = 0; i < offerings.length(); i++) {
                String type = offerings.getJSONObject(i).optString("offeringsType");
                // The flags are OR-accumulated, so any one matching entry turns a flag on. Types
                // are compared exactly and case-sensitively.
                clinic |= type.equals("PHYSICAL_CONSULTATION");
                video |= type.equals("VIDEO_CONSULTATION");
                questions |= type.equals("QUESTIONS");
            }
            // Clinic and video are saved through ContinuousCarePrefs, while the questions flag is
            // written straight to CONTINUOUSCARE under QUESTIONSTATUS.
            ContinuousCarePrefs.setClinicStatus(context, clinic);
            ContinuousCarePrefs.setVideoStatus(context, video);
            SharedPreferences.Editor editor = context.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
            editor.putBoolean("QUESTIONSTATUS", questions);
            // apply writes to disk in the background, and reads from the same preferences see the
            // new value at once.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
