/*
 * Dismisses the AutoCompleteEditText's suggestion popup when the field loses focus. Gaining focus
 * does nothing here, and the popup can appear again only through filtering.
 */
package app.view.edittext.autocomplete;

import android.view.View;

import com.privonex.health.hppatient.customview.edittext.autocompleteedittext.AutoCompleteEditText;

public class AutoCompleteFocusListener implements View.OnFocusChangeListener {
    public final AutoCompleteEditText editText;

    public AutoCompleteFocusListener(AutoCompleteEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            editText.popupHelper.popupWindow.dismiss();
        }
    }
}
