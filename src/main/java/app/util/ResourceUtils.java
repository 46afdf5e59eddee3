/*
 * Collects static helpers for an Android health app in one class: view tinting and theme lookups,
 * stream copying, locale switching, Bluetooth checks, tracker lookups, offline tracker storage and
 * parsing of consultation, branch and service JSON responses. Tracker ids and display names are
 * linked by the getTrackableName and getTrackerType tables; getTrackable uses the display name as
 * the key into a map that loadTrackables parses once from the stored template and keeps in the
 * static trackablesMap. Offline readings go into a JSON array in shared preferences through
 * saveOfflineTrackerEntries, and syncOfflineData later posts that array through sendRequest after
 * storing its listener in the static dataSyncListener. readAllBytes fills growing buffers that
 * joinBuffers then merges, and copyStream asks shouldStopLoading after every chunk whether to go
 * on. Most response parsers look up keys with AppUtils.hasNonNullKey and return an empty list,
 * null or a default text when a key or match is missing.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.fonts.FontStyle;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.view.Window;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.circularreveal.CircularRevealCompat;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import app.consultation.dialog.FourViewDialog;
import app.trackers.DataSyncListener;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.trackers.DataSyncResponseListener;
import app.trackers.TrackableCache;
import app.trackers.TrackerEntryPlaceholder;
import app.trackers.TrackerLogLauncher;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.models.BranchModel;
import com.privonex.health.hppatient.models.ConsultationTimingsModel;
import com.privonex.health.hppatient.models.DoctorOrOrganizationModel;
import com.privonex.health.hppatient.models.EmployeeModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BloodPressureModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BloodSugarModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.OfflineTrackerDataModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;
import com.privonex.health.hppatient.modules.settings.models.UserUnitSettingsModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for view styling, tracker data, Bluetooth and consultation responses.
 */
public final class ResourceUtils {
    /**
     * Replaced on every call to syncOfflineData, so it holds the listener passed by the most
     * recent sync; being static, it is shared by all callers.
     */
    public static DataSyncListener dataSyncListener;
    public static TrackerEntryPlaceholder trackerEntryPlaceholder;
    /**
     * Filled lazily by getBluetoothAdapter the first time a context offers the Bluetooth service;
     * after that the cached adapter is returned without looking at the context again.
     */
    public static BluetoothAdapter bluetoothAdapter;

    /**
     * Cache filled by loadTrackables from the stored tracker template and keyed by display name,
     * which is why getTrackable turns a numeric id into a name first. It stays null until a parse
     * succeeds.
     */
    public static Map<String, TrackableModel> trackablesMap;

    /**
     * Only a MaterialShapeDrawable background takes the progress value; any other background, or
     * none at all, is left as it is.
     */
    public static void setShapeProgress(View view, float progress) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setInterpolation(progress);
        }
    }

    /**
     * Clickability is read from the listeners already attached, so this must run after the click
     * listener is set, or the button stays unclickable. Focusable is true when either kind of
     * click is handled.
     */
    public static void setButtonInteractive(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean clickable = ViewCompat.hasOnClickListeners(checkableImageButton);
        boolean longClickable = onLongClickListener != null;
        checkableImageButton.setFocusable(clickable || longClickable);
        checkableImageButton.setClickable(clickable);
        checkableImageButton.setLongClickable(longClickable);
        // The button is important for accessibility only when it takes clicks or long clicks.
        ViewCompat.setImportantForAccessibility(checkableImageButton, !(clickable || longClickable) ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
    /**
     * The raw selection is saved before it is mapped, so an unknown code is still stored although
     * it falls back to US English. Matching is exact and case-sensitive: "pt_BR" uses an
     * underscore while "es-rES", "ru-rRU" and "it-rIT" use the resource-qualifier form, so for
     * example "pt-rBR" ends in the default branch. selectedLanguage must be non-null, because
     * equals is called on it.
     */
    public static Context setAppLocale(Context context, String selectedLanguage) {
        Locale locale = null;
        String newLanguageCode = "";
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", selectedLanguage);
        editor.apply();

        if (selectedLanguage.equals("pt_BR")) {
            locale = new Locale("pt", "BR");
            newLanguageCode = "pt-br";
        } else if (selectedLanguage.equals("es-rES")) {
            locale = new Locale("es", "ES");
            newLanguageCode = "es";
        } else if (selectedLanguage.equals("ru-rRU")) {
            locale = new Locale("ru", "RU");
            newLanguageCode = "ru";
        } else if (selectedLanguage.equals("fr")) {
            locale = new Locale("fr", "FR");
            newLanguageCode = "fr";
        } else if (selectedLanguage.equals("th")) {
            locale = new Locale("th","TH");
            newLanguageCode = "th";
        }else if (selectedLanguage.equals("hi")) {
            locale = new Locale("hi","hi");
            newLanguageCode = "hi";
        }else if (selectedLanguage.equals("lv")) {
            locale = new Locale("lv","lv");
            newLanguageCode = "lv";
        } else if(selectedLanguage.equals("it-rIT")){
            locale = new Locale("it","it");
            newLanguageCode = "it";
        }else {
            // Every selection not listed above, "en" included, maps to Locale.US and the short
            // code "en".
            locale = Locale.US;
            newLanguageCode = "en";
        }
        // The short code is stored apart from the raw selection saved above: for "es-rES" the raw
        // value is kept under the preference key, while the code stored here is "es".
        ContinuousCarePrefs.setLanguageCode(context, newLanguageCode);



        // Setting the JVM default and AppUtils.currentLocale makes locale-sensitive calls
        // elsewhere, such as toLowerCase without an explicit locale, follow the selection from now
        // on.
        Locale.setDefault(locale);
        AppUtils.currentLocale = locale;
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // The new locale reaches resources through the returned context; callers must use it for
        // lookups that should appear in the chosen language.
        context = context.createConfigurationContext(config);
        config.setLayoutDirection(locale);
        String logMessage = "updateResourcesLegacyout" + locale;

        return context;
    }


    /**
     * A null listener never stops the copy. The percentage uses integer division, so 74.9% counts
     * as 74. Example with total 512000: at 300000 bytes the progress is 58 and a false from the
     * listener stops; at 400000 it is 78 and the copy goes on. total must be nonzero, which
     * copyStream ensures by substituting 512000.
     */
    public static boolean shouldStopLoading(IoUtils.CopyListener listener, int current, int total) {
        if (listener != null) {
            boolean shouldContinue = listener.onBytesCopied(current, total);
            // Stop only when copying may not go on and less than 75% is done.
            if (!shouldContinue && current * 100 / total < 75) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads to end of stream into a chain of growing buffers kept in a queue and joins them once
     * at the end, so no data is copied while reading. The stream is not closed here.
     * MAX_BUFFER_SIZE bounds the total so the result fits in a single array.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8;
        Queue<byte[]> buffers = new ArrayDeque<>(20);
        // Integer.highestOneBit(0) is 0, so this is min(8192, max(128, 0)) and the first buffer
        // always holds 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalBytesRead = 0;

        // The loop ends either at end of stream, through the return inside, or once
        // MAX_BUFFER_SIZE bytes have been read.
        while (totalBytesRead < MAX_BUFFER_SIZE) {
            // Read as much data as possible into the current buffer.
            byte[] buf = new byte[Math.min(bufferSize, MAX_BUFFER_SIZE - totalBytesRead)];
            buffers.add(buf);

            int bytesToRead = buf.length;
            // Counts the bytes filled in the current buffer; read may return fewer bytes than
            // asked, so the inner loop keeps reading until the buffer is full or the stream ends.
            int nullsWritten = 0;
            while (nullsWritten < bytesToRead) {
                int bytesRead = inputStream.read(buf, nullsWritten, bytesToRead - nullsWritten);
                // At end of stream the current buffer may be only partly filled; joinBuffers
                // copies just totalBytesRead bytes, so the unfilled tail is dropped.
                if (bytesRead == -1) {
                    // Finished reading the input stream.
                    return joinBuffers(buffers, totalBytesRead);
                }
                nullsWritten += bytesRead;
                totalBytesRead += bytesRead;
            }

            // Allocate a larger buffer: four times while small, then twice, clamped to the int range.
            long nextSize = (long) bufferSize * (bufferSize < 4096 ? 4 : 2);
            // Computing in long lets the multiplication exceed int before clamping. Starting from
            // 128 the sizes run 512, 2048, 8192 (2048 is still below 4096, so it is multiplied by
            // four), then 16384, 32768 and so on.
            if (nextSize > Integer.MAX_VALUE) {
                bufferSize = Integer.MAX_VALUE;
            } else if (nextSize < Integer.MIN_VALUE) {
                bufferSize = Integer.MIN_VALUE;
            } else {
                bufferSize = (int) nextSize;
            }
        }
        // Reached only after exactly MAX_BUFFER_SIZE bytes; one extra read tells input that just
        // fills the cap from larger input, which throws OutOfMemoryError.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinBuffers(buffers, MAX_BUFFER_SIZE);
    }

    /**
     * True only when the intent is not the direct-boot receive action and its extras hold
     * "google.c.a.e" with the text "1"; a null intent or missing extras give false.
     */
    public static boolean isAnalyticsMessage(Intent intent) {
        if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                return "1".equals(extras.getString("google.c.a.e"));
            }
        }
        return false;
    }

    /**
     * entryJson supplies the entry's "fields" values. templateJson supplies "trackableId" and the
     * template "fields" with labels and options; it must be non-null once entryJson is. The model
     * is returned unchanged on a null entry, a blank trackableId or an empty or missing "fields"
     * array. A null model is replaced by a new one first, so the result is never null.
     */
    public static IndividualTrackerLogModel buildTrackerLogModel(IndividualTrackerLogModel trackerLogModel, JSONObject entryJson, JSONObject templateJson) {
        if (trackerLogModel == null) {
            trackerLogModel = new IndividualTrackerLogModel();
        }
        if (entryJson == null) {
            return trackerLogModel;
        }
        // The tracker type comes from the template, not from the entry. optString gives "" for a
        // missing key, which the blank check below turns into an early return.
        String trackableId = templateJson.optString("trackableId");
        if (trackableId.trim().isEmpty()) {
            return trackerLogModel;
        }
        // The branch decides which fields are read: Appetite reads two entry fields, the listed
        // symptoms read only their scale field, and every other id reads a single primary field.
        switch (trackableId) {
            case "56": // Appetite
                if (entryJson.optJSONArray("fields") == null || entryJson.optJSONArray("fields").length() == 0) {
                    return trackerLogModel;
                }
                String appetiteField = getPrimaryFieldName(trackableId);
                String scaleField = getSecondaryFieldName(trackableId);
                JSONObject scaleFieldJson = null;
                JSONObject appetiteFieldJson = null;
                // Fields are matched by name ignoring case; when two fields share a name the later
                // one wins, because the loop keeps overwriting the match.
                for (int index = 0; index < entryJson.optJSONArray("fields").length(); index++) {
                    JSONObject fieldJson = entryJson.optJSONArray("fields").optJSONObject(index);
                    if (scaleField.equalsIgnoreCase(fieldJson.optString("name"))) {
                        scaleFieldJson = fieldJson;
                    } else if (appetiteField.equalsIgnoreCase(fieldJson.optString("name"))) {
                        appetiteFieldJson = fieldJson;
                    }
                }
                // The label comes from the template option whose value equals the scale value, for
                // example option {value "3", label "Good"} with scaleValue "3" gives "Good". The
                // same label goes into data and dataFour, while dataTwo and dataThree hold the raw
                // appetite and scale values; both fields are read, so the entry is expected to
                // carry both.
                String optionLabel = findOptionLabel(templateJson.optJSONArray("fields"), scaleFieldJson);
                trackerLogModel.setData(optionLabel);
                trackerLogModel.setDataTwo(appetiteFieldJson.optString("value"));
                trackerLogModel.setDataThree(scaleFieldJson.optString("value"));
                trackerLogModel.setDataFour(optionLabel);

                return trackerLogModel;
            case "57": // Fatigue
            case "58": // Blurred Vision
            case "60": // Shortness Of Breath
            case "61": // Nausea / Vomiting
            case "62": // Headache
            case "63": // Chest Pain
            case "65": // Edema Formation
            case "66": // Sleeping Problem
            case "67": // Constipation
            case "68": // Muscle Cramps
            case "69": // Persistent Itching
            case "71": // Hypoglycemia Episode
                if (entryJson.optJSONArray("fields") == null || entryJson.optJSONArray("fields").length() == 0) {
                    return trackerLogModel;
                }
                // For every id in this group except "71" the field is "scaleValue"; for "71" it is
                // "glycemiaepisode".
                String secondaryField = getSecondaryFieldName(trackableId);
                JSONObject secondFieldsToDisplay = null;
                for (int i = 0; i < entryJson.optJSONArray("fields").length(); i++) {
                    JSONObject fieldJson = entryJson.optJSONArray("fields").optJSONObject(i);
                    if (secondaryField.equalsIgnoreCase(fieldJson.optString("name"))) {
                        secondFieldsToDisplay = fieldJson;

                    }
                }
                String symptomLabel = findOptionLabel(templateJson.optJSONArray("fields"), secondFieldsToDisplay);
                trackerLogModel.setData(symptomLabel);
                // Writing "" instead of skipping dataTwo replaces whatever a model passed in from
                // an earlier call held there.
                trackerLogModel.setDataTwo("");
                trackerLogModel.setDataThree(secondFieldsToDisplay.optString("value"));
                trackerLogModel.setDataFour(symptomLabel);

                return trackerLogModel;
            default:
                if (entryJson.optJSONArray("fields") == null || entryJson.optJSONArray("fields").length() == 0) {
                    return trackerLogModel;
                }
                // Only ids 51, 53, 54, 55, 59 and 64 have a primary field; any other id leaves
                // through the null check with the model unchanged.
                String primaryField = getPrimaryFieldName(trackableId);
                if (primaryField == null) {
                    return trackerLogModel;
                }
                JSONObject primaryFieldJson = null;
                for (int index = 0; index < entryJson.optJSONArray("fields").length(); index++) {
                    JSONObject fieldJson = entryJson.optJSONArray("fields").optJSONObject(index);
                    if (primaryField.equalsIgnoreCase(fieldJson.optString("name"))) {
                        primaryFieldJson = fieldJson;

                    }
                }
                // data gets the resolved label and dataTwo the raw value; dataThree and dataFour
                // are cleared so a reused model keeps no stale text.
                trackerLogModel.setData(findOptionLabel(templateJson.optJSONArray("fields"), primaryFieldJson));
                trackerLogModel.setDataTwo(primaryFieldJson.optString("value"));
                trackerLogModel.setDataThree("");
                trackerLogModel.setDataFour("");
                return trackerLogModel;
        }
    }
    /**
     * totalLength is the number of valid bytes and may be smaller than the sum of buffer lengths,
     * since the last buffer can be partly filled. Buffers are removed from the queue as they are
     * copied, so the queue is consumed, and it must hold enough buffers to cover totalLength. An
     * empty queue gives an empty array.
     */
    public static byte[] joinBuffers(Queue<byte[]> buffers, int totalLength) {
        if (buffers.isEmpty()) {
            return new byte[0];
        }

        // A first buffer longer than totalLength is cut by copyOf below, and then remaining is
        // negative, so the loop does not run: 50 valid bytes in a 128-byte buffer give a 50-byte
        // result.
        byte[] result = buffers.remove();
        if (result.length == totalLength) {
            // If the first buffer contains all the data, return it directly.
            return result;
        }

        int remaining = totalLength - result.length;
        result = java.util.Arrays.copyOf(result, totalLength);
        // Each later buffer is copied at offset totalLength - remaining, and the last one only in
        // part. Example with buffers of 128 and 512 bytes and totalLength 300: copyOf keeps the
        // first 128 bytes, remaining is 172, and 172 bytes of the second buffer go to offset 128.
        while (remaining > 0) {
            byte[] buf = buffers.remove();
            int newRemaining = remaining - buf.length;
            System.arraycopy(
                    buf, 0, result,
                    totalLength - remaining,
                    newRemaining >= 0 ? buf.length : remaining);
            remaining = newRemaining;
        }
        return result;
    }

    /**
     * Builds a left-to-right gradient from a color array resource: Appetite takes the positive
     * array, the symptom ids listed below take the negative one. A null or blank id gives null.
     */
    public static Drawable createSeekBarGradient(Context context, String trackableId) {
        Boolean isPositive = null;
        if (trackableId == null || trackableId.trim().isEmpty()) {
            return null;
        }

        int[] intArray;
        switch (trackableId) {
            case "48":// Pain
            case "49":// Joint Stiffness
            case "55":// Thirst
            case "57":// Fatigue
            case "58":// Blurred Vision
            case "60":// Shortness Of Breath
            case "61":// Nausea / Vomiting
            case "62":// Headache
            case "63":// Chest Pain
            case "65":// Edema Formation
            case "66":// Sleeping Problem
            case "67":// Constipation
            case "68":// Muscle Cramps
            case "69":// Persistent Itching
            case "70":// Surgical Pain
            case "71":// Hypoglycemia Episode
                isPositive = Boolean.FALSE;
                break;
            case "56":// Appetite
                isPositive = Boolean.TRUE;
                break;
            default:
                break;
        }
        // Ids outside the switch get an empty color array rather than null.
        if (isPositive == null) {
            intArray = new int[0];
        } else {
            // Each color is read with default 0, so a non-color item yields 0, fully transparent
            // black. The TypedArray is recycled right after reading and must not be used
            // afterwards.
            TypedArray obtainTypedArray = context.getResources().obtainTypedArray(isPositive.booleanValue() ? R.array.trackers_with_seek_bar_positive : R.array.trackers_with_seek_bar_negative);

            intArray = new int[obtainTypedArray.length()];
            for (int i = 0; i < obtainTypedArray.length(); i++) {
                intArray[i] = obtainTypedArray.getColor(i, 0);
            }
            obtainTypedArray.recycle();
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArray);
        // A 50dp corner radius rounds both ends of the track.
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(50.0f, context.getResources()));
        return gradientDrawable;
    }

    /**
     * Parses the stored template only while the cache is empty and returns the cached map
     * afterwards. On IOException the field stays null, so the method returns null and the next
     * call tries the parse again.
     */
    public static Map<String, TrackableModel> loadTrackables() {
        ObjectMapper mapper;
        String response;
        try {
            if (trackablesMap == null) {
                mapper = AppController.getObjectMapper();
                response = ContinuousCarePrefs.getTrackerTemplate(AppController.getAppContext());

            } else {
                return trackablesMap;
            }
            // An instance of TrackableCache is passed to readValue to describe the target map
            // type; the unchecked cast relies on it producing a map of TrackableModel values.
            trackablesMap = (Map<String, TrackableModel>) mapper.readValue(response, new TrackableCache());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return trackablesMap;
    }

    /**
     * The value 0 is treated as no color and reported as dark. Otherwise luminance above 0.5
     * counts as light: white (1.0) is light, black (0.0) is not. calculateLuminance looks only at
     * the RGB channels, so other transparent colors are judged by those alone.
     */
    public static boolean isLightColor(int i) {
        if (i == 0) {
            return false;
        }
        return ColorUtils.calculateLuminance(i) > 0.5d;
    }


    /**
     * The alpha passed on is foregroundColor's own alpha scaled by alphaFactor and rounded: alpha
     * 200 with alphaFactor 0.5 gives 100.
     */
    public static int withAlphaFactor(int backgroundColor, int foregroundColor, float alphaFactor) {
        // With an opaque backgroundColor the result is opaque too, because compositing over full
        // alpha always gives alpha 255.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(foregroundColor, Math.round(alphaFactor * Color.alpha(foregroundColor))), backgroundColor);
    }

    public static boolean isRtl(View view) {
        // 1 is the resolved right-to-left layout direction constant of ViewCompat.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * A stateful list is collapsed to the single color for the current combined state, so the tint
     * does not follow later state changes until this method or updateIconTint runs again. A
     * stateless list, or null, which clears the tint, is applied as it is. The mode is changed
     * only when one is given.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // mutate gives this button its own drawable state, so the tint does not spread to
            // other views that share the same drawable resource.
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(mergeDrawableStates(textInputLayout, checkableImageButton), colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate may return the same instance; the drawable is set back only when it is a new
        // object, so the button holds the tinted copy.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }
    /**
     * Re-applies only a stateful list for the current states; a null or stateless list leaves the
     * drawable untouched. Called after state changes so the frozen color from applyIconTint is
     * refreshed.
     */
    public static void updateIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int colorForState = colorStateList.getColorForState(mergeDrawableStates(textInputLayout, checkableImageButton), colorStateList.getDefaultColor());
            Drawable mutate = drawable.mutate();
            mutate.setTintList(ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(mutate);
        }
    }

    /**
     * The merged array lists the layout's states followed by the button's, with duplicates kept;
     * for example layout {focused} and button {pressed} give {focused, pressed}, so a color tied
     * to either state can match.
     */
    public static int[] mergeDrawableStates(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton) {
        int[] layoutStates = textInputLayout.getDrawableState();
        int[] buttonStates = checkableImageButton.getDrawableState();
        int length = layoutStates.length;
        int[] mergedStates = Arrays.copyOf(layoutStates, layoutStates.length + buttonStates.length);
        System.arraycopy(buttonStates, 0, mergedStates, length, buttonStates.length);
        return mergedStates;
    }

    /**
     * Returns quietly when the default FirebaseApp is not initialized, which getInstance signals
     * with IllegalStateException. Otherwise selected string extras are copied into a payload under
     * short keys and logged with origin "fcm" through AnalyticsConnector.
     */
    public static void logNotificationEvent(String event, Bundle extras) {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.");
            return;
        }
        if (extras == null) {
            // Null extras are treated as an empty bundle, so every lookup below misses and at most
            // the message type entry is added.
            extras = new Bundle();
        }
        Bundle scionPayload = new Bundle();
        // The composer id and label are copied whenever they are present, even empty, while the
        // message label and channel below are skipped when empty.
        String composerId = extras.getString("google.c.a.c_id");
        if (composerId != null) {
            scionPayload.putString("_nmid", composerId);
        }
        String composerLabel = extras.getString("google.c.a.c_l");
        if (composerLabel != null) {
            scionPayload.putString("_nmn", composerLabel);
        }
        String messageLabel = extras.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(messageLabel)) {
            scionPayload.putString("label", messageLabel);
        }
        String messageChannel = extras.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(messageChannel)) {
            scionPayload.putString("message_channel", messageChannel);
        }
        // A topic is added only when "from" starts with "/topics/".
        String topic = getTopicFromBundle(extras);
        if (topic != null) {
            scionPayload.putString("_nt", topic);
        }
        String messageTime = extras.getString("google.c.a.ts");
        if (messageTime != null) {
            // The timestamp must be a decimal integer string: "123" is stored as 123, while "12a"
            // is logged and left out and the rest of the payload is still built. The device-time
            // value below follows the same rule.
            try {
                scionPayload.putInt("_nmt", Integer.parseInt(messageTime));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }
        String useDeviceTime;
        // Both branches give null when the key is missing, so a missing key and an explicitly null
        // value are handled alike.
        if (extras.containsKey("google.c.a.udt")) {
            useDeviceTime = extras.getString("google.c.a.udt");
        } else {
            useDeviceTime = null;
        }
        if (useDeviceTime != null) {
            try {
                scionPayload.putInt("_ndt", Integer.parseInt(useDeviceTime));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
            }
        }
        // NotificationParams decides between "display" and "data", but the type is attached only
        // for the events "_nr" and "_nf".
        String messageType = NotificationParams.isNotification(extras) ? "display" : "data";
        if ("_nr".equals(event) || "_nf".equals(event)) {
            scionPayload.putString("_nmc", messageType);
        }
        // The payload is printed only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Logging to scion event=" + event + " scionPayload=" + scionPayload);
        }
        FirebaseApp app = FirebaseApp.getInstance();
        // A missing analytics connector is only logged; the event is then dropped.
        AnalyticsConnector analytics = app.get(AnalyticsConnector.class);
        if (analytics != null) {
            analytics.logEvent("fcm", event, scionPayload);
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
        }
    }

    public static Component<?> createVersionComponent(String name, String version) {
        return LibraryVersionComponent.create(name, version);
    }

    /**
     * Delegates to Universal Image Loader's factory; tasksProcessingType chooses FIFO or LIFO
     * ordering for queued tasks.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
    }

    public static Component<?> createContextVersionComponent(String name, LibraryVersionComponent.VersionExtractor<Context> versionExtractor) {
        return LibraryVersionComponent.fromContext(name, versionExtractor);
    }

    /**
     * External storage is used only when preferExternal is set, the state is exactly "mounted" and
     * the write permission is granted. In every other case the internal
     * cache is used. Never returns null.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        String externalStorageState = "";
        try {
            // If the state lookup throws NullPointerException or IncompatibleClassChangeError, the
            // state stays "", which fails the "mounted" check and leads to the internal cache.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError e) {}
        File cacheDir;
        if (preferExternal && "mounted".equals(externalStorageState)
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // The external path is the external storage root followed by Android/data/<package
            // name>/cache.
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            // The .nomedia marker is created only when this call creates the directory; an
            // existing directory is used as it is, and a failure to create the marker is logged
            // without giving up the directory.
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    try {
                        new File(cacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        L.i("Can't create \".nomedia\" file in application external cache directory");
                    }
                } else {
                    L.w("Unable to create external cache directory");
                    // A directory that cannot be created is dropped, which sends the method to the
                    // internal cache below.
                    cacheDir = null;
                }
            }
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            // The last fallback builds the path /data/data/<package name>/cache/ as a File without
            // creating the directory.
            String cacheDirPath = StringUtils.createBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString();
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }

    public static int resolveThemeColorAttr(View view, int attrResId) {
        // The view's canonical class name becomes part of the error message that requireThemeColor
        // throws when the attribute is not set.
        return requireThemeColor(view.getContext(), attrResId, view.getClass().getCanonicalName());
    }
    public static int getThemeColor(Context context, int attribute, int defaultValue) {
        // resolveThemeValue follows references, so data is the final value, an ARGB int for a
        // color attribute; an attribute the theme lacks gives defaultValue.
        TypedValue value = resolveThemeValue(context, attribute);
        return value != null ? value.data : defaultValue;
    }
    public static TypedValue resolveThemeValue(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows attribute and resource references to the final value; false
        // from resolveAttribute means the theme has no value, reported as null.
        boolean resolved = context.getTheme().resolveAttribute(attribute, typedValue, true);
        return resolved ? typedValue : null;
    }

    /**
     * A resource reference is loaded through AppCompatResources so color state list resources
     * resolve; an inline color, a zero id or a failed lookup falls back to the array's own
     * getColorStateList.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray a1Var, int i) {
        if (a1Var.hasValue(i)) {
            int resourceId = a1Var.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return a1Var.getColorStateList(i);
    }



    /**
     * Same lookup order as resolveColorStateList, applied to drawables: a resource id through
     * AppCompatResources first, then the array's own getDrawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Null when either the list or the mode is missing. The color is taken for the drawable's
        // current state with default 0, so the filter must be rebuilt when that state changes.
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

    /**
     * trackableId must be non-null, since a switch on a null String throws NullPointerException.
     * Returns the entry field holding the choice for each tracker, or null for ids without one,
     * which sends buildTrackerLogModel's default branch to its early return.
     */
    public static String getPrimaryFieldName(String trackableId) {
        switch (trackableId) {
            case "51": // Blood Ketone
                return "ketoneType";
            case "53": // Urine Glucose
                return "urineGlucoseType";
            case "54": // Urine Output
                return "UrineOutputType";
            case "55": // Thirst
                return "Thirst";
            case "56": // Appetite
                return "Appetite";
            case "59": // Sores Not Healing
                return "SoresNotHealing";
            case "64": // Melena
                return "Melena";
            default:
                return null;
        }
    }

    /**
     * Every id that buildTrackerLogModel routes to its symptom branch has a name here, along with
     * Appetite; other ids give null. The non-null rule of getPrimaryFieldName applies.
     */
    public static String getSecondaryFieldName(String trackableId) {
        switch (trackableId) {
            case "56": // Appetite
            case "57": // Fatigue
            case "58": // Blurred Vision
            case "60": // Shortness Of Breath
            case "61": // Nausea / Vomiting
            case "62": // Headache
            case "63": // Chest Pain
            case "65": // Edema Formation
            case "66": // Sleeping Problem
            case "67": // Constipation
            case "68": // Muscle Cramps
            case "69": // Persistent Itching
                return "scaleValue";
            case "71": // Hypoglycemia Episode
                return "glycemiaepisode";
            default:
                return null;
        }
    }

    /**
     * Names the entry field that holds the measured value for four trackers; other ids give null,
     * and a null id throws as in the switches above.
     */
    public static String getValueFieldName(String trackableId) {
        switch (trackableId) {
            case "51": // Blood Ketone
                return "ketoneValue";
            case "53": // Urine Glucose
                return "urineGlucoseValue";
            case "54": // Urine Output
                return "UrineOutputValue";
            case "55": // Thirst
                return "quantity";
            default:
                return null;
        }
    }

    /**
     * Covers pairing requests, adapter on/off changes, connection state changes and location
     * provider changes; registering a receiver with this filter is left to the caller.
     */
    public static IntentFilter createBluetoothIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        return intentFilter;
    }

    /**
     * Finds the template field with the entry's name, ignoring case. With options, the trimmed
     * label of the first option whose value equals the entry value, ignoring case, is returned:
     * options [{value "2", label " Mild "}] with value "2" give "Mild". Without options the
     * trimmed template label is returned, or the entry value when that label is blank. "" is
     * returned when any argument is empty or nothing matches.
     */
    public static String findOptionLabel(JSONArray templateFields, JSONObject entryField) {
        if (templateFields != null && templateFields.length() != 0 && entryField != null && !entryField.optString("name").trim().isEmpty()) {
            String fieldName = entryField.optString("name");
            String fieldValue = entryField.optString("value");
            for (int i = 0; i < templateFields.length(); i++) {
                JSONObject templateField = templateFields.optJSONObject(i);
                if (templateField != null && templateField.optString("name").equalsIgnoreCase(fieldName)) {
                    // A matching field without options returns at once, so later template fields
                    // with the same name are never checked.
                    if (templateField.optJSONArray("options") == null || templateField.optJSONArray("options").length() == 0) {
                        String templateLabel = templateField.optString("label").trim();
                        return !templateLabel.isEmpty() ? templateLabel : fieldValue;
                    }
                    JSONArray options = templateField.optJSONArray("options");
                    for (int optionIndex = 0; optionIndex < options.length(); optionIndex++) {
                        JSONObject option = options.optJSONObject(optionIndex);
                        if (option != null && option.optString("value").equalsIgnoreCase(fieldValue)) {
                            return option.optString("label").trim();
                        }
                    }
                    // When no option matched, the search goes on with later template fields of the
                    // same name before falling back to "".
                    continue;
                }
            }
        }
        return "";
    }

    /**
     * rblueson and rbluesoff are string resource ids for the first two dialog texts; the last two
     * texts are fixed resources. context is cast to BaseActivity, so it must be one, and the
     * dialog is shown only while that activity is not destroyed. Its button handling goes to a
     * TrackerLogLauncher built from context and activity.
     */
    public static void showSyncDialog(int rblueson, int rbluesoff, Context context, final String activity) {
        String strONEVIEWPOP = context.getResources().getString(rblueson);

        String strMybpW = context.getResources().getString(rbluesoff);
        String strTWOVIEWPOP = context.getResources().getString(R.string.my_devices_sync_dialog_go_to_tracker);
        String strTHREEVIEWPOP = context.getResources().getString(R.string.my_devices_sync_dialog_ok);

        String[] buttonStrings = new String[]{strONEVIEWPOP, strMybpW, strTWOVIEWPOP, strTHREEVIEWPOP};
        int colorTxt = context.getResources().getColor(R.color.app_label_color);
        int colorBtn = context.getResources().getColor(R.color.app_label_color_secondary);
        int colorWhite = context.getResources().getColor(R.color.app_label_color);
        int colorBG = context.getResources().getColor(R.color.app_label_color);
        // Order matters to the dialog: the first, third and fourth entries all use
        // app_label_color, and only the second uses the secondary label color.
        int[] colors = new int[]{colorTxt, colorBtn, colorWhite, colorBG};
        FourViewDialog fourBtnDialog = new FourViewDialog(context, buttonStrings, colors, new TrackerLogLauncher(context, activity));
        Window window = fourBtnDialog.getWindow();
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);

        if (!((BaseActivity) context).isDestroyed()) {
            fourBtnDialog.show();
        }
    }


    /**
     * Scans "branches" for the entry whose id equals branchId and fills a BranchModel from it;
     * keys that are missing or null leave fields unset. Returns null when no entry matches or
     * "branches" is absent; when several entries match, the last one wins. The activity argument
     * is stored as the service id, and context only supplies the "to" text for the unavailable
     * dates.
     */
    public static BranchModel parseBranch(String branchId, String response, String activity, Activity context) {
        JSONObject jsonObject = null;
        JSONArray jsonArrayBranches = null;
        BranchModel branchModel = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
                if (!AppUtils.hasNonNullKey(jsonObject, "branches")) {

                } else {
                    jsonArrayBranches = jsonObject.optJSONArray("branches");
                    // A JSONException on one branch is printed and the loop moves on to the next
                    // entry.
                    if (jsonArrayBranches.length() > 0) {
                        for (int i = 0; i < jsonArrayBranches.length(); i++) {
                            JSONObject jsonObjectBranch = null;
                            try {
                                jsonObjectBranch = jsonArrayBranches.getJSONObject(i);
                                if (!AppUtils.hasNonNullKey(jsonObjectBranch, "id")) {


                                } else {
                                    String strBranchID = jsonObjectBranch.optString("id");

                                    if (branchId.equals(strBranchID)) {
                                        branchModel = new BranchModel();
                                        branchModel.setId(jsonObjectBranch.optString("id"));
                                        branchModel.setServiceId(activity);
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "name")) {
                                        } else
                                            branchModel.setName(jsonObjectBranch.optString("name"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "address")) {
                                        } else
                                            branchModel.setAddress(jsonObjectBranch.optString("address"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "zip")) {
                                        } else
                                            branchModel.setZip(jsonObjectBranch.optString("zip"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "city")) {
                                        } else
                                            branchModel.setCity(jsonObjectBranch.optString("city"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "state")) {
                                        } else
                                            branchModel.setState(jsonObjectBranch.optString("state"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "country")) {
                                        } else
                                            branchModel.setCountry(jsonObjectBranch.optString("country"));
                                        if (!AppUtils.hasNonNullKey(jsonObjectBranch, "locationMapUrl")) {
                                        } else
                                            branchModel.setLocationMapUrl(jsonObjectBranch.optString("locationMapUrl"));
                                        if (AppUtils.hasNonNullKey(jsonObjectBranch, "latitude")) {
                                            branchModel.setLatitude(jsonObjectBranch.optDouble("latitude"));
                                        }
                                        if (AppUtils.hasNonNullKey(jsonObjectBranch, "longitude")) {
                                            branchModel.setLongitude(jsonObjectBranch.optDouble("longitude"));
                                        }

                                            // The unavailable dates come from the "timings" array
                                            // of the same response, through parseUnavailableSlots.
                                            branchModel.setUnavailable(parseUnavailableSlots(response,branchId, context));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            }

        return branchModel;
    }

    /**
     * Acts only when "status" is true and "congratulatoryMessage" is non-null; both messages may
     * be shown, the no-breach one first, and blank texts are skipped. Any exception, a parse error
     * included, is swallowed, so nothing is shown then.
     */
    public static void handleSuccessResponse(String response, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status") && jsonObject.optBoolean("status")
                    && AppUtils.hasNonNullKey(jsonObject, "congratulatoryMessage")) {
                JSONObject jsonObjectMessages = jsonObject.optJSONObject("congratulatoryMessage");
                if (AppUtils.hasNonNullKey(jsonObjectMessages, "noBreachMessage")) {
                    String message = jsonObjectMessages.optString("noBreachMessage");
                    if (message != null && message.trim().length() != 0) {
                        AppUtils.showMessage(activity, message);
                    }
                }
                if (AppUtils.hasNonNullKey(jsonObjectMessages, "fullAdherenceMessage")) {
                    String message = jsonObjectMessages.optString("fullAdherenceMessage");
                    if (message != null && message.trim().length() != 0) {
                        AppUtils.showMessage(activity, message);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * jsonObject must be non-null. viewType is always 1, and keys that are missing leave the
     * model's defaults in place.
     */
    public static AskQuestionModel parseAskQuestion(JSONObject jsonObject) {
        jsonObject.toString();
        AskQuestionModel askQuestionModel = new AskQuestionModel();
        askQuestionModel.setViewType(1);
        if (jsonObject.has("id")) {
            askQuestionModel.setId(jsonObject.optString("id"));
        }
        if (jsonObject.has("title")) {
            askQuestionModel.setTitle(jsonObject.optString("title"));
        }
        if (jsonObject.has("questionStatus")) {
            askQuestionModel.setStatus(jsonObject.optString("questionStatus"));
        }
        if (jsonObject.has("questionStatusName")) {
            askQuestionModel.setQuestionStatusName(jsonObject.optString("questionStatusName"));
        }
        if (jsonObject.has("questionStatusPatientDisplay")) {
            askQuestionModel.setQuestionStatusPatientDisplay(jsonObject.optString("questionStatusPatientDisplay"));
        }
        // hasNonNullKey also rejects explicit JSON null, so a null thankDoctor, questionType or
        // approvedStatus leaves the model default instead of a coerced value.
        if (jsonObject.has("thankDoctor") && AppUtils.hasNonNullKey(jsonObject, "thankDoctor")) {
            askQuestionModel.setThankDoctor(jsonObject.optBoolean("thankDoctor"));
        }
        if (jsonObject.has("questionType") && AppUtils.hasNonNullKey(jsonObject, "questionType")) {
            askQuestionModel.setQuestionType(jsonObject.optInt("questionType"));
        }
        if (jsonObject.has("approvedStatus") && AppUtils.hasNonNullKey(jsonObject, "approvedStatus")) {
            askQuestionModel.setApprovedStatus(jsonObject.optInt("approvedStatus"));
        }
        if (jsonObject.has("patientMonitorTeam") && AppUtils.hasNonNullKey(jsonObject, "patientMonitorTeam")) {
            try {
                askQuestionModel.setPatientMonitorTeamName(jsonObject.getJSONObject("patientMonitorTeam").optString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("isOverDue")) {
            askQuestionModel.setIsOverDue(jsonObject.optBoolean("isOverDue"));
        }
        if (jsonObject.has("dateCreatedTimezone")) {
            askQuestionModel.setDateCreatedTimezone(jsonObject.optString("dateCreatedTimezone"));
        }
        if (jsonObject.optJSONObject("organization") != null) {
            JSONObject jsonObjectOrganization = null;
            try {
                jsonObjectOrganization = jsonObject.getJSONObject("organization");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // optJSONObject was checked above, so the organization object is present here and its
            // logo, id and name fill the model.
            askQuestionModel.setLogoUrl(jsonObjectOrganization.optString("logo"));
            askQuestionModel.setOrganizationId(jsonObjectOrganization.optString("id"));
            askQuestionModel.setDrName(jsonObjectOrganization.optString("name"));
        }
        // Runs after the organization block, so when assignedTo is present its profileImg replaces
        // the organization logo. A non-object assignedTo becomes an empty object, which sets both
        // name and logo to "" because optString defaults to "".
        if (AppUtils.hasNonNullKey(jsonObject, "assignedTo")) {
            try {
                JSONObject jsonObjectAssignedTo = jsonObject.optJSONObject("assignedTo");
                if (jsonObjectAssignedTo == null) {
                    jsonObjectAssignedTo = new JSONObject();
                }
                askQuestionModel.setAssignedToName(jsonObjectAssignedTo.optString("name"));
                askQuestionModel.setLogoUrl(jsonObjectAssignedTo.optString("profileImg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return askQuestionModel;
    }

    public static String getTopicFromBundle(Bundle extras) {
        // Only a sender starting with "/topics/" counts as a topic, and it is returned whole,
        // prefix included: "/topics/news" stays "/topics/news".
        String from = extras.getString("from");
        return from == null || !from.startsWith("/topics/") ? null : from;
    }

    /**
     * Inverse of getTrackableName: the name is trimmed and lower-cased, so " Blood Pressure "
     * gives "1". "mood" and "insomnia" are aliases for 50 and 66. A null, blank or unlisted name
     * gives "-1".
     */
    public static String getTrackerType(String trackableName) {
        if (trackableName != null && !trackableName.trim().isEmpty()) {
            String name = trackableName.trim().toLowerCase();
            switch (name) {
                case "sores not healing":
                    return "59";
                case "potassium":
                    return "26";
                case "alkaline phosphatase":
                    return "38";
                case "cholesterol":
                    return "7";
                case "skin condition":
                    return "21";
                case "constipation":
                    return "67";
                case "blood pressure":
                    return "1";
                case "thyroid":
                    return "9";
                case "height":
                    return "45";
                case "headache":
                    return "62";
                case "melena":
                    return "64";
                case "fatigue":
                    return "57";
                case "albumin":
                    return "39";
                case "sodium":
                    return "25";
                case "phosphate":
                    return "42";
                case "thirst":
                    return "55";
                case "prolactin":
                    return "47";
                case "weight":
                    return "2";
                case "uac ratio":
                    return "72";
                case "anti-ccp":
                    return "19";
                case "blood ketone":
                    return "51";
                case "waist measurement":
                    return "20";
                case "total protein":
                    return "40";
                case "upc ratio":
                    return "30";
                case "urine glucose":
                    return "53";
                case "rf":
                    return "18";
                case "crp":
                    return "17";
                case "ecg":
                    return "52";
                case "esr":
                    return "16";
                case "ggt":
                    return "37";
                case "inr":
                    return "12";
                case "rbc":
                    return "24";
                case "wbc":
                    return "22";
                case "food":
                    return "6";
                case "mood":
                case "mood tracker":
                    return "50";
                case "pain":
                    return "48";
                case "sgot":
                    return "35";
                case "sgpt":
                    return "36";
                case "urea":
                    return "13";
                case "hba1c":
                    return "11";
                case "pulse":
                    return "8";
                case "sleep":
                    return "5";
                case "temperature":
                    return "43";
                case "urine output":
                    return "54";
                case "bicarbonate":
                    return "28";
                case "calcium":
                    return "41";
                case "insomnia":
                case "sleeping problem":
                    return "66";
                case "peak expiratory flow":
                    return "46";
                case "blood urea nitrogen":
                    return "29";
                case "blurred vision":
                    return "58";
                case "oxygen level":
                    return "15";
                case "uric acid in blood":
                    return "31";
                case "chest pain":
                    return "63";
                case "nausea / vomiting":
                    return "61";
                case "respiratory rates":
                    return "44";
                case "muscle cramps":
                    return "68";
                case "24 hour urine protein":
                    return "32";
                case "appetite":
                    return "56";
                case "persistent itching":
                    return "69";
                case "blood sugar":
                    return "3";
                case "creatinine":
                    return "14";
                case "joint stiffness":
                    return "49";
                case "hypoglycemia episode":
                    return "71";
                case "shortness of breath":
                    return "60";
                case "chloride":
                    return "27";
                case "bilirubin":
                    return "34";
                case "haemoglobin":
                    return "10";
                case "edema formation":
                    return "65";
                case "platelet":
                    return "23";
                case "exercise":
                    return "4";
                default:
                    return "-1";
            }
        }
        return "-1";
    }

    public static TrackableModel getTrackable(String trackableId) {
        try {
            // A numeric id is normalized through parseInt, so "007" becomes "7" and then
            // "Cholesterol", the map key. A non-numeric value stays as it is, so a display name
            // such as "Weight" works directly as the key.
            trackableId = getTrackableName("" + Integer.parseInt(trackableId));
        } catch (NumberFormatException e) {}
        Map<String, TrackableModel> trackableMap = loadTrackables();
        // Null when the template could not be loaded or has no entry under that name.
        if (trackableMap != null && trackableMap.containsKey(trackableId)) {
            return trackableMap.get(trackableId);
        }
        return null;
    }

    public static int getTrackerResourceId(String trackableId, Context context) {
        // The drawable name is built from the display name: "Nausea / Vomiting" lower-cases to
        // "nausea / vomiting", and replacing each space and slash gives "trk_nausea___vomiting"; a
        // blank name gives just "trk_".
        String trackerName = AppUtils.getTrackableDisplayName(context, trackableId);
        String name = trackerName == null || trackerName.trim().isEmpty() ? "" : trackerName;
        // Resource names are "trk_" plus the lower-cased name with spaces, dashes and slashes replaced.
        return AppUtils.getDrawableId(StringUtils.createBuilder("trk_").append(name.trim().toLowerCase().replaceAll("[\\s\\-\\/]", "_"))
                .toString(), AppController.getAppContext());
    }

    public static String getTrackableName(String trackableId) {
        // Ids are matched exactly, so "07" is not found; getTrackable normalizes through parseInt
        // first. Null, blank, "-1" and ids outside the table give "".
        if (trackableId != null && !trackableId.trim().isEmpty() && !"-1".equalsIgnoreCase(trackableId)) {
            switch (trackableId) {
                case "1":
                    return "Blood Pressure";
                case "2":
                    return "Weight";
                case "3":
                    return "Blood Sugar";
                case "4":
                    return "Exercise";
                case "5":
                    return "Sleep";
                case "6":
                    return "Food";
                case "7":
                    return "Cholesterol";
                case "8":
                    return "Pulse";
                case "9":
                    return "Thyroid";
                case "10":
                    return "Haemoglobin";
                case "11":
                    return "HbA1c";
                case "12":
                    return "INR";
                case "13":
                    return "Urea";
                case "14":
                    return "Creatinine";
                case "15":
                    return "Oxygen Level";
                case "16":
                    return "ESR";
                case "17":
                    return "CRP";
                case "18":
                    return "RF";
                case "19":
                    return "Anti-CCP";
                case "20":
                    return "Waist Measurement";
                case "21":
                    return "Skin Condition";
                case "22":
                    return "WBC";
                case "23":
                    return "Platelet";
                case "24":
                    return "RBC";
                case "25":
                    return "Sodium";
                case "26":
                    return "Potassium";
                case "27":
                    return "Chloride";
                case "28":
                    return "Bicarbonate";
                case "29":
                    return "Blood Urea Nitrogen";
                case "30":
                    return "UPC Ratio";
                case "31":
                    return "Uric Acid in Blood";
                case "32":
                    return "24 hour Urine Protein";
                case "34":
                    return "Bilirubin";
                case "35":
                    return "SGOT";
                case "36":
                    return "SGPT";
                case "37":
                    return "GGT";
                case "38":
                    return "Alkaline Phosphatase";
                case "39":
                    return "Albumin";
                case "40":
                    return "Total Protein";
                case "41":
                    return "Calcium";
                case "42":
                    return "Phosphate";
                case "43":
                    return "Temperature";
                case "44":
                    return "Respiratory Rates";
                case "45":
                    return "Height";
                case "46":
                    return "Peak Expiratory Flow";
                case "47":
                    return "Prolactin";
                case "48":
                    return "Pain";
                case "49":
                    return "Joint Stiffness";
                case "50":
                    return "Mood Tracker";
                case "51":
                    return "Blood Ketone";
                case "52":
                    return "ECG";
                case "53":
                    return "Urine Glucose";
                case "54":
                    return "Urine Output";
                case "55":
                    return "Thirst";
                case "56":
                    return "Appetite";
                case "57":
                    return "Fatigue";
                case "58":
                    return "Blurred Vision";
                case "59":
                    return "Sores Not Healing";
                case "60":
                    return "Shortness Of Breath";
                case "61":
                    return "Nausea / Vomiting";
                case "62":
                    return "Headache";
                case "63":
                    return "Chest Pain";
                case "64":
                    return "Melena";
                case "65":
                    return "Edema Formation";
                case "66":
                    return "Sleeping Problem";
                case "67":
                    return "Constipation";
                case "68":
                    return "Muscle Cramps";
                case "69":
                    return "Persistent Itching";
                case "70":
                    return "Surgical Pain";
                case "71":
                    return "Hypoglycemia Episode";
                case "72":
                    return "UAC Ratio";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * Builds the list of excluded (unavailable) date ranges of a branch from the "timings" array.
     *
     * @param jsonObject the response JSON as a string
     * @param branchId the branch to look up
     * @return the comma-separated ranges, or an empty string on a parse error
     */
    public static String parseUnavailableSlots(String jsonObject,String branchId, Activity context) {
        String strUnavailableStartEndDateTime = "";
        try {
            JSONObject jsonOBJTiming = null;
            jsonOBJTiming = new JSONObject(jsonObject);
            // "timings" is read only when a non-null "status" key exists; the status value itself
            // is not checked.
            if (!AppUtils.hasNonNullKey(jsonOBJTiming, "status")) {
            } else {
                JSONArray jsonArrayTimming = null;
                // getJSONArray throws when "timings" is missing or not an array, which ends in the
                // catch below and returns "".
                jsonArrayTimming = jsonOBJTiming.getJSONArray("timings");
                for (int i = 0; i < jsonArrayTimming.length(); i++) {
                    JSONObject jsonTiming = null;
                    jsonTiming = jsonArrayTimming.getJSONObject(i);
                    if (branchId.equals(jsonTiming.getString("branchId"))) {
                        JSONArray jsonArray = jsonTiming.getJSONArray("slots");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObjectTypes = jsonArray.getJSONObject(j);
                            // Only slots typed exactly "EXCLUSION" are listed; other types are
                            // skipped.
                            if (jsonObjectTypes.getString("type").equals("EXCLUSION")) {
                                if (strUnavailableStartEndDateTime.equals("")) {
                                } else {
                                    strUnavailableStartEndDateTime = strUnavailableStartEndDateTime + ", ";
                                }
                                // Each range is the start date, plus the app_text_to string and
                                // the end date when they differ; ranges are joined with ", ".
                                // Start S1 and end E1 followed by a one-day slot S2 give "S1 to
                                // E1, S2".
                                strUnavailableStartEndDateTime = strUnavailableStartEndDateTime + jsonObjectTypes.getString("startDate");
                                if (!jsonObjectTypes.getString("startDate").equals(jsonObjectTypes.getString("endDate"))) {
                                    strUnavailableStartEndDateTime = strUnavailableStartEndDateTime + " " + context.getResources().getString(R.string.app_text_to) + " " + jsonObjectTypes.getString("endDate");
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error discards the text built so far rather than returning a partial list.
            return "";
        }
        return strUnavailableStartEndDateTime;
    }

    /**
     * To check whether bluetooth is enabled or not
     */
    public static Boolean isBluetoothEnabled(Context context) {
        // The second getBluetoothAdapter call returns the adapter cached by the first; without an
        // adapter the answer is false.
        if (getBluetoothAdapter(context) == null) {
            return false;
        } else return getBluetoothAdapter(context).isEnabled();
    }

    /**
     * To check whether the device supports Bluetooth Low Energy
     */
    public static Boolean hasBluetoothLe(Context context) {
        if (context == null)
            return false;

        // Checks only that the hardware feature exists, not whether Bluetooth is on or an adapter
        // is reachable.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static Boolean hasBluetoothAdapter(Context context) {
        if (context == null)
            return false;
        // Also fills the static adapter cache as a side effect when the adapter is found.
        if (getBluetoothAdapter(context) == null)
            return false;

        return true;
    }
    public static boolean isLargeFont(Context context) {
        // Thresholds are inclusive: a scale of 2.0 counts as both large and extra large, while
        // 1.15 is neither.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
    public static boolean isExtraLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2f;
    }

    /**
     * Check whether the given string starts with the given prefix followed by "(" and
     * ends with ")"
     */
    public static boolean isWrappedBy(String value, String suffix) {
        // The "(" must follow the prefix directly: "rgb(1,2,3)" with "rgb" is true, but
        // "rgba(1,2,3,4)" with "rgb" is false. Both arguments must be non-null.
        return value.startsWith(suffix + "(") && value.endsWith(")");
    }
    public static void syncOfflineData(Context context, DataSyncListener listener) {
        dataSyncListener = listener;
        // Headers and values are paired by index, so both lists must stay in the same order and
        // have the same length, six here.
        List<String> listOfHeaders = Arrays.asList("token", "bulkTrackerEntryData", "timezoneoffset", "tz",
                "deviceType",
                "takenFrom");

        // The regex matches one backslash, so every backslash is removed; an escaped quote \" in
        // the stored text becomes a bare quote before it is sent.
        String offlineData = ContinuousCarePrefs.getOfflineTrackerEntries(AppController.getAppContext())
                .replaceAll("\\\\", "");
        String authToken = ContinuousCarePrefs.getUserAuthToken(AppController.getAppContext());

        List<String> listOfValues = new ArrayList<>();
        listOfValues.add(authToken);
        listOfValues.add(offlineData);
        listOfValues.add(AppUtils.getTimezoneOffsetHours());
        listOfValues.add(AppUtils.getDefaultTimezoneId());
        // deviceType is "1" and takenFrom "5", and the request type passed to sendRequest is also
        // 5, with no activity name.
        listOfValues.add("1");
        listOfValues.add(String.valueOf(5));

        sendRequest(context, ApiEndpoints.addBulkTrackerEntryUrl, listOfHeaders.toArray(new String[0]),
                listOfValues.toArray(new String[0]), 5, "");
    }

    public static boolean isTrackingEnabled(Context context) {
        return AppUtils.isLocationEnabled(context);
    }

    public static void saveOfflineTrackerEntries(BaseSensorModel... sensorModels) {
        // An empty call returns without touching the stored entries.
        if (sensorModels.length == 0) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        // The try wraps the whole loop, so if one model's toJSON throws, the models after it are
        // dropped while the earlier ones are still saved.
        try {
            for (BaseSensorModel sensorModel : sensorModels) {
                jsonArray.put(sensorModel.toJSON());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // New entries are appended after those already stored; if the stored text is not a
            // JSON array, the JSONException skips the save and nothing is written.
            JSONArray storedEntries = new JSONArray(
                    ContinuousCarePrefs.getOfflineTrackerEntries(AppController.getAppContext())
            );

            for (int i = 0; i < jsonArray.length(); i++) {
                storedEntries.put(jsonArray.opt(i));
            }

            String updatedEntries = storedEntries.toString();
            SharedPreferences sharedPreferences = AppController.getAppContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("OFFLINETRACKERENTRIES", updatedEntries);
            // commit writes synchronously, so the updated array is stored before the method
            // returns.
            editor.commit();

            // Fetch updated tracker entries
            String fetchedOfflineTrackerEntries = ContinuousCarePrefs.getOfflineTrackerEntries(AppController.getAppContext());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendBulkTrackerEntries(Context context, List<BulkTrackerEntryData> entryData, String takenFrom) {

        // The try wraps the loop, so a failing toJSON drops that entry and all later ones, yet the
        // request is still sent with what was built.
        JSONArray jsonArray = new JSONArray();
        try {
            for (BulkTrackerEntryData bulkTrackerEntryDatas : entryData) {
                jsonArray.put(bulkTrackerEntryDatas.toJSON());
                String tracker = bulkTrackerEntryDatas.getDate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Five header and value pairs, matched by index. The takenFrom field sent is fixed at "8"
        // with request type 8, while the takenFrom argument is passed to sendRequest as its
        // activity name.
        List<String> listOfHeaders = Arrays.asList("token", "bulkTrackerEntryData", "takenFrom", "timezoneoffset", "tz");
        List<String> listOfValues = Arrays.asList(
                ContinuousCarePrefs.getUserAuthToken(context),
                jsonArray.toString(),
                "8", AppUtils.getTimezoneOffsetHours(), AppUtils.getDefaultTimezoneId());

        sendRequest(context, ApiEndpoints.addBulkTrackerEntryUrl, listOfHeaders.toArray(new String[0]),
                listOfValues.toArray(new String[0]), 8, takenFrom);

    }
    public static boolean isTrackerWithUnits(String currentTrackerId) {
        // The id must be non-null. Exactly eight ids count as having units, and
        // getUnitSettingValue reads user settings only for these.
        return currentTrackerId.equalsIgnoreCase("45") ||  // Height
                currentTrackerId.equalsIgnoreCase("2") ||   // Weight
                currentTrackerId.equalsIgnoreCase("43") ||  // Temperature
                currentTrackerId.equalsIgnoreCase("7") ||   // Cholesterol
                currentTrackerId.equalsIgnoreCase("3") ||   // Blood Sugar
                currentTrackerId.equalsIgnoreCase("51") ||  // Blood Ketone
                currentTrackerId.equalsIgnoreCase("53") ||  // Urine Glucose
                currentTrackerId.equalsIgnoreCase("20");    // Waist
    }
    public static String bytesToHex(byte[] bytes) {
        // Returns "0x" plus two lower-case hex digits per byte: {0x0A, (byte) 0xFF} gives
        // "0x0aff", an empty array gives "0x", and null gives null.
        if (bytes == null) {
            return null;
        }

        StringBuilder ret = StringUtils.createBuilder("0x");
        for (byte value : bytes) {
            ret.append(String.format(Locale.US, "%02x", value));
        }

        return ret.toString();
    }

    public static float lerpFloat(float start, float end, float fraction) {
        // Not clamped: fraction 0.25 from 0 to 100 gives 25, and fraction 2 from 0 to 10 gives 20.
        return (1 - fraction) * start + fraction * end;
    }

    /**
     * Moves each RGB channel toward white by ratio and keeps alpha. Example: red 100 with ratio
     * 0.5 gives 100 × 0.5 / 255 + 0.5 ≈ 0.696, and × 255 truncates to 177; ratio 1 gives 255,
     * white.
     */
    public static int blendColors(int color, float ratio) {
        float inverseRatio = 1 - ratio;

        float alpha = Color.alpha(color);
        float red = Color.red(color) * inverseRatio / 255.0f + ratio;
        float green = Color.green(color) * inverseRatio / 255.0f + ratio;
        float blue = Color.blue(color) * inverseRatio / 255.0f + ratio;

        return Color.argb((int) alpha, (int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f));
    }

    /**
     * True only when a timing entry for branchId has a slot whose serviceOfferingIds contains
     * offeringId; false for a missing or unparseable response, a missing "timings" or no match at
     * all.
     */
    public static boolean isBranchAvailableForService(String branchId, String offeringId, String response) {
        JSONArray timings = null;
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!AppUtils.hasNonNullKey(responseJson, "timings")) {
        } else {
            timings = responseJson.optJSONArray("timings");
            if (timings.length() > 0) {
                for (int i = 0; i < timings.length(); i++) {
                    JSONObject timingJson = null;
                    try {
                        timingJson = timings.getJSONObject(i);
                        // Timings without a branchId are skipped; a JSONException in one timing
                        // entry is printed and the scan goes on with the next.
                        if (!AppUtils.hasNonNullKey(timingJson, "branchId")) {
                            continue;
                        } else {
                            String strBranchID = timingJson.optString("branchId");
                            if (branchId.equals(strBranchID)) {
                                // The first timing entry for the branch decides: missing slots
                                // return false at once, and later entries for the same branch are
                                // not examined.
                                if (!AppUtils.hasNonNullKey(timingJson, "slots")) {
                                    return false;
                                } else {
                                    JSONArray slots = timingJson.optJSONArray("slots");
                                    // isNull(0) is also true for an empty array, so an empty slot
                                    // list returns false.
                                    if (slots.isNull(0)) {
                                        return false;
                                    } else {
                                        for (int j = 0; j < slots.length(); j++) {
                                            JSONObject slot = slots.getJSONObject(j);
                                            JSONArray offeringIds = slot.getJSONArray("serviceOfferingIds");
                                            for (int k = 0; k < offeringIds.length(); k++) {
                                                // get returns the stored object, and equals with a
                                                // String matches only string elements, so an id
                                                // stored as the JSON number 12 never matches "12".
                                                if (offeringIds.get(k).equals(offeringId)) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only on API 31 and later, and only when the configuration has an adjustment that is neither
     * undefined (Integer.MAX_VALUE) nor 0. The weight is clamped to the font range: 400 with +300
     * gives 700. Null means no adjustment applies and the caller keeps its typeface.
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int fontWeightAdjustment = configuration.fontWeightAdjustment;
            if (fontWeightAdjustment != Integer.MAX_VALUE && fontWeightAdjustment != 0) {
                return Typeface.create(typeface,
                        MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, FontStyle.FONT_WEIGHT_MIN, FontStyle.FONT_WEIGHT_MAX),
                        typeface.isItalic());
            }
        }
        return null;
    }

    /**
     * available() is only an estimate; when it is 0 or less, 512000 is assumed as the total for
     * progress. The listener is asked once before the first read with progress 0, and a stop then
     * returns false at once. bufferSize must be positive, and the output is flushed only when the
     * copy completes.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, IoUtils.CopyListener listener, int bufferSize) throws IOException {
        int total = inputStream.available();
        if (total <= 0) {
            total = 512000;
        }
        byte[] bytes = new byte[bufferSize];
        if (shouldStopLoading(listener, 0, total)) {
            return false;
        }
        int current = 0;
        while (true) {
            int count = inputStream.read(bytes, 0, bufferSize);
            if (count == -1) {
                break;
            }
            outputStream.write(bytes, 0, count);
            current += count;
            if (shouldStopLoading(listener, current, total)) {
                return false;
            }
        }
        outputStream.flush();
        return true;
    }

    public static ArrayList<String> parseServiceBranchIds(String response, String branchId) {
        //To get Service Offering ID from  serviceOfferings/branches/branchId
        ArrayList<String> serviceOfferingIdArray = new ArrayList<>();
        JSONObject responseJson;
        JSONObject itemJson;
        JSONArray branches;
        JSONArray offerings;
        try {
            responseJson = new JSONObject(response);
            offerings = responseJson.getJSONArray("serviceOfferings");
            for (int i = 0; i < offerings.length(); i++) {
                itemJson = offerings.getJSONObject(i);
                branches = itemJson.getJSONArray("branches");
                for (int j = 0; j < branches.length(); j++) {
                    itemJson = branches.getJSONObject(j);
                    String branchIdCompare = itemJson.optString("branchId");
                    if (branchId.equals(branchIdCompare)) {
                        String serviceOfferingIds = itemJson.optString("serviceOfferingId");
                        serviceOfferingIdArray.add(serviceOfferingIds);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return serviceOfferingIdArray;
    }

    public static ArrayList<ConsultationTimingsModel> parseConsultationTimings(String response,String serviceId, String branchId) {
        //To get Timings details  from  serviceOfferings/branches/branchId/slots
        ArrayList<ConsultationTimingsModel> consultationTimingsModels = new ArrayList<>();
        JSONObject jsonOBJTiming = null;
        try {
            jsonOBJTiming = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or null "timings" key, or an unparseable response, gives an empty list.
        if (!AppUtils.hasNonNullKey(jsonOBJTiming, "timings")) {

        } else {
            JSONArray jsonArrayTiming = null;
            jsonArrayTiming = jsonOBJTiming.optJSONArray("timings");
            if (jsonArrayTiming.length() > 0) {
                for (int i = 0; i < jsonArrayTiming.length(); i++) {
                    JSONObject jsonObjectBranch = null;
                    try {
                        jsonObjectBranch = jsonArrayTiming.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(!AppUtils.hasNonNullKey(jsonObjectBranch,"branchId")){

                    } else {
                        Object strBranchID = jsonObjectBranch.opt("branchId");

                        // String.equals with the opt value matches only a string branchId; a
                        // numeric branchId in the JSON is never equal.
                        if (branchId.equals(strBranchID)) {

                            if(!AppUtils.hasNonNullKey(jsonObjectBranch,"slots")) {

                            } else {
                                JSONArray jsonArraySlots = jsonObjectBranch.optJSONArray("slots");

                                if(jsonArraySlots.length() > 0){
                                    for(int k = 0; k < jsonArraySlots.length(); k++) {
                                        JSONObject jsonObjectServiceOfferingIds = null;
                                        try {
                                            jsonObjectServiceOfferingIds = jsonArraySlots.getJSONObject(k);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOfferingIds, "serviceOfferingIds")) {

                                        } else {
                                            JSONArray jsonArrayServiceOfferingIds = jsonObjectServiceOfferingIds.optJSONArray("serviceOfferingIds");
                                            for (int idx = 0; idx < jsonArrayServiceOfferingIds.length(); idx++) {

                                                String indServiceID = jsonArrayServiceOfferingIds.optString(idx);

                                                // One model per occurrence of serviceId in a slot's
                                                // id list; dayOfWeek, startTime and endTime stay
                                                // unset when their keys are missing or null.
                                                if (serviceId.equals(indServiceID)) {
                                                    indServiceID = jsonArrayServiceOfferingIds.optString(idx);
                                                    ConsultationTimingsModel consultationTimingsModel = new ConsultationTimingsModel();
                                                    if (!AppUtils.hasNonNullKey(jsonObjectServiceOfferingIds, "dayOfWeek")) {
                                                    } else {
                                                        consultationTimingsModel.setDayOfWeek(jsonObjectServiceOfferingIds.optString("dayOfWeek"));
                                                        String dayOfWeek = jsonObjectServiceOfferingIds.optString("dayOfWeek");
                                                    }
                                                    if (!AppUtils.hasNonNullKey(jsonObjectServiceOfferingIds, "startTime")) {
                                                    } else {
                                                        consultationTimingsModel.setStartTime(jsonObjectServiceOfferingIds.optLong("startTime"));
                                                    }

                                                    if (!AppUtils.hasNonNullKey(jsonObjectServiceOfferingIds, "endTime")) {
                                                    } else {
                                                        consultationTimingsModel.setEndTime(jsonObjectServiceOfferingIds.optLong("endTime"));
                                                    }

                                                    consultationTimingsModels.add(consultationTimingsModel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return consultationTimingsModels;
    }

    public static Animator createCircularReveal(CircularRevealWidget view, float centerX, float centerY, float endRadius) {
        return CircularRevealCompat.createCircularReveal(view, centerX, centerY, endRadius);
    }

    public static String parseCurrencyCode(String response,String id) {
        // Returns the currencyCode of the last branch whose id equals id. When no branch matches
        // or the code is missing, a single space " " is returned rather than null.
        String currencyCode = null;
        JSONObject jsonObject = null;

        try {
           jsonObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AppUtils.hasNonNullKey(jsonObject, "branches")) {


        } else { JSONArray jsonArrayBranches;
            jsonArrayBranches = jsonObject.optJSONArray("branches");
            if (jsonArrayBranches.length() > 0) {
                for (int i = 0; i < jsonArrayBranches.length(); i++) {
                    JSONObject jsonObjectBranch = null;
                    try {
                        jsonObjectBranch = jsonArrayBranches.getJSONObject(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(!AppUtils.hasNonNullKey(jsonObjectBranch,"id")){

                    } else {
                    String branchID = jsonObjectBranch.optString("id");
                    if(id.equals(branchID)){
                        try {
                            // getString throws when currencyCode is missing; the exception is
                            // printed and any code found earlier is kept.
                            currencyCode = jsonObjectBranch.getString("currencyCode");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

        if (currencyCode == null) {
            return " ";
        }
        return currencyCode;
    }

    public static String parseServiceCost(String response,String serviceId, String branchId) {
        //To get cost from serviceOfferings/branches/branchId
        String serviceCost = null;
        JSONObject jsonOBJService = null;
        try {
           jsonOBJService = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!AppUtils.hasNonNullKey(jsonOBJService,"serviceOfferings")){

        }
        else {
            JSONArray jsonArrayService = jsonOBJService.optJSONArray("serviceOfferings");

            if(jsonArrayService.length() > 0){
                for(int i = 0; i < jsonArrayService.length(); i++) {
                    JSONObject jsonObjectService = null;
                    try {
                        jsonObjectService = jsonArrayService.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!AppUtils.hasNonNullKey(jsonObjectService, "id")) {

                    } else {

                        Object strServiceID = jsonObjectService.opt("id");

                        // The service id is compared with opt("id"), so only a string id can equal
                        // serviceId.
                        if (serviceId.equals(strServiceID)) {
                            if(!AppUtils.hasNonNullKey(jsonObjectService,"branches")) {

                            } else {
                                JSONArray jsonArrayBranches = jsonObjectService.optJSONArray("branches");

                                if(jsonArrayBranches.length() > 0){
                                    for(int j = 0; j < jsonArrayBranches.length(); j++) {
                                        JSONObject jsonObjectBranch = null;
                                        try {
                                            jsonObjectBranch = jsonArrayBranches.getJSONObject(j);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if(!AppUtils.hasNonNullKey(jsonObjectBranch,"branchId")){

                                        } else {
                                            String strBranchID = jsonObjectBranch.optString("branchId");

                                            if (branchId.equals(strBranchID)) {
                                                String cost = jsonObjectBranch.optString("cost");
                                                serviceCost = cost;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceCost;
    }

    public static EmployeeModel parseEmployee(String response) {
        // Always returns a model; fields whose keys are missing or null stay at the model
        // defaults, including when the response cannot be parsed.
        EmployeeModel employeeModel = new EmployeeModel();
        JSONObject jsonObjectEmployee = null;
        try {
            jsonObjectEmployee = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"id")){

        } else {
            employeeModel.setId(jsonObjectEmployee.optString("id"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"uuid")){

        } else {
            employeeModel.setUuid(jsonObjectEmployee.optString("uuid"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"firstName")){

        } else {
            employeeModel.setFirstName(jsonObjectEmployee.optString("firstName"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"lastName")){

        } else {
            employeeModel.setLastName(jsonObjectEmployee.optString("lastName"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"honorific")){

        } else {
            employeeModel.setHonorific(jsonObjectEmployee.optString("honorific"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"designation")){

        } else {
            employeeModel.setDesignation(jsonObjectEmployee.optString("designation"));
        }
        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"profileIcon")){

        } else {
            employeeModel.setProfileIcon(jsonObjectEmployee.optString("profileIcon"));
        }

        if(!AppUtils.hasNonNullKey(jsonObjectEmployee,"acadamics")){

        } else {
            try {
                JSONArray jsonArrayAcademics = jsonObjectEmployee.getJSONArray("acadamics");
                if(jsonArrayAcademics.length() != 0) {
                    String academics = "";
                    for (int i = 0; i < jsonArrayAcademics.length(); i++) {
                        JSONObject jsonObjectAcademic = jsonArrayAcademics.getJSONObject(i);
                        // Entries are joined with " ," and a specialization follows its
                        // qualification in parentheses: qualifications A and B, where B has
                        // specialization S, give "A ,B(S)".
                        if(i != 0) {
                            academics = academics + " ,";
                        }
                        if(!AppUtils.hasNonNullKey(jsonObjectAcademic,"qualification")){

                        } else {
                            academics = academics + jsonObjectAcademic.optString("qualification");

                        }
                        if(!AppUtils.hasNonNullKey(jsonObjectAcademic,"specializationName")){

                        } else {
                            academics = academics + "(" + jsonObjectAcademic.optString("specializationName") +")";
                        }
                        // Stored after every entry, so if a later entry throws, the text built
                        // from the earlier ones remains on the model.
                        employeeModel.setAcadamics(academics);
                    }
                } else {
                    employeeModel.setAcadamics("");
                }
            } catch (JSONException e) {
            }
        }
        return employeeModel;
    }

    public static ArrayList<DoctorOrOrganizationModel> parseDoctorsList(String response) {
        //To get Service Id  from  services
        ArrayList<DoctorOrOrganizationModel> doctorsOrOrganizationModels = new ArrayList<>();
        JSONObject jsonOBJService = null;
        try {
            jsonOBJService = new JSONObject(response);
            // Only a non-null, true "status" leads to parsing; otherwise the list is empty.
            if(!AppUtils.hasNonNullKey(jsonOBJService,"status") || !jsonOBJService.optBoolean("status")){

            } else {
                if (!AppUtils.hasNonNullKey(jsonOBJService, "consultation")) {

                } else {
                    JSONArray jsonArrayConsultation = jsonOBJService.optJSONArray("consultation");

                    if (jsonArrayConsultation.length() > 0) {
                        for (int i = 0; i < jsonArrayConsultation.length(); i++) {
                            JSONObject jsonObjectConsultation = jsonArrayConsultation.getJSONObject(i);
                            // Every consultation entry becomes a model, even one with none of the
                            // expected keys.
                            DoctorOrOrganizationModel doctorOrOrganizationModel = new DoctorOrOrganizationModel();

                            if (!AppUtils.hasNonNullKey(jsonObjectConsultation, "id")) {

                            } else {
                                doctorOrOrganizationModel.setConsultationId(jsonObjectConsultation.optString("id"));
                            }

                            if (!AppUtils.hasNonNullKey(jsonObjectConsultation, "appointmentSlot")) {

                            } else {
                                doctorOrOrganizationModel.setAppointmentSlot(jsonObjectConsultation.optInt("appointmentSlot"));
                            }
                            if(!AppUtils.hasNonNullKey(jsonObjectConsultation,"organizationName")){

                            } else {
                                doctorOrOrganizationModel.setName(jsonObjectConsultation.optString("organizationName"));
                            }
                            if (!AppUtils.hasNonNullKey(jsonObjectConsultation, "isAppointmentOnCallOnly")) {

                            } else {
                                doctorOrOrganizationModel.setIsAppointmentOnCallOnly(jsonObjectConsultation.optBoolean("isAppointmentOnCallOnly"));
                            }
                            if(!AppUtils.hasNonNullKey(jsonObjectConsultation,"designation")){

                            } else {
                                doctorOrOrganizationModel.setDesignation(jsonObjectConsultation.optString("designation"));
                            }

                            if(!AppUtils.hasNonNullKey(jsonObjectConsultation,"contactNumber")){

                            } else {
                                doctorOrOrganizationModel.setContactNumber(jsonObjectConsultation.optString("contactNumber"));
                            }

                            if(!AppUtils.hasNonNullKey(jsonObjectConsultation,"timings")){

                            } else {
                                doctorOrOrganizationModel.setTimeingResp(jsonObjectConsultation.optString("timings"));
                            }

                            if(!AppUtils.hasNonNullKey(jsonObjectConsultation,"location")){

                            } else {
                                // getJSONObject throws when "location" is not an object; the outer
                                // catch then ends the parse, keeping the models already added.
                                JSONObject jsonOBjLocation = jsonObjectConsultation.getJSONObject("location");
                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"address")){

                                } else {
                                    doctorOrOrganizationModel.setAddress(jsonOBjLocation.optString("address"));
                                }

                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"city")){

                                } else {
                                    doctorOrOrganizationModel.setCity(jsonOBjLocation.optString("city"));
                                }

                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"countryName")){

                                } else {
                                    doctorOrOrganizationModel.setCountryName(jsonOBjLocation.optString("countryName"));
                                }

                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"stateName")){

                                } else {
                                    doctorOrOrganizationModel.setStateName(jsonOBjLocation.optString("stateName"));
                                }

                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"street")){

                                } else {
                                    doctorOrOrganizationModel.setStreet(jsonOBjLocation.optString("street"));
                                }

                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"zip")){

                                } else {
                                    doctorOrOrganizationModel.setZip(jsonOBjLocation.optString("zip"));
                                }
                                if(!AppUtils.hasNonNullKey(jsonOBjLocation,"latLong")){

                                } else {
                                    JSONObject jsonObjectLatLang = jsonOBjLocation.getJSONObject("latLong");
                                    if(AppUtils.hasNonNullKey(jsonObjectLatLang,"latitude")){

                                        Double.parseDouble(jsonObjectLatLang.optString("latitude"));
                                    }
                                    if(AppUtils.hasNonNullKey(jsonObjectLatLang,"longitude")){

                                        Double.parseDouble(jsonObjectLatLang.optString("longitude"));
                                    }

                                }
                            }
                            doctorsOrOrganizationModels.add(doctorOrOrganizationModel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorsOrOrganizationModels;
    }
    public static float distance(float x1, float y1, float x2, float y2) {
        // Straight-line distance through Math.hypot: from (0, 0) to (3, 4) it is 5.
        return (float)Math.hypot(x2 - x1, y2 - y1);
    }
    public static String parseInstructions(String response, String type) throws JSONException {
        Log.v("VALUE","responseFromLiveparseNote"+type);
        JSONObject jsonObjectConfigInnerObj = null;
        JSONObject jsonObjectConfig = null;
        // Holds the instructions of the last config whose type equals type, or null when none
        // matches; a getString failure on "instructions" propagates as the declared JSONException.
        String strConfigInstruction = null;
        String strconfigType = null;
        JSONArray jsonArraySeerviceOfferingConfig;
        try {
            jsonObjectConfig = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!AppUtils.hasNonNullKey(jsonObjectConfig,"serviceOfferingConfigs")){

        } else {
            jsonArraySeerviceOfferingConfig = jsonObjectConfig.optJSONArray("serviceOfferingConfigs");
            Log.v("VALUE","jsonArraySeerviceOfferingConfig"+jsonArraySeerviceOfferingConfig);


            if(jsonArraySeerviceOfferingConfig.length() > 0) {
                for(int i = 0; i < jsonArraySeerviceOfferingConfig.length(); i++) {

                    try {
                        jsonObjectConfigInnerObj = jsonArraySeerviceOfferingConfig.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(!AppUtils.hasNonNullKey(jsonObjectConfigInnerObj,"type")){


                    } else {
                        try {
                            strconfigType = jsonObjectConfigInnerObj.getString("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (strconfigType.equals(type)) {
                            if(!AppUtils.hasNonNullKey(jsonObjectConfigInnerObj,"properties")){


                            } else {
                                JSONObject jsonObjectProperties;
                                try {
                                    jsonObjectProperties = jsonObjectConfigInnerObj.getJSONObject("properties");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    jsonObjectProperties = null;
                                }

                                if(!AppUtils.hasNonNullKey(jsonObjectProperties,"instructions")){


                                } else {
                                    strConfigInstruction = jsonObjectProperties.getString("instructions");
                                }
                            }
                        }
                    }
                }
            }
        }
        return strConfigInstruction;
    }

    public static int dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px;
        try {
            // densityDpi / 160 is the scale factor, and the result is truncated: 10dp at 480 dpi
            // gives 30px, and 1.5dp at 160 dpi gives 1px. If densityDpi is missing at run time,
            // applyDimension computes the value instead.
            px = metrics.densityDpi / 160f * dipValue;
        } catch (NoSuchFieldError e) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        }
        return (int) px;
    }
    public static ArrayList<DoctorOrOrganizationModel> parseOrganizationDoctors(String response) {
        //To get Organization Doctors  details from  Organisation /{Org_id}
        ArrayList<DoctorOrOrganizationModel> doctorOrganizationModelArray = new ArrayList<>();
        JSONObject jsonOBJService = null;
        String strAddress = "";
        String strCity = "";
        String strCountry = "";
        String strState = "";
        String strStreet = "";
        String strZipCode = "";
        try {
            jsonOBJService = new JSONObject(response);
            // Needs a non-null "status" that is true; otherwise, or on a parse error, the list is
            // empty.
            if (!AppUtils.hasNonNullKey(jsonOBJService, "status")) {

            } else {
                JSONObject jsonObjectOrganization = null;
                if (jsonOBJService.optBoolean("status")) {
                    String organizationTiming = "";
                    if (!AppUtils.hasNonNullKey(jsonOBJService, "organization")) {

                    } else {
                        jsonObjectOrganization = jsonOBJService.getJSONObject("organization");


                        if (!AppUtils.hasNonNullKey(jsonObjectOrganization, "timings")) {

                        } else {
                            organizationTiming = jsonObjectOrganization.optString("timings");
                        }

                        // The organization's location is read once into the local strings and then
                        // copied to every doctor below; missing parts stay "".
                        if (!AppUtils.hasNonNullKey(jsonObjectOrganization, "location")) {

                        } else {
                            JSONObject jsonOBjLocation = jsonObjectOrganization.getJSONObject("location");
                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "address")) {

                            } else {
                                strAddress = jsonOBjLocation.optString("address");
                            }

                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "city")) {

                            } else {
                                strCity = jsonOBjLocation.optString("city");
                            }

                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "countryName")) {

                            } else {
                                strCountry = jsonOBjLocation.optString("countryName");
                            }

                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "stateName")) {

                            } else {
                                strState = jsonOBjLocation.optString("stateName");
                            }

                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "street")) {

                            } else {
                                strStreet = jsonOBjLocation.optString("street");
                            }

                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "zip")) {

                            } else {
                                strZipCode = jsonOBjLocation.optString("zip");
                            }
                            if (!AppUtils.hasNonNullKey(jsonOBjLocation, "latLong")) {

                            } else {
                                JSONObject jsonObjectLatLang = jsonOBjLocation.getJSONObject("latLong");
                                if (AppUtils.hasNonNullKey(jsonObjectLatLang, "latitude")) {

                                    Double.parseDouble(jsonObjectLatLang.optString("latitude"));
                                }
                                if (AppUtils.hasNonNullKey(jsonObjectLatLang, "longitude")) {

                                    Double.parseDouble(jsonObjectLatLang.optString("longitude"));
                                }

                            }
                        }
                    }

                    // Defaults to 5 when there is no appointmentConfiguration; a configuration
                    // without appointmentSlot gives 0, the optInt default.
                    int appointmentSlot = 5;
                    if (!AppUtils.hasNonNullKey(jsonOBJService, "appointmentConfiguration")) {

                    } else {
                        JSONObject jsonObjectAppointmentConfig = jsonOBJService.getJSONObject("appointmentConfiguration");
                        appointmentSlot = jsonObjectAppointmentConfig.optInt("appointmentSlot");
                    }
                    if (!AppUtils.hasNonNullKey(jsonOBJService, "doctors")) {


                    } else {
                        JSONArray jsonArrayDoctors = jsonOBJService.optJSONArray("doctors");
                        if (jsonArrayDoctors.length() > 0) {
                            for (int i = 0; i < jsonArrayDoctors.length(); i++) {
                                JSONObject jsonObjectDr = jsonArrayDoctors.getJSONObject(i);
                                DoctorOrOrganizationModel doctorOrOrganizationModel = new DoctorOrOrganizationModel();
                                doctorOrOrganizationModel.setAppointmentSlot(appointmentSlot);


                                // Organization-level on-call flag and contact number are copied
                                // into each doctor's model.
                                if (!AppUtils.hasNonNullKey(jsonOBJService, "isAppointmentOnCallOnly")) {

                                } else {
                                    doctorOrOrganizationModel.setIsAppointmentOnCallOnly(jsonOBJService.optBoolean("isAppointmentOnCallOnly"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonOBJService, "orgContactNumber")) {

                                } else {
                                    doctorOrOrganizationModel.setContactNumber(jsonOBJService.optString("orgContactNumber"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "id")) {

                                } else {
                                    doctorOrOrganizationModel.setEmployeeId(jsonObjectDr.optString("id"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "name")) {

                                } else {
                                    doctorOrOrganizationModel.setName(jsonObjectDr.optString("name"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "profileImg")) {

                                } else {
                                    doctorOrOrganizationModel.setProfileIcon(jsonObjectDr.optString("profileImg"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "timings")) {

                                } else {
                                    doctorOrOrganizationModel.setTimeingResp(jsonObjectDr.optString("timings"));
                                }


                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "designation")) {

                                } else {
                                    doctorOrOrganizationModel.setDesignation(jsonObjectDr.optString("designation"));
                                }

                                if (!AppUtils.hasNonNullKey(jsonObjectDr, "qualifications")) {

                                } else {
                                    doctorOrOrganizationModel.setQualifications(jsonObjectDr.optString("qualifications"));
                                }


                                doctorOrOrganizationModel.setAddress(strAddress);
                                doctorOrOrganizationModel.setCity(strCity);
                                doctorOrOrganizationModel.setCountryName(strCountry);


                                doctorOrOrganizationModel.setStateName(strState);


                                doctorOrOrganizationModel.setStreet(strStreet);


                                doctorOrOrganizationModel.setZip(strZipCode);

                                doctorOrganizationModelArray.add(doctorOrOrganizationModel);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorOrganizationModelArray;
    }


    public static float dipToPxFloat(Context context, int dipValue) {
        // Unlike dipToPx the result is not truncated: 10dp at a density of 1.5 gives 15.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * For the offering whose id equals activityId, each listed branch that
     * isBranchAvailableForService accepts becomes a BranchModel from parseBranch, with details
     * from the top-level "branches" of the same response. Branches failing the check are left out,
     * and an empty list is returned when nothing matches.
     */
    public static ArrayList<BranchModel> parseBranchesForService(String response, String activityId, Activity context) {

        ArrayList<BranchModel> branchModelArray = new ArrayList<>();
        JSONObject jsonObjectService = null;
        Log.e("responseFromLive",response);
        try {
            jsonObjectService = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!AppUtils.hasNonNullKey(jsonObjectService, "serviceOfferings")) {

        } else {
            JSONArray jsonArrayService = jsonObjectService.optJSONArray("serviceOfferings");
            if (jsonArrayService.length() > 0) {
                for (int i = 0; i < jsonArrayService.length(); i++) {
                    JSONObject jsonObjectChildService = null;
                    try {
                        jsonObjectChildService = jsonArrayService.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!AppUtils.hasNonNullKey(jsonObjectChildService, "id")) {

                    } else {
                        Object strServiceID = jsonObjectChildService.opt("id");
                        if (activityId.equals(strServiceID)) {
                            if (!AppUtils.hasNonNullKey(jsonObjectChildService, "branches")) {

                            } else {
                                JSONArray jsonArrayBranches = jsonObjectChildService.optJSONArray("branches");

                                if (jsonArrayBranches.length() > 0) {
                                    for (int j = 0; j < jsonArrayBranches.length(); j++) {
                                        JSONObject jsonObjectBranch = null;
                                        try {
                                            jsonObjectBranch = jsonArrayBranches.getJSONObject(j);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (!AppUtils.hasNonNullKey(jsonObjectBranch, "branchId")) {

                                            } else {
                                                String strBranchID = jsonObjectBranch.optString("branchId");
                                                // Both checks rescan the whole response for each
                                                // branch, so the cost grows with the number of
                                                // branches times the response size.
                                                boolean isBranchAvailable = isBranchAvailableForService(strBranchID, activityId, response);
                                                if (isBranchAvailable) {

                                                    BranchModel branchModel = new BranchModel();
                                                    branchModel.setId(jsonObjectBranch.optString("branchId"));

                                                    // An empty service id is passed. When the branch has
                                                    // no entry in "branches", parseBranch returns null,
                                                    // the next line throws, and the catch below leaves
                                                    // that branch out.
                                                    BranchModel branchDetails = parseBranch(branchModel.getId(), response, "", context);

                                                    String strLocationName = branchDetails.getId();
                                                    String strTypeBranchID = branchDetails.getName();
                                                    branchModelArray.add(branchDetails);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return branchModelArray;
    }

    public static ArrayList<ServicesModel> parseServices(String response,String type) {
        //To get Service Id  from  services
        ArrayList<ServicesModel> servicesModels = new ArrayList<>();
        try {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                String jsonObjectServices = "jsonObject"+ jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An unparseable response or a missing "serviceOfferings" gives an empty list; any
            // exception later ends the scan, keeping the models added so far.
            if (!AppUtils.hasNonNullKey(jsonObject, "serviceOfferings")) {

            } else {
                JSONArray jsonArrayServiceOfferings = jsonObject.optJSONArray("serviceOfferings");
                String strjsonArraySevrviceOfferings = "jsonArrayServiceOfferings"+jsonArrayServiceOfferings;
                if (jsonArrayServiceOfferings.length() > 0) {
                    for (int i = 0; i < jsonArrayServiceOfferings.length(); i++) {
                        JSONObject jsonObjectServiceOffering = jsonArrayServiceOfferings.getJSONObject(i);
                        String strjsonObjectServiceOffering = "jsonObjectServiceOffering"+jsonObjectServiceOffering;
                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "offeringsType")) {

                        } else {
                            String offeringsType = jsonObjectServiceOffering.optString("offeringsType");
                            // Only offerings whose offeringsType equals type exactly, case
                            // included, become models.
                            if(type.equals(offeringsType)) {
                        ServicesModel servicesModel = new ServicesModel();

                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "id")) {

                        } else {
                            servicesModel.setId(jsonObjectServiceOffering.optString("id"));
                            String id = jsonObjectServiceOffering.optString("id");
                        }

                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "branchId")) {

                        } else {
                            String id = jsonObjectServiceOffering.optString("branchId");
                        }

                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "offeringsType")) {

                        } else {
                            servicesModel.setOfferingsType(jsonObjectServiceOffering.optString("offeringsType"));
                        }

                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "name")) {

                        } else {
                            servicesModel.setName(jsonObjectServiceOffering.optString("name"));
                        }

                        if (!AppUtils.hasNonNullKey(jsonObjectServiceOffering, "scheduledDurationInMins")) {

                        } else {
                            servicesModel.setScheduledDurationInMins(jsonObjectServiceOffering.optLong("scheduledDurationInMins"));
                        }
                        servicesModels.add(servicesModel);
                    }
                }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return servicesModels;
    }
    /**
     * Returns a color resource id, not a color value; callers must resolve it. "1" and "6" share
     * the new-appointment color, and null, blank or unlisted codes get the no-show color.
     */
    public static int getAppointmentColor(String strAppointmentStatusType) {
        int appointmentColor;

        if (strAppointmentStatusType == null || strAppointmentStatusType.trim().isEmpty())
            return R.color.NOSHOW_APPOINTMENT_COLOUR;

        switch (strAppointmentStatusType) {
            case "1":
                appointmentColor = R.color.NEW_APPOINTMENT_COLOUR;
                break;
            case "2":
                appointmentColor = R.color.CONFIRMED_APPOINTMENT_COLOUR;
                break;
            case "3":
                appointmentColor = R.color.CANCELLED_APPOINTMENT_COLOUR;
                break;
            case "4":
                appointmentColor = R.color.RESCHEDULED_APPOINTMENT_COLOUR;
                break;
            case "5":
                appointmentColor = R.color.REJECTED_APPOINTMENT_COLOUR;
                break;
            case "6":
                appointmentColor = R.color.NEW_APPOINTMENT_COLOUR;
                break;
            case "7":
                appointmentColor = R.color.INPROGRESS_APPOINTMENT_COLOUR;
                break;
            case "8":
                appointmentColor = R.color.COMPLETED_APPOINTMENT_COLOUR;
                break;
            case "9":
                appointmentColor = R.color.EXPIRED_APPOINTMENT_COLOUR;
                break;
            case "10":
                appointmentColor = R.color.CONCLUDED_APPOINTMENT_COLOUR;
                break;
            case "11":
                appointmentColor = R.color.CONFIRMWALKIN_APPOINTMENT_COLOUR;
                break;
            default:
                appointmentColor = R.color.NOSHOW_APPOINTMENT_COLOUR;
        }

        return appointmentColor;
    }


    public static ArrayList<Integer> parseTimeSlots(String response, String type) {
        JSONObject jsonObjectBranchesAPI = null;
        JSONArray jsonArraytimeSlots = null;
        ArrayList<Integer> timeSlots = new ArrayList<>();
        timeSlots.clear();
        try {
            jsonObjectBranchesAPI = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array is looked up under the key named by type; a missing key or an unparseable
        // response gives an empty list.
        if(!AppUtils.hasNonNullKey(jsonObjectBranchesAPI,type)){

        } else {
             jsonArraytimeSlots = jsonObjectBranchesAPI.optJSONArray(type);
            String strjsonArrayBranches = "branchesAPI"+jsonArraytimeSlots;

            if(jsonArraytimeSlots.length() > 0) {
                for(int i = 0; i < jsonArraytimeSlots.length(); i++) {

                    try {
                       // getInt accepts JSON numbers and numeric strings, so "30" gives 30; any
                       // other item is printed and skipped.
                       int  timeSlot = jsonArraytimeSlots.getInt(i);
                        timeSlots.add(timeSlot);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return timeSlots;
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // Once an adapter is cached, later calls return it without using the context; null stays
        // possible when the service or the adapter is unavailable.
        if (bluetoothAdapter == null && context.getSystemService(Context.BLUETOOTH_SERVICE) != null) {
            bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
        return bluetoothAdapter;
    }
    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultMode) {
        // Exactly six codes map to modes; every other value returns defaultMode, which may be
        // null.
        switch (mode) {
            case 3 :
                return PorterDuff.Mode.SRC_OVER;
            case 5 :
                return PorterDuff.Mode.SRC_IN;
            case 9 :
                return PorterDuff.Mode.SRC_ATOP;
            case 14 :
                return PorterDuff.Mode.MULTIPLY;
            case 15 :
                return PorterDuff.Mode.SCREEN;
            case 16 :
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    public static ColorStateList getColorStateListFromArray(Context context, TypedArray ta, int index) {
        // Same lookup order as resolveColorStateList, for a plain TypedArray instead of a
        // TintTypedArray.
        if(ta.hasValue(index)) {

            int id = ta.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList cls = AppCompatResources.getColorStateList(context, id);
                if (cls != null) {
                    return cls;
                }
            }
        }
        return ta.getColorStateList(index);
    }
    /**
     * Adds a spacer animator at the front of items whose duration equals the longest duration plus
     * start delay, so the set runs at least that long. Example: animators of 300ms with a 100ms
     * delay and 200ms with none give a 400ms spacer. items must be mutable, since the spacer is
     * inserted into it.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> items) {
        int animatorCount = items.size();
        long totalDuration = 0;

        for (int i = 0; i < animatorCount; i++) {
            Animator anim = items.get(i);
            long duration = anim.getDuration();
            long startDelay = anim.getStartDelay();

            totalDuration = Math.max(totalDuration, duration + startDelay);
        }

        ValueAnimator totalDurationAnimatorSpacer = ValueAnimator.ofInt(0, 0);
        totalDurationAnimatorSpacer.setDuration(totalDuration);
        items.add(0, totalDurationAnimatorSpacer);

        animatorSet.playTogether(items);
    }

    public static boolean getThemeBoolean(Context context, int attribute, boolean defaultValue) {
        TypedValue typedValue = resolveThemeValue(context, attribute);
        // Any type other than a boolean, or an unresolved attribute, gives defaultValue.
        return typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN ? typedValue.data != 0 : defaultValue;
    }

    /**
     * Returns the resolved data of the attribute; when the theme has no value it throws
     * IllegalArgumentException naming errorMessageString and the attribute's resource name.
     */
    public static int requireThemeColor(Context context, int resId, String errorMessageString) {
        TypedValue colorAttribute = resolveThemeValue(context, resId);

        if (colorAttribute != null) {
            return colorAttribute.data;
        }
        throw new IllegalArgumentException(
                String.format(
                        "%1$s requires a value for the %2$s attribute to be set in your app theme. You"
                                + " can either set the attribute in your theme or update your theme to inherit from"
                                + " Theme.MaterialComponents (or a descendant).",
                        errorMessageString, context.getResources().getResourceName(resId)));
    }

    public static float parseControlPoint(String[] values, int index) {
        // parseFloat throws NumberFormatException on text that is not a number. The range is
        // inclusive: "0.4" and "1" pass, while "1.2" throws.
        float controlPoint = Float.parseFloat(values[index]);
        if (controlPoint < 0.0F || controlPoint > 1.0F) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                    + controlPoint);
        }
        return controlPoint;
    }

    /**
     * Only ids "1" and "3" are saved, as a blood pressure or blood sugar model marked as manual
     * entry; the activity argument is stored as the date. Other ids do nothing, and any exception
     * is printed.
     */
    public static void saveOfflineTracker(String id, String offlineTrackerEntries, String activity) {
        try {
            if (id.equalsIgnoreCase("1")) {
                BloodPressureModel bloodPressureModel = new BloodPressureModel(new OfflineTrackerDataModel().setConfigJson(offlineTrackerEntries).setDate(activity).setTakenFrom(BulkTrackerEntryData.TAKEN_FROM_MANUAL));
                saveOfflineTrackerEntries(bloodPressureModel);
            } else if (id.equalsIgnoreCase("3")) {
                BloodSugarModel bloodSugarModel = new BloodSugarModel(new OfflineTrackerDataModel().setConfigJson(offlineTrackerEntries).setDate(activity).setTakenFrom(Integer.valueOf(BulkTrackerEntryData.TAKEN_FROM_MANUAL)));
                saveOfflineTrackerEntries(bloodSugarModel);
            }

        } catch (Exception e) {
        e.printStackTrace();
    }
    }

    public static Integer getUnitSettingValue(Context context,String id) {

        // Stays 1 for ids without units and when the stored settings cannot be read or mapped.
        Integer value = 1;
        if ((ResourceUtils.isTrackerWithUnits(id))) {
            UserUnitSettingsModel userUnitSettingsModel = null;
            try {
                JSONObject jsonObject = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(context));
                final ObjectMapper jsonMapper = AppController.getObjectMapper();
                final String object = jsonObject.toString();
                userUnitSettingsModel = jsonMapper.readValue(object, UserUnitSettingsModel.class);

                // Picks the unit setting for the tracker's own measure from the mapped settings
                // object; the eight cases match the ids accepted by isTrackerWithUnits.
                switch (id) {
                    case "45": // Height
                        value = userUnitSettingsModel.getHeight();
                        break;
                    case "2": // Weight
                        value = userUnitSettingsModel.getWeight();
                        break;
                    case "20": // Waist
                        value = userUnitSettingsModel.getWaist();
                        break;
                    case "43": // Temperature
                        value = userUnitSettingsModel.getTemperature();
                        break;
                    case "7": // Cholesterol
                        value = userUnitSettingsModel.getCholesterol();
                        break;
                    case "3": // Blood Sugar
                        value = userUnitSettingsModel.getBloodsugar();
                        break;
                    case "53": // Urine Glucose
                        value = userUnitSettingsModel.getUrineGlucose();
                        break;
                    case "51": // Blood Ketone
                        value = userUnitSettingsModel.getBloodKetone();
                }


            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }

        }
        return value;
    }


    /**
     * values must have at least as many items as header, because items are paired by index. A
     * progress view is passed only when context is a BaseActivity. The request is posted with the
     * application context, and its reply goes to a DataSyncResponseListener built from type,
     * context and activity.
     */
    public static void sendRequest(final Context context, final String url, String[] header, String[] values, final int type, final String activity) {
        for (int i = 0; i < header.length; i++) {
            String.format("name: %s, value: %s", header[i], values[i]);
        }


        View progressBar = null;

        if (context instanceof BaseActivity) {
            progressBar = ((BaseActivity) context).getProgressViewLayout();
        }


        ApiService service = new ApiService(url, false, progressBar);
        service.postJson(AppController.getAppContext(), header, values, 1, new DataSyncResponseListener(type, context, activity));


    }

    }
