/*
 * Shows the journal screen's placeholder view whenever the entry field is empty. It hides the view
 * once any character is typed; only onTextChanged acts.
 */
package app.selrelor.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

public class PlaceholderTextWatcher implements TextWatcher {

    public final MySelreLor journal;

    public PlaceholderTextWatcher(MySelreLor journal) {
        this.journal = journal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            // The lookup by id runs on every text change.
            journal.findViewById(R.id.textViewCommtTExtPlsHldr).setVisibility(View.VISIBLE);
        } else {
            // GONE frees the placeholder's space while text is present.
            journal.findViewById(R.id.textViewCommtTExtPlsHldr).setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
