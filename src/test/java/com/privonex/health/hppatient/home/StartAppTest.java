/*
 * Robolectric tests that open the splash screen against a local server and check where it leads
 * and what it leaves in the stored session. The server is started once, before either test runs.
 * The first test moves the main looper's clock forward so the splash can start the sign-in screen,
 * then builds that screen from the same intent. The second test stores a primary account and a
 * family account before launching. `print` walks an activity's view tree, plus a dialog that
 * belongs to it, and writes every visible text to standard output.
 */
package com.privonex.health.hppatient.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

/** The start: the README's start command runs this class and prints what the first screens show. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.startDefault();
    }

    @Test
    public void splashOpensSignInAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginPageWithSingleField.class.getName(), next.getComponent().getClassName());
        // Building the sign-in screen from the captured intent passes along any extras the splash
        // put on it.
        print(Robolectric.buildActivity(LoginPageWithSingleField.class, next).setup().get());
        // The start builds every URL on the configured host, the communicate one too.
        assertEquals(splash.getString(R.string.BASE_URL) + "communicate", ApiEndpoints.communicateUrl);
    }

    @Test
    public void splashRestoresThePrimaryAccountOfASignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        ContinuousCarePrefs.setPrimaryPid(context, "primary-uuid");
        ContinuousCarePrefs.setPrimaryToken(context, "primary-token");
        ContinuousCarePrefs.setUserUuid("family-uuid", context);
        ContinuousCarePrefs.setUserAuthToken("family-token", context);
        // Both the primary and the family identity are stored, so the asserts can only pass if the
        // splash copies the primary values over the current user's uuid and token while it is set
        // up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("primary-uuid", ContinuousCarePrefs.getUserUuid(context));
        assertEquals("primary-token", ContinuousCarePrefs.getUserAuthToken(context));
    }

    /** Prints the texts that the screen and its open dialog show, as a person would read them. */
    static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // `getLatestDialog` is global, so the base-context check prints a dialog only if it was
        // opened on this activity; the cast expects the dialog's context to be a wrapper around
        // it.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
            out.append("  -- dialog:\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here skips the view's whole subtree too, because children are visited only
        // further down.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so an empty input with hint "Email" prints "
            // Email"; a null or empty hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
