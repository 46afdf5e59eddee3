package com.privonex.health.hppatient.modules.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.choose;
import static testsupport.TestApp.get;

import android.content.Intent;
import android.view.View;

import app.settings.adapter.NotificationSettingsAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.settings.adapter.SettingsAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** Settings saved and read back: notifications, units, dashboard graphs, journal sharing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {

    /** Opens Settings and the row with the given id, as the settings list does. */
    static Intent openRow(String id) throws Exception {
        TestApp.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < settings.settingsItems.size(); i++) {
            if (settings.settingsItems.get(i).getId().equals(id)) {
                settings.settingsList.performItemClick(settings.settingsAdapter.getView(i, null, settings.settingsList), i, i);
            }
        }
        return shadowOf(settings).getNextStartedActivity();
    }

    static SettingsAdapter.SwitchRowHolder pushRow(SettingsActivity settings) {
        // specialItemIndex is the push switch's row; its view's tag holds the row's holder.
        int i = settings.specialItemIndex;
        return (SettingsAdapter.SwitchRowHolder) settings.settingsAdapter.getView(i, null, settings.settingsList).getTag();
    }

    @Test
    public void notificationSettingsSavedAndReadBack() throws Exception {
        TestApp.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Push starts on. The click turns it off, and the server then reports "0".
        TestApp.waitUntil(() -> pushRow(settings).notificationSwitch.checked);
        pushRow(settings).notificationSwitch.performClick();
        TestApp.waitUntil(() -> get("patients/getPatientPushStatus?token=" + ContinuousCarePrefs.getUserAuthToken(settings)).contains("\"0\""));
        get("patients/setPatientPushStatus?pushStatus=1&token=" + ContinuousCarePrefs.getUserAuthToken(settings));

        NotificationSettings notifications = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        // More than one item is needed because row 1 is the one toggled.
        TestApp.waitUntil(() -> notifications.notificationItems.size() > 1);
        NotificationSettingsAdapter.ToggleRowHolder row = (NotificationSettingsAdapter.ToggleRowHolder) notifications.notificationAdapter
                .getView(1, null, notifications.notificationList).getTag();
        boolean push = row.pushCheck.isChecked();
        row.pushCheck.performClick();
        toolbarButton(notifications, R.id.rippleMenuItem).paperButton.performClick();
        TestApp.waitUntil(notifications::isFinishing);
        assertEquals(notifications.getString(R.string.settings_notification_settings_saved), ShadowToast.getTextOfLatestToast());
        NotificationSettings reopened = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        TestApp.waitUntil(() -> reopened.notificationItems.size() > 1);
        // The saved value is the opposite of what the box showed: checked gives 0, unchecked gives
        // 1.
        assertEquals(push ? 0 : 1, reopened.notificationItems.get(1).getPush());
    }

    /**
     * The save buttons sit in the action bar's custom view, not in the content view.
     */
    static RipplesButton toolbarButton(androidx.appcompat.app.AppCompatActivity activity, int id) {
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void unitSettingsSavedAndReadBack() throws Exception {
        UnitSettings units = Robolectric.buildActivity(UnitSettings.class, openRow("3")).setup().get();
        TestApp.waitUntil(() -> units.cholesterolUnit != null);
        String cholesterol = units.cholesterolUnitDropDown.getText(), sugar = units.bloodSugarUnitDropDown.getText();
        // Each unit flips to the other one, so the save is a real change. Anything other than
        // mg/dL flips to mg/dL.
        String otherCholesterol = cholesterol.equals("mg/dL") ? "mmol/L" : "mg/dL", otherSugar = sugar.equals("mg/dL") ? "mmol/L" : "mg/dL";
        choose(units.cholesterolUnitDropDown, otherCholesterol);
        choose(units.bloodSugarUnitDropDown, otherSugar);
        units.saveButton.paperButton.performClick();
        TestApp.waitUntil(units::isFinishing);
        assertEquals(units.getString(R.string.settings_unit_settings_saved), ShadowToast.getTextOfLatestToast());
        // A new activity reads the units back from the server.
        UnitSettings again = Robolectric.buildActivity(UnitSettings.class).setup().get();
        TestApp.waitUntil(() -> again.cholesterolUnit != null);
        assertEquals(otherCholesterol, again.cholesterolUnitDropDown.getText());
        assertEquals(otherSugar, again.bloodSugarUnitDropDown.getText());
        // The original units are put back for later runs.
        choose(again.cholesterolUnitDropDown, cholesterol);
        choose(again.bloodSugarUnitDropDown, sugar);
        again.saveButton.paperButton.performClick();
        TestApp.waitUntil(again::isFinishing);
    }

    @Test
    public void dashboardGraphsSavedAndReadBack() throws Exception {
        HealthTrackerGraphsActivity graphs = Robolectric.buildActivity(HealthTrackerGraphsActivity.class, openRow("5")).setup().get();
        TestApp.waitUntil(() -> graphs.trackers.size() > 2);
        int row = 0;
        // Finds the first type 2 tracker that is off. If there is none, get throws past the end.
        while (graphs.trackers.get(row).getType() != 2 || graphs.trackers.get(row).getEnabled()) {
            row++;
        }
        AllTrackersModel chosen = graphs.trackers.get(row);
        android.widget.ListAdapter adapter = graphs.trackerList.listView.getAdapter();
        // Clicking the row view the adapter builds toggles that tracker on.
        adapter.getView(row, null, graphs.trackerList.listView).performClick();
        assertTrue(chosen.getEnabled());
        toolbarButton(graphs, R.id.rippleMenu).paperButton.performClick();
        TestApp.waitUntil(graphs::isFinishing);
        assertEquals(graphs.getString(R.string.health_trackers_graph_success), ShadowToast.getTextOfLatestToast());
        HealthTrackerGraphsActivity again = Robolectric.buildActivity(HealthTrackerGraphsActivity.class).setup().get();
        TestApp.waitUntil(() -> again.trackers.size() > 2);
        for (AllTrackersModel t : again.trackers) {
            if (t.getType() == 2) {
                // After the reload, only type 2 trackers of the chosen kind are on. The message
                // names the failing row.
                assertEquals(t.getText(), t.getTrackerType() == chosen.getTrackerType(), t.getEnabled());
            }
        }
    }

    @Test
    public void journalSharingSavedAndReadBack() throws Exception {
        SelreLorSettingsActivity journal = Robolectric.buildActivity(SelreLorSettingsActivity.class, openRow("4")).setup().get();
        TestApp.waitUntil(() -> journal.selreLorSwitch.getVisibility() == View.VISIBLE);
        boolean shared = journal.selreLorSwitch.checked;
        // The switch is flipped and not flipped back. The check below only needs the opposite of
        // the starting state.
        journal.selreLorSwitch.performClick();
        TestApp.waitUntil(() -> !journal.pending);
        SelreLorSettingsActivity again = Robolectric.buildActivity(SelreLorSettingsActivity.class).setup().get();
        TestApp.waitUntil(() -> again.selreLorSwitch.getVisibility() == View.VISIBLE);
        assertEquals(!shared, again.selreLorSwitch.checked);
    }
}
