/*
 * On each text change, if autocomplete is enabled, passes the whole current text to the edit
 * text's adapter filter and then marks the popup as showing.
 */
package app.view.edittext.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.privonex.health.hppatient.customview.edittext.autocompleteedittext.AutoCompleteEditText;

public class AutoCompleteTextWatcher implements TextWatcher {
    public final AutoCompleteEditText editText;

    public AutoCompleteTextWatcher(AutoCompleteEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charTextLocal, int start, int before, int count) {
        // Any exception from filtering is swallowed. popupShowing is then left unchanged, and
        // typing continues with the previous list state.
        try {
            if (editText.autoCompleteEnabled) {
                editText.adapter.filter(charTextLocal.toString());
                if (!editText.popupShowing)
                    editText.popupShowing = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
