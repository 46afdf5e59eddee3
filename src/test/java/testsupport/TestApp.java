package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the job tests share: the stand-in server, waiting for the app's requests, a signed-in patient, the screen
 * the app opened.
 */
public final class TestApp {
    public static final String EMAIL = "alex.morgan@example.com";
    public static final String PASSWORD = "Patient#2024";

    private TestApp() {
    }

    public static void startServer() {
        try {
            StandInServer.startDefault();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives the app 20 seconds; each pass runs what reached the main looper, then sleeps 20 ms
        // so replies on other threads can post.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    /**
     * Whether every request the app has sent is answered and its answer handled: Volley keeps a request until then,
     * and cancelAll hands each one it keeps to the filter, which here only notes it.
     */
    public static boolean answered() {
        // A one-element array because the lambda can change a captured local only through it;
        // returning false cancels nothing.
        boolean[] pending = {false};
        AppController.getInstance().getRequestQueue().cancelAll(request -> {
            pending[0] = true;
            return false;
        });
        return !pending[0];
    }

    /**
     * Signs the seeded patient in on the server and stores the session as the app's sign-in does: the token, the
     * user, the organization and the patient, whose session is the primary one.
     */
    public static JSONObject signIn() throws Exception {
        startServer();
        JSONObject reply = post("auth/patientLogin", "username=" + URLEncoder.encode(EMAIL, "UTF-8")
                + "&password=" + URLEncoder.encode(PASSWORD, "UTF-8"));
        JSONObject auth = reply.getJSONObject("authToken");
        JSONObject user = auth.getJSONObject("user");
        Context context = RuntimeEnvironment.getApplication();
        ContinuousCarePrefs.setUserId(user.optString("id"), context);
        ContinuousCarePrefs.setUserNodeId(user.optString("nodeId"), context);
        // The second sign-in, for the organization, gives the token and patient the app uses; the
        // first gives only the user's ids.
        JSONObject login = post("usersClientApi/patientLogin", "username=" + URLEncoder.encode(EMAIL, "UTF-8")
                + "&password=" + URLEncoder.encode(PASSWORD, "UTF-8") + "&organizationId=101");
        // The first patient in the reply becomes the primary session; an empty list throws
        // JSONException.
        String uuid = login.getJSONArray("patient").getJSONObject(0).getString("uuid");
        ContinuousCarePrefs.setUserAuthToken(login.getString("authToken"), context);
        ContinuousCarePrefs.setOrganizationUuid(login.getString("orgUuid"), context);
        ContinuousCarePrefs.setUserUuid(uuid, context);
        // The primary pid and token equal the current session's, so a switch to a family member
        // can later return to them.
        ContinuousCarePrefs.setPrimaryPid(context, uuid);
        ContinuousCarePrefs.setPrimaryToken(context, login.getString("authToken"));
        // The flag is stored as text: 1 becomes "1".
        ContinuousCarePrefs.setHasAdherence("" + login.getJSONObject("organization").getInt("hasAdherence"), context);
        return reply;
    }

    /** Keeps the patient's profile as the app's sign-in does before it opens home. */
    public static void loadProfile() {
        AppUtils.saveProfileDetails(get("patients/getProfileInfo?token="
                + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication())));
    }

    /** The screen that the activity started last, checked to be this one, created as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the intent off the queue, so each started screen can be opened once; with none
        // started, next is null and the check throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A finger's press and release at the middle of the view as the screen shows it: the view is scrolled into
     * sight and the touch goes through its window, so it reaches the view only where nothing else lies over it and
     * the view is more than a line (0 or 1dp) on each side. (Robolectric measures words narrower than a screen does,
     * so a short link is not held to a finger's width.)
     */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Idles again so the scroll is laid out before the view's place is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One dp in pixels: at density 2 the view must be wider and taller than 2 px.
        float line = view.getResources().getDisplayMetrics().density;
        // The message is built before the check, so only a view with a resource id can be touched;
        // without one, getResourceEntryName throws.
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is " + view.getWidth() + "x"
                + view.getHeight() + ", too small for a finger", view.isShown() && view.getWidth() > line
                && view.getHeight() > line);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, as the root view expects: a 200x48 view at (100, 300) is touched at
        // (200, 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Down and up at one time make a tap, never a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row a list shows at a position, once the list is scrolled to it, as the patient scrolls to a row. */
    public static View shown(ListView list, int position) {
        list.setSelection(position);
        waitUntil(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position
                && position <= list.getLastVisiblePosition());
        // Children hold only the rows on screen: position 5 with row 3 first is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The holder of the row a list shows at a position, once the list is scrolled to it. */
    public static RecyclerView.ViewHolder shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The patient has opened home's drawer before: it no longer opens by itself on a new home, where it would lie
     * over the screen's left part.
     */
    public static void drawerLearned() {
        // apply keeps the value in memory at once, so a home created next sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(NavigationDrawerFragment.PREF_USER_LEARNED_DRAWER, true).apply();
    }

    /** Home, as a patient who has opened its drawer before finds it. */
    public static ContinuousCareHome home() {
        drawerLearned();
        return Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
    }

    /** What the stand-in server answers to a GET of the path. */
    public static String get(String path) {
        // A reply of 400 or more makes openStream throw, which becomes IllegalStateException.
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form POST straight to the stand-in server, for a test's own setup. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Error replies are read from the error stream, so a failing call still gives its JSON
        // body.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
