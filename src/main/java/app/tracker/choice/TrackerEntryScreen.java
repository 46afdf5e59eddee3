/*
 * Declares what a tracker entry screen offers its presenter: date and time pickers, messages,
 * binding of primary and secondary fields, seek bar range and progress, input checks, save-button
 * state, loading and closing the screen.
 */
package app.tracker.choice;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;

/**
 * View contract for tracker entry screens.
 */
public interface TrackerEntryScreen {

    void showDatePicker();

    void showTimePicker();

    void dismissKeyboard();

    void showMessage(String message);

    void updateTitle();

    void bindPrimaryField(TrackableFieldModel primaryField);

    void bindSecondaryField(TrackableFieldModel secondaryField);

    void setSeekBarRange(int initialValue, int targetValue);

    void refreshFields();

    void clearInput();

    void hideSaveButton();

    void enableSave();

    boolean isInputValid();

    void finishScreen();

    void hideLoading();

    void setSeekBarProgress(int progressValue);

    void onUnitSettingsSaved(int progressValue);
}
