package com.privonex.health.hppatient.customview.edittext.floating_edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Single-line form field with a floating label: the FloatingMultiLineEditTextExt wrapper with an
 * inputType other than "textMultiLine", plus showError for the first invalid field of a form.
 */
public class FloatingEditTextExt extends FloatingMultiLineEditTextExt {

    public FloatingEditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the message on the field and moves the focus to it.
     */
    public void showError(String message) {
        setError(message);
        // Focus goes to the inner edit text where typing happens. Call this for the first invalid
        // field only, so focus lands there.
        getAppCompatEditText().requestFocus();
    }
}
