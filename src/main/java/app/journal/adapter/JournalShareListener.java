/*
 * Shares one journal entry's text and creation time through the app's text-share helper when the
 * share icon on a patient row is tapped.
 */
package app.journal.adapter;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

/**
 * Click listener for share icon on journal entry.
 * Shares journal text and timestamp.
 */
public class JournalShareListener implements View.OnClickListener {

    public final JournalAdapter adapter;
    public final SelreLorModel journal;

    public JournalShareListener(JournalAdapter adapter, SelreLorModel journal) {
        this.adapter = adapter;
        this.journal = journal;
    }

    @Override
    public void onClick(View view) {
        String subject = adapter.activity.getResources().getString(
                R.string.Health_journal_from_Continuous_Care) + " "
                + adapter.activity.getResources().getString(R.string.app_name_cc);
        // The body is the message, a newline, then "On <dateCreated> at <time>"; the message is
        // not trimmed here, unlike in the row display.
        String body = journal.getMessageText() + "\n" + "On " + journal.getDateCreated()
                + " at " + journal.getTime();
        AppUtils.shareText(adapter.activity, subject, body);
    }
}
