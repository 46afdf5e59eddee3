/*
 * Routes a click on a patient comment's attachment area to the adapter's gallery opener with a
 * non-doctor source, so the user comment links are used.
 */
package app.journal.adapter;

import android.view.View;

import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

/**
 * Opens patient-uploaded attachments for a journal entry.
 */
public class PatientAttachListener implements View.OnClickListener {
    public final JournalAdapter adapter;
    public final SelreLorModel journal;

    public PatientAttachListener(JournalAdapter adapter, SelreLorModel journal) {
        this.adapter = adapter;
        this.journal = journal;
    }

    @Override
    public void onClick(View view) {
        adapter.openAttachments(journal, "PATIENT");
    }
}
