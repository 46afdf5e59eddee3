package com.privonex.health.hppatient.home.login_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** Sign-in: email or phone, account choice, password or one-time code, home. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @Before
    public void setUp() {
        TestApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
    }

    @Test
    public void signInWithEmailChoosesAccountAndPassword() {
        LoginPageWithSingleField first = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        ((FloatingEditText) first.findViewById(R.id.editTextEmailIdOrPhone)).setText(TestApp.EMAIL);
        tap(first.findViewById(R.id.loginButton));
        TestApp.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        ChooseAccountActivity choose = Robolectric.buildActivity(ChooseAccountActivity.class, next).setup().get();
        RecyclerView list = choose.accountList.getRecyclerViewCustom();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.patientBase).performClick();
        next = shadowOf(choose).getNextStartedActivity();
        LoginPageWithOtpOrPassword page = Robolectric.buildActivity(LoginPageWithOtpOrPassword.class, next).setup().get();
        page.loginInput.setText("wrong-password");
        tap(page.signInButton);
        TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        page.loginInput.setText(TestApp.PASSWORD);
        tap(page.signInButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(ContinuousCareHome.class.getName(), home.getComponent().getClassName());
        assertTrue(ContinuousCarePrefs.getUserAuthToken(page).length() > 0);
        Robolectric.buildActivity(ContinuousCareHome.class, home).setup();
    }

    /** Taps a RipplesButton where the user sees it: its paper button, or its ripple view in ripple mode. */
    static void tap(View button) {
        RipplesButton b = (RipplesButton) button;
        (b.paperButton.getVisibility() == View.VISIBLE ? b.paperButton : b.rippleView).performClick();
    }
}
