package com.privonex.health.hppatient.home.login_flow;

import static com.privonex.health.hppatient.home.login_flow.SignInFlowTest.tap;
import static com.privonex.health.hppatient.home.login_flow.SignInFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;
import com.privonex.health.hppatient.home.aboutcontinuouscare.AboutContinuousCare;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCarePrivacyPolicy;
import com.privonex.health.hppatient.home.privacypolicy.HelpPolicyActivity;
import com.privonex.health.hppatient.home.termsandconditions.ContinuousCareTermsAndConditions;
import com.privonex.health.hppatient.modules.settings.ui.SettingsActivity;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.TestApp;

/** Terms and conditions, privacy policy, help and about open with their content. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @Before
    public void setUp() {
        SignInFlowTest.prepare();
    }

    @Test
    public void termsPrivacyHelpAndAboutShowTheirContent() throws Exception {
        // Terms and conditions, from the sign-up form of an organization.
        ContinuousCareSignUpMoreField form = Robolectric.buildActivity(ContinuousCareSignUpMoreField.class,
                new Intent().putExtra("id", "102")).setup().get();
        // The terms link is tapped only after the terms are loaded.
        TestApp.waitUntil(() -> form.termsAvailable);
        TestApp.touch(form.privacyPolicyText);
        String terms = page(open(ContinuousCareTermsAndConditions.class, form));
        assertTrue(terms, terms.contains("Lakeside Family Hospital: terms of use and privacy policy"));

        // Privacy policy and about, from the settings of a signed-in patient.
        ContinuousCareHome home = SignInFlowTest.signInThroughApp();
        // Position 9 of the drawer opens settings; no row view is passed, only the position.
        home.navigationDrawer.drawerListView.performItemClick(null, 9, 0);
        SettingsActivity settings = open(SettingsActivity.class, home);
        // Settings rows are found by their tag id, not by position, so reordering rows does not
        // break the test.
        openSetting(settings, "6");
        String privacy = page(open(ContinuousCarePrivacyPolicy.class, settings));
        assertTrue(privacy, privacy.contains("Riverside Health Clinic: terms of use and privacy policy"));
        openSetting(settings, "7");
        AboutContinuousCare about = open(AboutContinuousCare.class, settings);
        String aboutText = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The about page begins with the app text directly followed by the version.
        assertTrue(aboutText, aboutText.startsWith(about.getString(R.string.about_Continuous_Care) + "v1.0"));

        // Help, from the family accounts screen.
        home.navigationDrawer.drawerListView.performItemClick(null, 1, 0);
        ZalveTixActivity family = open(ZalveTixActivity.class, home);
        tap(family.toolbar.menuButton);
        String help = page(open(HelpPolicyActivity.class, family));
        assertTrue(help, help.contains("Family accounts"));
    }

    /** Taps the settings row with this id. */
    static void openSetting(SettingsActivity settings, String id) {
        ListView list = settings.settingsList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh, unattached row is built only to read its tag, and is then passed to the
            // click.
            View row = list.getAdapter().getView(i, null, list);
            if (id.equals(row.getTag(R.id.itemId))) {
                list.performItemClick(row, i, 0);
                return;
            }
        }
        throw new AssertionError("no settings row " + id);
    }

    /** The page the screen's web view shows, read from the stand-in server (Robolectric's web view does not fetch). */
    static String page(Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only a web address can be fetched below; a local page would fail here with its url.
        assertTrue(url, url.startsWith("http"));
        // The stand-in server answers plain http only.
        try (InputStream in = new URL(url.replaceFirst("^https:", "http:")).openStream()) {
            // The page is read whole and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
