/*
 * Robolectric tests that drive sign-in, sign-up, password reset, sign-out and language change
 * through the app's screens against a local server. One-time codes never reach the UI. Instead a
 * logging handler attached to the server's logger pulls each six-digit code out of the log
 * messages into the shared `codes` list. Tests clear that list just before the step that sends a
 * code, then read the first or the newest entry. `prepare` must run before each test. The helpers
 * chain screens: each reads the intent the previous activity started and builds that activity from
 * it.
 */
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

import app.consultation.dialog.CountryCodeDialog;
import app.consultation.dialog.DateTimeRescheduleDialog;
import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.ui.dropdown.LineDropDownDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
    /**
     * `matches` needs the whole message to fit, so "OTP for x: 123456" adds "123456" while a
     * message with anything after the code adds nothing; a null message becomes "null" and is
     * ignored.
     */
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
        // Removing before adding keeps the handler attached once, however often `prepare` runs;
        // removing one that is not attached does nothing. A second copy would record every code
        // twice.
        StandInServer.LOG.removeHandler(CODE_LOG);
        StandInServer.LOG.addHandler(CODE_LOG);
        TestApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The grant is made on Robolectric's shadow application, so permission checks for phone
        // state succeed without any prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // `commit` writes synchronously, so the consent flag is stored before any screen of the
        // test reads it.
        app.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
    }

    @Test
    public void signInWithEmailChoosesAccountAndPassword() {
        ChooseAccountActivity choose = chooseAccountsFor(TestApp.EMAIL);
        // Both providers show at once, each row as high as what it holds.
        RecyclerView list = choose.accountList.getRecyclerViewCustom();
        // Waiting for two bound rows before measuring, then checking the second row ends inside
        // the list's height, shows both accounts without scrolling.
        TestApp.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
        // Row 0 is the Riverside account, as the title assert below confirms.
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = open(LoginPageWithOtpOrPassword.class, choose);
        assertEquals("Riverside Health Clinic", page.titleText.getText().toString());
        page.loginInput.setText("wrong-password");
        TestApp.touch(page.signInButton.paperButton);
        // The wrong password is tried first on the same page, and its error toast is awaited
        // before the correct password is entered.
        TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        page.loginInput.setText(TestApp.PASSWORD);
        TestApp.touch(page.signInButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        ContinuousCareHome home = open(ContinuousCareHome.class, page);
        assertTrue(ContinuousCarePrefs.getUserAuthToken(home).length() > 0 && !home.isFinishing());
    }

    @Test
    public void signInWithPhoneAndOneTimeCode() {
        // Only the local digits are entered; the label check below shows the page prefixes the
        // default calling code, giving "+1 5550100".
        ChooseAccountActivity choose = chooseAccountsFor("5550100");
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = open(LoginPageWithOtpOrPassword.class, choose);
        assertEquals("+1 5550100", page.mobileNumberText.getText().toString());
        // Clearing before the one-time-code option is tapped means every code recorded afterwards
        // belongs to this request; the newest one is used in case more than one arrives.
        codes.clear();
        TestApp.touch(page.otpRadio.radioButton);
        TestApp.waitUntil(() -> !codes.isEmpty() && page.submitAllowed);
        page.loginInput.setText(codes.get(codes.size() - 1));
        // Typing the code starts its verification, and the sign-in button is touched only after
        // `otpVerified` turns true.
        TestApp.waitUntil(() -> page.otpVerified);
        TestApp.touch(page.signInButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpThenVerifyMobileWithCodeAndSignIn() {
        LoginPageWithSingleField first = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        TestApp.touch(first.findViewById(R.id.signupButton));
        TestApp.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ChooseNewAccountActivity orgs = open(ChooseNewAccountActivity.class, first);
        TestApp.waitUntil(() -> !orgs.loading);
        RecyclerView list = orgs.organizationList.recyclerView;
        TestApp.waitUntil(() -> list.getChildCount() == 2);
        // Row 1 of the organization list is the one the later title check shows as "Lakeside
        // Family Hospital".
        TestApp.touch(list.getChildAt(1).findViewById(R.id.patientBase));
        ContinuousCareSignUpMoreField form = open(ContinuousCareSignUpMoreField.class, orgs);
        TestApp.waitUntil(() -> form.termsAvailable);
        form.emailEditText.getAppCompatEditText().setText("jamie.lee@example.com");
        form.mobileEditText.setText("5550123");
        form.passwordEditText.setText("Jamie#2025");
        form.firstNameEditText.setText("Jamie");
        form.lastNameEditText.setText("Lee");
        TestApp.touch(form.dobLayout);
        DateTimeRescheduleDialog date = (DateTimeRescheduleDialog) ShadowDialog.getLatestDialog();
        // `DatePicker.updateDate` counts months from 0, so month 2 is March and the field reads
        // "05 Mar 1990".
        date.datePicker.updateDate(1990, 2, 5);
        date.okButton.performClick();
        assertEquals("05 Mar 1990", form.dobEditText.getText().toString());
        // The country dialog's row 1 and, below, the gender list's row 1 are clicked with a null
        // view; the asserts pin them to "+1" and "Female".
        TestApp.touch(form.reloverLayout);
        ((CountryCodeDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 0);
        assertEquals("+1", form.phoneCodeEditText.getText().toString());
        TestApp.touch(form.genderDropDown.touchArea);
        ((LineDropDownDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 0);
        assertEquals("Female", form.genderDropDown.getText());
        // The terms box must be checked before the sign-up button is touched.
        TestApp.touch(form.termsPrivacyCheckBox);
        TestApp.touch(form.signUpButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPageWithSingleField.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // Clearing before the lookup of the new, unverified number leaves only the code sent for
        // it. That lookup starts `VerifiAccountWithOtp` from the account list itself, so
        // `codes.get(0)` is that code.
        codes.clear();
        ChooseAccountActivity choose = chooseAccountsFor("5550123");
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(VerifiAccountWithOtp.class.getName(), next.getComponent().getClassName());
        VerifiAccountWithOtp verify = Robolectric.buildActivity(VerifiAccountWithOtp.class, next).setup().get();
        assertEquals("Lakeside Family Hospital", verify.titleText.getText().toString());
        TestApp.waitUntil(() -> !codes.isEmpty());
        verify.otpEditText.setText(codes.get(0));
        TestApp.waitUntil(() -> verify.loginSuccess);
        TestApp.touch(verify.signInButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ContinuousCarePrefs.getUserAuthToken(verify).length() > 0);
    }

    @Test
    public void forgotPasswordSetsANewOneWithACode() throws Exception {
        // A verified patient of its own, so the seeded password stays as it is.
        String email = "noah.reed@example.com";
        // `TestApp.post` returns a JSON reply, from which the new user's id is read. `%23` is the
        // URL encoding of `#`, so the password sent is "Noah#2025x".
        String id = TestApp.post("userClientApi/registerV2", "organizationId=101&firstName=Noah&lastName=Reed&gender=MALE"
                + "&dob=01-01-1980&phone=&password=Noah%232025x&username=" + email).getString("userId");
        codes.clear();
        TestApp.post("usersClientApi/resendVerifyPhoneOTP", "userId=" + id + "&username=" + email);
        // Logging in with the code from the resend verifies the new patient, so the reset below
        // runs on a verified account other than the seeded one.
        TestApp.post("usersClientApi/patientLogin", "userId=" + id + "&username=" + email + "&otp=" + codes.get(0));

        ChooseAccountActivity choose = chooseAccountsFor(email);
        LoginPageWithOtpOrPassword page = open(LoginPageWithOtpOrPassword.class, choose);
        codes.clear();
        // `codes` was cleared just before, so the first code after opening the reset screen is the
        // one sent for the reset.
        page.switchModeText.performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, page);
        TestApp.waitUntil(() -> !codes.isEmpty());
        forgot.otpEditText.setText(codes.get(0));
        TestApp.waitUntil(() -> forgot.otpVerified);
        forgot.newPasswordEditText.setText("Noah#2026y");
        forgot.confirmPasswordEditText.setText("Noah#2026y");
        TestApp.touch(forgot.submitButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());

        // Later the patient signs in with the new password.
        ContinuousCarePrefs.setUserAuthToken("", forgot);
        // The token was emptied just above, so the sign-in screens do not treat the patient as
        // still signed in and the account list is shown again.
        choose = chooseAccountsFor(email);
        LoginPageWithOtpOrPassword again = open(LoginPageWithOtpOrPassword.class, choose);
        again.loginInput.setText("Noah#2026y");
        TestApp.touch(again.signInButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAnUnclaimedAccountCreatesItsPasswordWithACode() {
        ChooseAccountActivity choose = chooseAccountsFor(TestApp.EMAIL);
        codes.clear();
        // Row 1 is the account without a password, which opens `CreatePasswordWithOtp`; that
        // screen sends its code once it opens.
        pick(choose, 1);
        CreatePasswordWithOtp create = open(CreatePasswordWithOtp.class, choose);
        assertEquals("Lakeside Family Hospital", create.titleText.getText().toString());
        TestApp.waitUntil(() -> !codes.isEmpty());
        create.otpEditText.setText(codes.get(0));
        TestApp.waitUntil(() -> create.otpVerified);
        create.newPasswordEditText.setText("Lakeside#2024");
        create.confirmPasswordEditText.setText("Lakeside#2024");
        // The agreement box is clicked before submit, alongside the matching new and confirm
        // passwords.
        create.agreeCheckBox.performClick();
        TestApp.touch(create.submitButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(ContinuousCareHome.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ContinuousCarePrefs.getUserAuthToken(create).length() > 0);
    }

    @Test
    public void signInWithAnUnverifiedMobileVerifiesItWithACode() throws Exception {
        TestApp.post("userClientApi/registerV2", "organizationId=101&firstName=Ava&lastName=Cole&gender=FEMALE&dob=02-02-1985"
                + "&phone=5550177&phoneCallingCode=1&password=Ava%232025x&username=ava.cole@example.com");
        codes.clear();
        // The older sign-in answers that the number is not verified yet and sends a code to it.
        String smsPhone = TestApp.post("auth/patientLogin", "username=ava.cole@example.com&password=Ava%232025x")
                .getJSONObject("authToken").getJSONObject("user").getString("smsPhone");
        // The verification screen opens with the extras that the sign-in reply gives it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContinuousCareMobileNoVerification.class)
                .putExtra("MOBILENO", smsPhone).putExtra("AUTH", false).putExtra("USERID", "")
                .putExtra("PHONE_NUMBER_VERIFICATION_REQUIRED", true);
        // The verification screen is built directly from an intent carrying the extras the older
        // sign-in reply supplies, rather than reached through the UI.
        ContinuousCareMobileNoVerification verify = Robolectric.buildActivity(ContinuousCareMobileNoVerification.class, intent).setup().get();
        verify.otpInput.setText(codes.get(0));
        tap(verify.submitButton);
        // The screen finishing is taken as the sign of success; the stored token is checked next.
        TestApp.waitUntil(verify::isFinishing);
        assertTrue(ContinuousCarePrefs.getUserAuthToken(verify).length() > 0);
    }

    @Test
    public void signOutFromTheDrawerReturnsToSignIn() {
        ContinuousCareHome home = signInThroughApp();
        // Position 13 of the drawer list is the entry whose confirmation dialog signs out, as the
        // asserts on the token and the next screen show.
        home.navigationDrawer.drawerListView.performItemClick(null, 13, 0);
        FourViewDialog dialog = (FourViewDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginPageWithSingleField.class.getName(), next.getComponent().getClassName());
        assertEquals("", ContinuousCarePrefs.getUserAuthToken(home));
        assertTrue(home.isFinishing());
        LoginPageWithSingleField login = Robolectric.buildActivity(LoginPageWithSingleField.class, next).setup().get();
        // With the session gone the sign-in screen stays instead of moving on to home.
        assertTrue(!login.isFinishing() && login.findViewById(R.id.loginButton).isShown());
    }

    @Test
    public void frenchChosenInTheLanguageListOutlastsTheRecreate() {
        LoginPageWithSingleField login = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        // What the language list's "French" row does: keep it, recreate the screen in it, take France's phone code.
        Context app = login.getApplicationContext();
        // The language is stored before the recreate and the phone code after it; `idle` then runs
        // the queued recreate. The asserts check the choice survived it and that "FR" maps to
        // "+33".
        ContinuousCarePrefs.setLanguage(app, "fr");
        login.LocaleHelperBaseActivity("fr");
        ContinuousCarePrefs.setDefaultPhoneCode("FR", app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", ContinuousCarePrefs.getLanguage(app));
        assertEquals("+33", AppUtils.getCountryCode(app));
    }

    /** Signs the seeded patient in through the app's screens (Riverside account, password) and opens home. */
    public static ContinuousCareHome signInThroughApp() {
        ChooseAccountActivity choose = chooseAccountsFor(TestApp.EMAIL);
        pick(choose, 0);
        LoginPageWithOtpOrPassword page = open(LoginPageWithOtpOrPassword.class, choose);
        page.loginInput.setText(TestApp.PASSWORD);
        TestApp.touch(page.signInButton.paperButton);
        TestApp.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        ContinuousCareHome home = open(ContinuousCareHome.class, page);
        // The patient looks at the dashboard, which opens its first tab a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The home screen is returned only after a second of main-looper time has passed, so its
        // delayed first tab has already opened.
        return home;
    }

    /** The account list the app shows after the first sign-in step with this email or phone. */
    public static ChooseAccountActivity chooseAccountsFor(String emailOrPhone) {
        // Each call builds a fresh first screen, so lookups in the same test, such as those in the
        // reset test, do not share state.
        LoginPageWithSingleField first = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        ((FloatingEditText) first.findViewById(R.id.editTextEmailIdOrPhone)).setText(emailOrPhone);
        TestApp.touch(((RipplesButton) first.findViewById(R.id.loginButton)).paperButton);
        TestApp.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        return open(ChooseAccountActivity.class, first);
    }

    /** Taps the row of the account list at this position. */
    public static void pick(ChooseAccountActivity choose, int position) {
        // `TestApp.shown` supplies the holder at that position, and its `patientBase` view is the
        // area touched.
        TestApp.touch(TestApp.shown(choose.accountList.getRecyclerViewCustom(), position).itemView.findViewById(R.id.patientBase));
    }

    /** The screen that the app started last, checked to be this one, created and shown. */
    public static <T extends Activity> T open(Class<T> screen, Activity from) {
        // `getNextStartedActivity` removes the intent it returns, unlike
        // `peekNextStartedActivity`. A second `open` for the same start fails its null check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps a RipplesButton where the user sees it: its paper button, or its ripple view in ripple mode. */
    public static void tap(View button) {
        // Any view that is not a `RipplesButton` fails this cast; whichever of its two inner views
        // is visible receives the click.
        RipplesButton b = (RipplesButton) button;
        (b.paperButton.getVisibility() == View.VISIBLE ? b.paperButton : b.rippleView).performClick();
    }
}
