/*
 * Routes a click on a doctor reply's attachment area to the adapter's gallery opener, tagged as a
 * doctor source so the employee comment links are used.
 */
package app.journal.adapter;

import android.view.View;

import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

/**
 * Opens doctor-uploaded attachments for a journal entry.
 */
public class DoctorAttachListener implements View.OnClickListener {
    public final JournalAdapter adapter;
    public final SelreLorModel journal;

    public DoctorAttachListener(JournalAdapter adapter, SelreLorModel journal) {
        this.adapter = adapter;
        this.journal = journal;
    }

    @Override
    public void onClick(View view) {
        adapter.openAttachments(journal, "DOCTOR");
    }
}
