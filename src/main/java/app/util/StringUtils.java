/*
 * Static helpers used by screens across the app: they join strings and numbers, append to a
 * StringBuilder the caller passes in, read text or intent extras from views and activities, set a
 * window background before showing a dialog, and do small sums. The class holds no fields.
 * Builder-based methods change the builder they receive, so a caller can pass the same builder
 * through several calls and read the combined text at the end. Date helpers hand a view's raw text
 * and format strings to AppUtils and return what it gives. Methods that reach into a view, intent
 * or model throw when that object is null rather than returning a default.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.consultation.model.LogConsultationSummary;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.threeten.bp.temporal.TemporalField;

/**
 * Every member is static, so the class is used without an instance.
 */
public class StringUtils {
    /**
     * Drops beginIndex chars from the front and trimEnd chars from the back, with trimEnd given
     * first. ("abcdef", 1, 2) gives "cde". Throws if beginIndex exceeds length minus trimEnd.
     */
    public static String substringBetween(String text, int trimEnd, int beginIndex) {
        // A negative trimEnd moves the end past the length, so substring throws.
        return text.substring(beginIndex, text.length() - trimEnd);
    }

    /**
     * Concatenation renders a null argument as "null" instead of throwing, and every concat method
     * here does the same.
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithTwoInts(String prefix, int first, String middle, int second) {
        // The ints become decimal text with no padding, so ("x", 1, "-", 2) gives "x1-2".
        return prefix + first + middle + second;
    }

    public static String concatAroundValue(String prefix, FragmentManager value, String suffix) {
        // The manager is added through its toString(), not through its contents.
        return prefix + value + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String formatTimingLine(String first, String second, String third, String fourth, String fifth) {
        // The five parts are joined in order with nothing between them, so any spacing must be
        // inside the arguments.
        return first + second + third + fourth + fifth;
    }

    public static String concatWithField(String prefix, TemporalField temporalField) {
        // The field is added through its toString().
        return prefix + temporalField;
    }

    /**
     * The length is taken after trimming, so all-space input counts as 0. floatingTextLength and
     * numericTextLength do not trim.
     */
    public static int getTextLength(FloatingEditText editText) {
        return editText.getText().toString().trim().length();
    }

    /**
     * The builder keeps the appended text, and the returned string includes whatever it already
     * held.
     */
    public static String appendIntThenString(StringBuilder sb, int value, String suffix) {
        // The int goes in as decimal digits, so a builder holding "a" with (7, "b") becomes "a7b"
        // and that is returned.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndAttachmentId(StringBuilder sb, String prefix, AttachImageModel attachImageModel) {
        sb.append(prefix);
        // The model is only read; the attachment id is added after prefix and follows anything
        // already in sb.
        sb.append(attachImageModel.getAttachmentId());
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        // Two strings go on in order after any existing text, and the whole builder is returned.
        sb.append(second);
        return sb.toString();
    }

    public static String appendJsonField(JSONObject json, String key, StringBuilder sb) {
        // optString gives an empty string for a missing key, so the builder is then left as it was
        // and the lookup itself does not throw.
        sb.append(json.optString(key));
        return sb.toString();
    }

    /**
     * Returns the builder itself so callers can keep appending.
     */
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        // ("n=", 5, ";") builds "n=5;" in a fresh builder.
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithSeparator(String first, String second) {
        // The two strings are appended with nothing between them.
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        // The three strings are appended in order to a fresh builder.
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The passed builder keeps both strings, but the returned builder is a new, empty one, not sb.
     */
    public static StringBuilder appendTwoThenNewBuilder(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        sb.toString();
        return new StringBuilder();
    }

    public static int numericTextLength(NumericEditText numericEditText) {
        return numericEditText.getText().toString().length();
    }

    /**
     * The returned list is new and empty, with no link to the view.
     */
    public static ArrayList prepareList(VerticalListView verticalListView, int visibility) {
        // The visibility is applied to the list's action button, taking a View constant such as
        // VISIBLE or GONE.
        verticalListView.getDoActionButtonVList().setVisibility(visibility);
        return new ArrayList();
    }

    /**
     * The returned list is new and empty, with no link to the model.
     */
    public static ArrayList setDoctorNoteAndNewList(IndividualTrackerLogModel individualTrackerLogModel, SquareEditTextExt squareEditTextExt) {
        squareEditTextExt.setText(individualTrackerLogModel.getDataNoteCommentFromDr());
        return new ArrayList();
    }

    /**
     * Copies first, so later changes to hashMap do not show through. Keys and values themselves
     * are shared.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        // The map is typed without generics, so callers must cast keys and values when reading.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void setWindowBackgroundColor(int color, Window window) {
        // A new ColorDrawable is made on each call; color is an ARGB int, so 0 gives a fully
        // transparent background.
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setWindowBackgroundAndShowReschedule(int color, Window window, RescheduleTimePickerDialog rescheduleDialog) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        // The background is set before show(), so the dialog is first drawn with it.
        rescheduleDialog.show();
    }

    public static void setWindowBackgroundAndShowFourView(int color, Window window, FourViewDialog fourViewDialog) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        // Same order as for the reschedule dialog: background first, then show().
        fourViewDialog.show();
    }

    /**
     * Appends in place and returns nothing, so the caller reads the result from the builder.
     */
    public static void appendResourceString(Activity activity, int resId, StringBuilder sb, String suffix) {
        sb.append(activity.getResources().getString(resId));
        sb.append(suffix);
    }

    /**
     * Computes (value - subtrahend) * factor + addend, so (5, 1, 2, 3) gives 11.
     */
    public static float subtractMultiplyAdd(float value, float subtrahend, float factor, float addend) {
        return (((value - subtrahend) * factor) + addend);
    }

    public static void putString(Context context, String name, int mode, String key, String value) {
        // The store name and mode go straight to getSharedPreferences, so each call may open a
        // different store.
        SharedPreferences.Editor edit = context.getSharedPreferences(name, mode).edit();
        edit.putString(key, value);
        // commit() finishes the write before returning, and its boolean result is not passed back.
        edit.commit();
    }

    /**
     * Computes (first + second) * factor + addend in int arithmetic, wrapping on overflow, so
     * (1, 2, 3, 4) gives 13.
     */
    public static int addMultiplyAdd(int first, int second, int factor, int addend) {
        return (((second + first) * factor) + addend);
    }

    public static void setResourceText(BaseActivity baseActivity, int resId, TextView textView) {
        // The string is looked up in the activity's current resources, so it follows the current
        // locale.
        textView.setText(baseActivity.getResources().getString(resId));
    }

    public static String appendUserAuthToken(Activity context, StringBuilder sb) {
        // The token is read from ContinuousCarePrefs at call time and appended as it is, with no
        // separator or encoding.
        sb.append(ContinuousCarePrefs.getUserAuthToken(context));
        return sb.toString();
    }

    public static void fillAttachmentModel(Attachments attachments, AttachImageModel attachImageModel, String type, IndividualTrackerLogModel individualTrackerLogModel, boolean isTemp) {
        // The attachment title becomes the file path, and the tracker id becomes the question
        // content id.
        attachImageModel.setAttachmentId(attachments.getId());
        attachImageModel.setImageFilePath(attachments.getTitle());
        // type and isTemp are stored as given, with no check.
        attachImageModel.setTYPE(type);
        attachImageModel.setQuestionContentId(individualTrackerLogModel.getTrackerId());
        attachImageModel.setDownloadURL(attachments.getUrl());
        attachImageModel.setIsTempImage(isTemp);
    }

    public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        // Adds one space-led line naming the view, its adapter, layout manager and context, each
        // through toString(); a missing adapter or layout manager shows as "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static DropDownModel toDropDownModel(String value) {
        DropDownModel dropDownModel = new DropDownModel();
        // Only the object is set; the shown text is left for the caller to set, as
        // AddBloodSugerTrackerEntry does with setText.
        dropDownModel.setObject(value);
        return dropDownModel;
    }

    public static String getText(FloatingEditText editText) {
        // Unlike the date helpers below, the text is trimmed before it is returned.
        return editText.getText().toString().trim();
    }

    public static void setRecordedDateTimeText(IndividualTrackerLogModel individualTrackerLogModel, String dateFormat, StringBuilder sb, String separator, String timeFormat, NumericEditText numericEditText) {
        // Date, separator and time follow anything already in sb, and the whole builder is shown.
        sb.append(AppUtils.formatTimestamp(individualTrackerLogModel.getRecordedDate(), dateFormat));
        sb.append(separator);
        sb.append(AppUtils.formatTimestamp(individualTrackerLogModel.getRecordedTime(), timeFormat));
        numericEditText.setText(sb.toString());
    }

    public static String parseFloatingTextDate(FloatingEditText editText, String format) {
        // The raw, untrimmed text goes to AppUtils with the format, and its result is returned
        // unchanged.
        return AppUtils.parseDateToMillisString(editText.getText().toString(), format);
    }

    public static void appendRecordedDateTimezone(IndividualTrackerLogModel individualTrackerLogModel, StringBuilder sb, String suffix) {
        // Timezone and suffix go at the end of the builder; nothing is shown or returned.
        sb.append(individualTrackerLogModel.getRecordedDateTimezone());
        sb.append(suffix);
    }

    public static String getDatePart(FloatingEditText editText, String fromFormat, String toFormat) {
        // The raw text is reformatted by AppUtils from fromFormat to toFormat; what comes back for
        // text that does not match is up to AppUtils.
        return AppUtils.reformatDateWithFallback(editText.getText().toString(), fromFormat, toFormat);
    }

    public static void setRecordedTimeTimezoneText(IndividualTrackerLogModel individualTrackerLogModel, StringBuilder sb, String fromFormat, String toFormat, NumericEditText numericEditText) {
        sb.append(individualTrackerLogModel.getRecordedTimeTimezone());
        // The whole builder is reformatted, including text appended before this call, not just the
        // timezone value.
        numericEditText.setText(AppUtils.reformatDateWithFallback(sb.toString(), fromFormat, toFormat));
    }

    public static String parseNumericTextDate(NumericEditText numericEditText, String format) {
        // Same as parseFloatingTextDate, for a NumericEditText.
        return AppUtils.parseDateToMillisString(numericEditText.getText().toString(), format);
    }

    public static void appendPadded(StringBuilder sb, String prefix, int value, String suffix) {
        // No padding is added: ("t", 5, "s") appends "t5s", not "t05s".
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    public static String getString(NavigationDrawerFragment navigationDrawerFragment, int resId) {
        // getActivity() is null while the fragment is detached, which makes this throw.
        return navigationDrawerFragment.getActivity().getResources().getString(resId);
    }

    public static void appendThree(StringBuilder sb, String first, String second, String third) {
        // The three strings go on in order after anything already in sb.
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static String appendAttachmentIdAndString(AttachImageModel attachImageModel, StringBuilder sb, String suffix) {
        // The id comes first and the suffix after it, the reverse order of
        // appendStringAndAttachmentId.
        sb.append(attachImageModel.getAttachmentId());
        sb.append(suffix);
        return sb.toString();
    }

    public static void appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        // The four strings go on in order; nothing is returned, so the caller reads the builder.
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static String cholesterolEntryExtra(AddCholesterolTrackerEntry addCholesterolTrackerEntry, String key) {
        // getExtras() is null when the activity was started without extras, and that throws here.
        // A missing key yields null. Every entry-extra method below behaves the same.
        return addCholesterolTrackerEntry.getIntent().getExtras().getString(key);
    }

    /**
     * Duplicates collapse, so the set grows by zero to four entries.
     */
    public static void addFourToSet(HashSet hashSet, String first, String second, String third, String fourth) {
        hashSet.add(first);
        hashSet.add(second);
        hashSet.add(third);
        hashSet.add(fourth);
    }

    public static String exerciseEntryExtra(AddExerciseTrackerEntry addExerciseTrackerEntry, String key) {
        return addExerciseTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static boolean matchesResource(Activity context, int resId, String text) {
        // text must be non-null, and letter case is ignored on both sides.
        return text.equalsIgnoreCase(context.getResources().getString(resId));
    }

    public static int subtractDivideAdd(int value, int subtrahend, int divisor, int addend) {
        // Integer division truncates toward zero, and a divisor of 0 throws. (7, 2, 2, 1) gives 3.
        return (((value - subtrahend) / divisor) + addend);
    }

    public static boolean isFloatingEditTextStringBlank(FloatingEditText editText) {
        return editText.toString().trim().isEmpty();
    }

    public static String foodEntryExtra(AddFoodTrackerEntry addFoodTrackerEntry, String key) {
        return addFoodTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static boolean isFutureDate(FloatingEditText editText, String format) {
        // The untrimmed text and format go to AppUtils.isDateInFuture, which decides what happens
        // to text that does not parse.
        return AppUtils.isDateInFuture(editText.getText().toString(), format);
    }

    public static String jointStiffnessEntryExtra(AddJointStiffnessEntry addJointStiffnessEntry, String key) {
        return addJointStiffnessEntry.getIntent().getExtras().getString(key);
    }

    public static String moodEntryExtra(AddMoodTrackerEntry addMoodTrackerEntry, String key) {
        return addMoodTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static boolean isNumericTextBlank(NumericEditText numericEditText) {
        // Text made only of spaces counts as blank.
        return numericEditText.getText().toString().trim().isEmpty();
    }

    public static String oxygenLevelEntryExtra(AddOxygenLevelTrackerEntry addOxygenLevelTrackerEntry, String key) {
        return addOxygenLevelTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static boolean isNumericTextDateInFuture(NumericEditText numericEditText, String format) {
        // Same as isFutureDate, for a NumericEditText.
        return AppUtils.isDateInFuture(numericEditText.getText().toString(), format);
    }

    public static String painEntryExtra(AddPainTrackerEntry addPainTrackerEntry, String key) {
        return addPainTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static Object getReviewNoteAt(LogConsultationSummary logConsultationSummary, int index) {
        // Throws if index is outside the review notes list.
        return logConsultationSummary.getEncounter().getReviewNotes().get(index);
    }

    public static String pulseEntryExtra(AddPulseTrackerEntry addPulseTrackerEntry, String key) {
        return addPulseTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static String join(int value, String suffix) {
        // (3, "h") gives "3h".
        return value + suffix;
    }

    public static String skinEntryExtra(AddSkinTrackerEntry addSkinTrackerEntry, String key) {
        return addSkinTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static String sleepEntryExtra(AddSleepTrackerEntry addSleepTrackerEntry, String key) {
        return addSleepTrackerEntry.getIntent().getExtras().getString(key);
    }

    public static String thyroidEntryExtra(AddThyroidTrackerAdd addThyroidTrackerAdd, String key) {
        return addThyroidTrackerAdd.getIntent().getExtras().getString(key);
    }

    public static String appendClassName(Class cls, StringBuilder sb) {
        // getName() gives the binary name, so a nested class reads as Outer$Inner.
        sb.append(cls.getName());
        return sb.toString();
    }

    public static int floatingTextLength(FloatingEditText editText) {
        // Counts every character, spaces included.
        return editText.getText().toString().length();
    }

    public static String appendClassNameAndString(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatWithTrailingInt(String prefix, int value) {
        // ("page", 2) gives "page2".
        return prefix + value;
    }

    public static void showDialog(int color, Window window, Dialog dialog) {
        // Works for any Dialog, in the same order as the two dialog-specific methods above.
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.show();
    }
    /**
     * Spaces are trimmed first, so a field of only spaces is empty.
     */
    public static boolean isEmpty(FloatingEditText editText) { return editText.getText().toString().trim().isEmpty(); }
    /**
     * True when some text other than spaces remains, the opposite of the blank tests above.
     */
    public static boolean hasValue(TextView textView) { return !textView.getText().toString().trim().isEmpty(); }
    /**
     * format is passed as both source and target, so matching text comes back in the same pattern.
     */
    public static String formatDateText(FloatingEditText editText, String format) { return getDatePart(editText, format, format); }
}
