/*
 * Inherits the app font and fixed reported text size of EditTextBase; isScrollContainer just
 * returns the superclass result.
 */
package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class SquareEditText extends EditTextBase {

    public SquareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollContainer() {
        return super.isScrollContainer();
    }
}
