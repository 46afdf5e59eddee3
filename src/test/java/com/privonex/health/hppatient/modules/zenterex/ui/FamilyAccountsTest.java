package com.privonex.health.hppatient.modules.zenterex.ui;

import static com.privonex.health.hppatient.home.login_flow.SignInFlowTest.tap;
import static com.privonex.health.hppatient.home.login_flow.SignInFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.consultation.dialog.FamilySwitchDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.dropdown.DropDownDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.SignInFlowTest;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.TestApp;

/** Family accounts: list, add, edit, switch to one and back. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccountsTest {

    @Before
    public void setUp() {
        SignInFlowTest.prepare();
    }

    @Test
    public void addEditSwitchToFamilyMemberAndBack() {
        ContinuousCareHome home = SignInFlowTest.signInThroughApp();
        String primaryToken = ContinuousCarePrefs.getUserAuthToken(home);
        String primaryUuid = ContinuousCarePrefs.getUserUuid(home);
        home.navigationDrawer.drawerListView.performItemClick(null, 1, 0);
        ZalveTixActivity family = open(ZalveTixActivity.class, home);
        TestApp.waitUntil(() -> family.accountModels.size() >= 2);
        int before = family.accountModels.size();

        // Add a daughter.
        tap(family.toolbar.menuItemButton);
        Intent addIntent = shadowOf(family).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), addIntent.getComponent().getClassName());
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, addIntent).setup().get();
        add.firstNameEdit.setText("Mia");
        add.lastNameEdit.setText("Morgan");
        choose(add.relationDropdown, 4);
        choose(add.genderDropdown, 1);
        RecordsUi.pickDate(add.dobLayout, 2016, 8, 12);
        assertEquals("12-09-2016", add.dobEdit.getText().toString());
        add.termsCheckBox.performClick();
        tap(add.titleBar.menuButton);
        TestApp.waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.fa_account_success), ShadowToast.getTextOfLatestToast());
        shadowOf(family).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        TestApp.waitUntil(() -> family.accountModels.size() == before + 1);
        assertEquals("Mia Morgan", family.accountModels.get(before).getPatientName());
        assertEquals("DAUGHTER", family.accountModels.get(before).getRelationName());

        // Edit her relationship.
        View row = family.listView.listView.getAdapter().getView(before, null, family.listView.listView);
        row.performClick();
        Intent editIntent = shadowOf(family).getNextStartedActivity();
        assertEquals(EditAccountActivity.class.getName(), editIntent.getComponent().getClassName());
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, editIntent).setup().get();
        choose(edit.relationDropdown, 6);
        tap(edit.titleBar.menuButton);
        TestApp.waitUntil(edit::isFinishing);
        shadowOf(family).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        TestApp.waitUntil(() -> "SISTER".equals(family.accountModels.get(before).getRelationName()));
        assertEquals("12-09-2016", family.accountModels.get(before).getDOB());

        // Switch to her, then back to the primary account.
        String memberUuid = family.accountModels.get(before).getRelatedPatientId();
        TestApp.touch(TestApp.shown(family.listView.listView, before).findViewById(R.id.laySwitch));
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FamilySwitchDialog);
        // She has opened home's drawer before, so it doesn't open by itself over the toolbar's family button.
        TestApp.drawerLearned();
        ContinuousCareHome memberHome = finishSwitch(family, (FamilySwitchDialog) ShadowDialog.getLatestDialog());
        assertNotEquals(primaryToken, ContinuousCarePrefs.getUserAuthToken(memberHome));
        TestApp.waitUntil(() -> memberUuid.equals(ContinuousCarePrefs.getUserUuid(memberHome)));

        TestApp.touch(memberHome.toolbar.familyButton.paperButton);
        ContinuousCareHome back = finishSwitch(memberHome, (FamilySwitchDialog) ShadowDialog.getLatestDialog());
        assertEquals(primaryToken, ContinuousCarePrefs.getUserAuthToken(back));
        TestApp.waitUntil(() -> primaryUuid.equals(ContinuousCarePrefs.getUserUuid(back)));
    }

    /** Confirms the switch dialog, runs the loading screen it opens and returns the home it leads to. */
    static ContinuousCareHome finishSwitch(Activity from, FamilySwitchDialog dialog) {
        dialog.okButton.performClick();
        TestApp.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        LoadingAccountActivity loading = open(LoadingAccountActivity.class, from);
        TestApp.waitUntil(() -> loading.isWaiting);
        // A redirect that the cached reply posts before the screen resumes is cancelled there; the
        // live reply's redirect comes 2 s after that reply, which arrives on a network thread.
        TestApp.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(ContinuousCareHome.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(ContinuousCareHome.class, home).setup().get();
    }

    /** Opens a drop-down and picks the option at this position. */
    static void choose(com.privonex.health.hppatient.customview.dropdown.AppDropDownView dropDown, int position) {
        TestApp.touch(dropDown.baseLayout);
        DropDownDialog dialog = (DropDownDialog) ShadowDialog.getLatestDialog();
        dialog.listView.performItemClick(null, position, 0);
    }
}
