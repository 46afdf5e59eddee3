/*
 * Handles taps on the MySelreLorEdit attach button. It opens the picker and shows the enabled icon
 * only when no image is attached; otherwise it shows the disabled icon, so an edited entry gets at
 * most one attachment.
 */
package app.selrelor.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

public class EditAttachClickListener implements View.OnClickListener {

    public final MySelreLorEdit journal;

    public EditAttachClickListener(MySelreLorEdit journal) {
        this.journal = journal;
    }

    @Override
    public void onClick(View v) {
        if (journal.attachmentsView.getAttachImages().size() < 1) {
            journal.attachButton.setImageResource(R.drawable.journal_attach_file);
            journal.attachmentsView.showPickerDialog(journal);
        } else {
            journal.attachButton.setImageResource(R.drawable.journal_attach_file_disabled);
        }
    }
}
