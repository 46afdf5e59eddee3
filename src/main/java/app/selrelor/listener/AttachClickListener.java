/*
 * Handles taps on the MySelreLor attach button. If no image is attached yet, it restores the
 * normal icon and opens the picker; otherwise it shows the disabled icon and opens nothing, so an
 * entry gets at most one attachment.
 */
package app.selrelor.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

public class AttachClickListener implements View.OnClickListener {

    public final MySelreLor journal;

    public AttachClickListener(MySelreLor journal) {
        this.journal = journal;
    }

    @Override
    public void onClick(View v) {
        if (journal.attachmentsView.getAttachImages().size() < 1) {
            journal.attachButton.setBackgroundResource(R.drawable.journal_attach_file);
            journal.attachmentsView.showPickerDialog(journal);
        } else {
            journal.attachButton.setBackgroundResource(R.drawable.journal_attach_file_disabled);
        }
    }
}
