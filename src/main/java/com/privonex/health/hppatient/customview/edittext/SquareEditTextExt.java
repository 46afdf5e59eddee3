/*
 * Wraps a SquareEditText and an info SmallTextView, both inflated from custom_square_edittext_ext
 * into this RelativeLayout, and configures them from customTextViewExt attributes. The constructor
 * binds the two children by id before reading attributes, because the attribute step writes
 * through the getters. Afterwards it attaches an InfoTextWatcher and a LineCountTouchListener that
 * each receive this wrapper, plus scrolling movement. The public text, error and setter methods
 * pass through to the inner field.
 */
package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;

import app.view.edittext.InfoTextWatcher;
import app.view.edittext.LineCountTouchListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

public class SquareEditTextExt extends RelativeLayout {
    public SquareEditText editText;
    public SmallTextView infoTextView;

    public int textSize = 1;
    public int infoTextSize = 1;
    public int maxLength = -1;
    public String infoText;


    public SquareEditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_square_edittext_ext, this);
        // Index 3 is the info text, 2 the input text size, 0 the info text size (both default 16,
        // treated as sp by setTextSize) and 1 the maximum length.
        TypedArray attributes = context.obtainStyledAttributes(attrs, DropDownStyleable.customTextViewExt);
        setTextViewInfoText(findViewById(R.id.textViewInfoText));
        setEditTextCustomSquareExt(findViewById(R.id.editTextCustomSquareExt));
        try {
            infoText = attributes.getString(3);

            textSize = attributes.getInteger(2, 16);
            infoTextSize = attributes.getInteger(0, 16);
            maxLength = attributes.getInteger(1, -1);

            getTextViewInfoText().setText(infoText);
            getTextViewInfoText().setTextSize(infoTextSize);
            getEditTextCustomSquareExt().setTextSize(textSize);

            // Zero or the default -1 leaves length unlimited; a positive value replaces any
            // filters the layout gave the field.
            if (maxLength > 0)
                getEditTextCustomSquareExt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        } finally {
            // Recycled in finally so the TypedArray is released even if applying a value throws.
            attributes.recycle();
        }
        getEditTextCustomSquareExt().addTextChangedListener(new InfoTextWatcher(this));
        getEditTextCustomSquareExt().setMovementMethod(new ScrollingMovementMethod());
        LineCountTouchListener lineCountTouchListener = new LineCountTouchListener(this);
        getEditTextCustomSquareExt().setOnTouchListener(lineCountTouchListener);
    }

    public SquareEditText getEditTextCustomSquareExt() {
        return editText;
    }

    public String getText() {
        return getEditTextCustomSquareExt().getText().toString();
    }

    public SmallTextView getTextViewInfoText() {
        return infoTextView;
    }

    public void setEditTextCustomSquareExt(SquareEditText editTextCustom) {
        this.editText = editTextCustom;
    }

    public void setError(CharSequence message) {
        getEditTextCustomSquareExt().setError(message);
    }

    public void setText(String text) {
        getEditTextCustomSquareExt().setText(text);
    }

    public void setTextViewInfoText(SmallTextView textViewInfoText) {
        this.infoTextView = textViewInfoText;
    }
}
