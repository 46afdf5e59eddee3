/*
 * Handles the two buttons of the four-view dialog shown over the blood sugar entry screen. The
 * positive button does nothing. The negative button empties the reading field, resets its
 * validation result with an empty message, and hides the keyboard.
 */
package app.tracker.entry.listeners;

import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarDialogCallback implements FourViewDialog.ActionListener {
    public final AddBloodSugerTrackerEntry entry;

    public BloodSugarDialogCallback(AddBloodSugerTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void positiveClicked() {
    }

    @Override
    public void negativeClicked() {
        entry.readingField.setText("");
        entry.readingField.setValidateResult(true, "");
        AppUtils.hideKeyboard(entry);
    }
}
