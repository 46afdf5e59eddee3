/*
 * Keeps a counting edit text's helper views in step with its content on every change. The info
 * label shows only while the field is empty, a "length / max" counter shows otherwise, and the
 * button is enabled only while there is text.
 */
package app.view.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privonex.health.hppatient.customview.edittext.SquareEditTextExtCount;

public class CountTextWatcher implements TextWatcher {
    public final SquareEditTextExtCount countEditText;

    public CountTextWatcher(SquareEditTextExtCount squareEditTextExtCount) {
        this.countEditText = squareEditTextExtCount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            countEditText.getTextViewInfoText().setVisibility(View.VISIBLE);
            countEditText.getTextViewCount().setText("");
            countEditText.setButton(false);
        } else {
            countEditText.getTextViewInfoText().setVisibility(View.GONE);
            // Example: 12 characters with maxLength 200 shows "12 / 200". The counter only reports
            // the length and does not cut the text.
            countEditText.getTextViewCount().setText(s.length() + " / " + countEditText.maxLength);
            countEditText.setButton(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
