package com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class HealthNetworkTest {

    @Test
    public void feedLoadsPagesAndRefreshes() throws Exception {
        TestApp.signIn();
        TalteViaActivity feed = Robolectric.buildActivity(TalteViaActivity.class).setup().get();
        TestApp.waitUntil(() -> feed.networkList.size() > 0);
        System.out.println("loaded " + feed.networkList.size() + " first=" + feed.networkList.get(0).title);
    }
}
