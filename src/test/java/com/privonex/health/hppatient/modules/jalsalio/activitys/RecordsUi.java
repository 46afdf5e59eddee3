/*
 * UI helpers shared by the record tests. They search a view tree for visible text, lay lists out
 * at a fixed size so their rows exist, and tap rows, drop-down options and date pickers the way a
 * user does. They also follow from one activity to the screen it started, hand results back to the
 * opener, and read the server's answers directly over HTTP. The helpers rely on Robolectric's main
 * looper and shadows. row and tapItem lay the list out first, because a ListView has no row
 * children until it has been laid out.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.dropdown.SimpleDropDownDialog;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;

import app.storage.prefs.ContinuousCarePrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowActivity;

/** What the record tests share: finding rows and texts, following the app from screen to screen. */
public final class RecordsUi {
    private RecordsUi() {
    }

    /** Whether a visible text under the view equals the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * This is a depth-first, pre-order search that returns the first TextView whose trimmed text
     * equals the text, or null if there is none. A null view, or one that is not visible, hides
     * its whole subtree. Only the shown text is trimmed, not the argument: a view showing " Dr.
     * Lee " matches "Dr. Lee", but the argument " Dr. Lee" never matches.
     */
    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fails with the texts the screen shows unless one equals the text. */
    public static void assertShows(Activity activity, String text) {
        // On failure, the message lists every visible, non-empty text in tree order, each in
        // brackets. For example: "X" not shown; the screen shows: [Title] [Save].
        if (!shows(activity.getWindow().getDecorView(), text)) {
            StringBuilder all = new StringBuilder();
            texts(activity.getWindow().getDecorView(), all);
            throw new AssertionError("\"" + text + "\" not shown; the screen shows:" + all);
        }
    }

    /**
     * This uses the same visibility pruning as find, so the message lists only what find could
     * have matched.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row of the list that shows the text, or null (lays the list out first). */
    public static View row(ListView list, String text) {
        // Rows exist as children only after layout, and only those that fit in the fixed
        // 4000-pixel height. A row further down is reported as null.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the item of the list that shows the text, as the list's item click does. */
    public static void tapItem(ListView list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        // Child indexes count from the first visible row. For example, if the first visible
        // position is 3 and the child index is 2, the adapter position is 5.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        // This runs the list's OnItemClickListener with the row, its adapter position and the
        // adapter's id for that position.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The list with its rows laid out, as on screen. */
    public static <T extends ViewGroup> T laidOut(T list) {
        // Work already posted to the main looper, such as adapter updates, runs before measuring,
        // so the layout sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs of 1080 by 4000 pixels stand in for a screen. The list gets this size
        // whatever its layout parameters ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The screen the activity opened last, built as the app would open it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peek leaves the intent queued, unlike getNextStartedActivity, so later steps can still
        // read it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // If a different screen was opened, the test fails here with both class names, rather than
        // later with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the option with the label from a drop-down, as a tap on it and on the option does, once it is drawn. */
    public static void choose(DropDownView dropDown, String label) {
        // Touching the base layout opens the option dialog, which must be the latest dialog shown.
        // Labels must match exactly. The click passes only the position, with no view and id 0. If
        // no label matches, the method throws.
        TestApp.touch(dropDown.baseLayout);
        SimpleDropDownDialog dialog = (SimpleDropDownDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.items.size(); i++) {
            if (dialog.items.get(i).getText().equals(label)) {
                dialog.listView.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Picks the day in the date picker that a touch on the date field's tap area opens. */
    public static void pickDate(View dateArea, int year, int month, int day) {
        TestApp.touch(dateArea);
        DateTimeRescheduleDialog dialog = (DateTimeRescheduleDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero. For example, 1985, 5, 15 appears as 15-06-1985 on the
        // health profile's edit page.
        dialog.datePicker.updateDate(year, month, day);
        dialog.okButton.performClick();
    }

    /** What the server answers for a URL the app shows (a document, an attachment). */
    public static String fetch(String url) throws Exception {
        // The URL is read directly, bypassing the app. The whole body is decoded as UTF-8, and
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the server now answers for one of the app's list URLs, for the signed-in patient. */
    public static String serverList(String url) throws Exception {
        // The token is appended with "&", so the URL must already carry a query string. For
        // example, "…?a=b" becomes "…?a=b&token=…".
        return fetch(url + "&token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication()));
    }

    /** Hands the result of a finished screen back to the screen that opened it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // This takes the parent's next for-result intent off its queue and delivers the child's
        // result code and intent to it. The child must already have set its result, so call this
        // once the child is finishing.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(started.intent, c.getResultCode(), c.getResultIntent());
    }
}
