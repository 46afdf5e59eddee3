package app.view.edittext.floating;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;

/**
 * Shows the extra hint text only while the field is empty and a hint text is set.
 */
public class HintTextWatcher implements TextWatcher {
    public final FloatingMultiLineEditTextExt editText;

    public HintTextWatcher(FloatingMultiLineEditTextExt editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, so the hint comes back as soon as the last character is
        // deleted. With no hint text set, it stays hidden even when the field is empty.
        if (s.length() == 0 && editText.hasHintText()) {
            editText.getHintText().setVisibility(View.VISIBLE);
        } else {
            editText.getHintText().setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
