package com.privonex.health.hppatient.modules.emergencycall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import testsupport.TestApp;

/** Emergency call: the drawer's emergency row opens the call screen, which shows the number and dials it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallJobTest {

    @Test
    public void drawerOpensEmergencyCallWhichDialsTheNumber() throws Exception {
        // The consent flag is written with commit, which is synchronous, so it is stored before
        // any screen below reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
        Robolectric.buildActivity(LoginPageWithSingleField.class).setup();
        TestApp.signIn();
        TestApp.loadProfile();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        // Position 12 is the emergency row. Reordering the drawer changes this index.
        home.navigationDrawer.drawerListView.performItemClick(null, 12, 12);
        Intent next = shadowOf(home).getNextStartedActivity();
        EmergencyCallActivity call = Robolectric.buildActivity(EmergencyCallActivity.class, next).setup().get();
        assertEquals("08000000000", call.phoneText.getText().toString());

        // ACTION_DIAL opens the dialer with the number filled in. It needs no call permission and
        // places no call itself.
        call.callButton.paperButton.performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08000000000", dial.getDataString());
    }
}
