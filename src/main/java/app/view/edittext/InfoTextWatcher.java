/*
 * Shows the SquareEditTextExt's info label only while the field is empty, checking again on every
 * change.
 */
package app.view.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;

public class InfoTextWatcher implements TextWatcher {
    public final SquareEditTextExt squareEditText;

    public InfoTextWatcher(SquareEditTextExt squareEditText) {
        this.squareEditText = squareEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            squareEditText.getTextViewInfoText().setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the label gives up its layout space while text is
            // present.
            squareEditText.getTextViewInfoText().setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
