/*
 * Shows the edit screen's placeholder view whenever the comment field becomes empty. It hides the
 * view as soon as any character is present.
 */
package app.selrelor.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

public class EditPlaceholderTextWatcher implements TextWatcher {

    public final MySelreLorEdit journal;

    public EditPlaceholderTextWatcher(MySelreLorEdit journal) {
        this.journal = journal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            // The view is looked up again on every keystroke.
            journal.findViewById(R.id.textViewCommtTExtPlsHldr).setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the placeholder gives up its layout space while text
            // is present.
            journal.findViewById(R.id.textViewCommtTExtPlsHldr).setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
