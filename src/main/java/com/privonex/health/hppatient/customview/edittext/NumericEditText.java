package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import app.view.edittext.NumericHintDrawable;

/**
 * Floating-hint edit text for decimal numbers, with the numeric keyboard and its own underline
 * drawable.
 */
public class NumericEditText extends FloatingEditText {

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The decimal flag allows a fraction point; without TYPE_NUMBER_FLAG_SIGNED, no minus sign
        // can be typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setBackground(new NumericHintDrawable(this));
    }
}
