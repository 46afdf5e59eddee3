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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import testsupport.TestApp;

/** Sign-in: email or phone, account choice, password or one-time code, home. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    /** The one-time codes the server has written to its log, in order. */
    public static final List<String> codes = new CopyOnWriteArrayList<>();
    static final Handler CODE_LOG = new Handler() {
        @Override
        public void publish(LogRecord record) {
            Matcher m = Pattern.compile("OTP for .*: (\\d{6})").matcher(String.valueOf(record.getMessage()));
            if (m.matches()) {
                codes.add(m.group(1));
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void setUp() {
        prepare();
    }

    /** The server, its log of one-time codes, the phone-state permission and the data-sharing consent given. */
    public static void prepare() {
        StandInServer.LOG.removeHandler(CODE_LOG);
        StandInServer.LOG.addHandler(CODE_LOG);
        TestApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
    }

    @Test
    public void signInWithEmailChoosesAccountAndPassword() {
        ChooseAccountActivity choose = chooseAccountsFor(TestApp.EMAIL);
        assertEquals(2, choose.accountAdapter.getItemCount());
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = Robolectric.buildActivity(LoginPageWithOtpOrPassword.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        assertEquals("Riverside Health Clinic", page.titleText.getText().toString());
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

    @Test
    public void signInWithPhoneAndOneTimeCode() {
        ChooseAccountActivity choose = chooseAccountsFor("5550100");
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = Robolectric.buildActivity(LoginPageWithOtpOrPassword.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        assertEquals("+1 5550100", page.mobileNumberText.getText().toString());
        codes.clear();
        touch(page.otpRadio.radioButton);
        TestApp.waitUntil(() -> !codes.isEmpty() && page.submitAllowed);
        page.loginInput.setText(codes.get(codes.size() - 1));
        TestApp.waitUntil(() -> page.otpVerified);
        tap(page.signInButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpThenVerifyMobileWithCodeAndSignIn() {
        LoginPageWithSingleField first = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        first.findViewById(R.id.signupButton).performClick();
        TestApp.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ChooseNewAccountActivity orgs = Robolectric.buildActivity(ChooseNewAccountActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> !orgs.loading);
        RecyclerView list = orgs.organizationList.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.patientBase).performClick();
        ContinuousCareSignUpMoreField form = Robolectric.buildActivity(ContinuousCareSignUpMoreField.class,
                shadowOf(orgs).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> form.termsAvailable);
        form.emailEditText.getAppCompatEditText().setText("jamie.lee@example.com");
        form.mobileEditText.setText("5550123");
        form.passwordEditText.setText("Jamie#2025");
        form.firstNameEditText.setText("Jamie");
        form.lastNameEditText.setText("Lee");
        form.dobEditText.setText("05 Mar 1990");
        form.termsPrivacyCheckBox.performClick();
        tap(form.signUpButton);
        TestApp.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPageWithSingleField.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        codes.clear();
        ChooseAccountActivity choose = chooseAccountsFor("5550123");
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(VerifiAccountWithOtp.class.getName(), next.getComponent().getClassName());
        VerifiAccountWithOtp verify = Robolectric.buildActivity(VerifiAccountWithOtp.class, next).setup().get();
        assertEquals("Lakeside Family Hospital", verify.titleText.getText().toString());
        TestApp.waitUntil(() -> !codes.isEmpty());
        verify.otpEditText.setText(codes.get(0));
        TestApp.waitUntil(() -> verify.loginSuccess);
        tap(verify.signInButton);
        TestApp.waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ContinuousCarePrefs.getUserAuthToken(verify).length() > 0);
    }

    /** Signs the seeded patient in through the app's screens (Riverside account, password) and opens home. */
    public static ContinuousCareHome signInThroughApp() {
        ChooseAccountActivity choose = chooseAccountsFor(TestApp.EMAIL);
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = Robolectric.buildActivity(LoginPageWithOtpOrPassword.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        page.loginInput.setText(TestApp.PASSWORD);
        tap(page.signInButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ContinuousCareHome.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The account list the app shows after the first sign-in step with this email or phone. */
    public static ChooseAccountActivity chooseAccountsFor(String emailOrPhone) {
        LoginPageWithSingleField first = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        ((FloatingEditText) first.findViewById(R.id.editTextEmailIdOrPhone)).setText(emailOrPhone);
        tap(first.findViewById(R.id.loginButton));
        TestApp.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChooseAccountActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of the account list at this position. */
    public static void pick(ChooseAccountActivity choose, int position) {
        RecyclerView list = choose.accountList.getRecyclerViewCustom();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position).findViewById(R.id.patientBase).performClick();
    }

    /** A finger press and release on the view. */
    public static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps a RipplesButton where the user sees it: its paper button, or its ripple view in ripple mode. */
    public static void tap(View button) {
        RipplesButton b = (RipplesButton) button;
        (b.paperButton.getVisibility() == View.VISIBLE ? b.paperButton : b.rippleView).performClick();
    }
}
