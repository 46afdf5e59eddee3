/*
 * Opens the edit screen for one patient journal entry when its edit icon is tapped; the adapter
 * attaches this listener only to editable entries.
 */
package app.journal.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

/**
 * Click listener for edit icon on journal entry.
 * Opens MySelreLorEdit activity for editing.
 */
public class JournalEditListener implements View.OnClickListener {

    public final JournalAdapter adapter;
    public final SelreLorModel journal;

    public JournalEditListener(JournalAdapter adapter, SelreLorModel journal) {
        this.adapter = adapter;
        this.journal = journal;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(
                adapter.activity.getApplicationContext(), MySelreLorEdit.class);
        intent.putExtra("SelreLor", journal);
        // The result returns to the hosting activity's onActivityResult with request code 1985, so
        // that handler must check for the same code.
        adapter.activity.startActivityForResult(
                intent, 1985);
    }
}
