/*
 * Asks for confirmation before deleting a journal entry, then submits the delete through the
 * adapter's shared JournalController. The listener holds the adapter and one entry, and the dialog
 * callback reads both only when the user confirms, so the request targets the entry the row was
 * bound to when it was clicked.
 */
package app.journal.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DeleteConfirmDialog;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.selrelor.controller.JournalController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

import java.util.ArrayList;

/**
 * Click listener for delete icon on journal entry.
 * Opens a confirmation dialog and sends a delete request if confirmed.
 */
public class JournalDeleteListener implements View.OnClickListener {

    public final JournalAdapter adapter;
    public final SelreLorModel journal;

    public JournalDeleteListener(JournalAdapter adapter, SelreLorModel journal) {
        this.adapter = adapter;
        this.journal = journal;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new DeleteConfirmDialog(adapter.activity,
                adapter.activity.getResources().getString(
                        R.string.are_you_sure_you_want_to_delete_the_journal),
                new DeleteConfirmDialog.DeleteConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        JournalController journalApi = adapter.journalApi;
                        long threadID = journal.getThreadID();
                        // A thread ID of 0 sends nothing and the callback simply returns.
                        if (threadID != 0L) {
                            // keys and values are parallel lists, where index i of one pairs with
                            // index i of the other, so any additions must be made to both in
                            // matching order.
                            ArrayList<String> keys = new ArrayList<>();
                            ArrayList<String> values = new ArrayList<>();
                            keys.add("token");
                            values.add(ContinuousCarePrefs.getUserAuthToken(journalApi.activity));
                            keys.add("commentId");
                            // The entry's thread ID is sent under the commentId key.
                            values.add("" + threadID);
                            keys.add("tz");
                            values.add(AppUtils.getDefaultTimezoneId());
                            // Mode is set before submitComment so the controller is already in
                            // mode 3 when the request is submitted.
                            journalApi.mode = 3;
                            journalApi.submitComment(ApiEndpoints.deleteDailyLogUrl,
                                    keys.toArray(new String[keys.size()]),
                                    values.toArray(new String[values.size()]));
                        }
                    }
                });
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
