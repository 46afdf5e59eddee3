package app.view.edittext.floating;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;

/**
 * A tap on the extra hint text moves the focus into the field and opens the keyboard for it.
 */
public class HintClickListener implements View.OnClickListener {
    public final FloatingMultiLineEditTextExt editText;

    public HintClickListener(FloatingMultiLineEditTextExt editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // Focus must reach the inner edit text first: SHOW_IMPLICIT only opens the keyboard for
        // the view that holds focus.
        editText.getAppCompatEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText.getAppCompatEditText(), InputMethodManager.SHOW_IMPLICIT);
    }
}
