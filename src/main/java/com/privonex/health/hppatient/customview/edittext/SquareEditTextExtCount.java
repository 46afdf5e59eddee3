/*
 * Builds the same input wrapper as SquareEditTextExt from the
 * cc_custom_floating_count_line_edit_text layout, adding a count SmallTextView that is bound by id
 * before attributes are applied. A CountTextWatcher and a CountTouchListener receive this wrapper.
 * An optional action button and rating bar, supplied afterwards through setButtonSetting and
 * setRatingBar, let setButton recolour the button. Its text colour is the only button state
 * changed here; the enabled flag is untouched.
 */
package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;

import app.view.edittext.CountTextWatcher;
import app.view.edittext.CountTouchListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class SquareEditTextExtCount extends RelativeLayout {
    public SquareEditText editText;
    public SmallTextView infoTextView;
    public SmallTextView countTextView;

    public int textSize = 1;
    public int maxLength = -1;
    public String infoText;

    /**
     * Null until setButtonSetting is called; setButton does nothing while it is null.
     */
    public TextViewBase button;
    public RatingBar ratingBar;


    public SquareEditTextExtCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cc_custom_floating_count_line_edit_text, this);
        TypedArray attributes = context.obtainStyledAttributes(attrs, DropDownStyleable.customTextViewExt);
        setTextViewInfoText(findViewById(R.id.textViewInfoText));
        setTextViewCount(findViewById(R.id.textViewCount));
        setEditTextCustomSquareExt(findViewById(R.id.editTextCustomSquareExt));
        try {
            infoText = attributes.getString(3);

            textSize = attributes.getInteger(2, 16);
            // Index 0 is read with default 16 but the value is discarded, so the info text keeps
            // the layout's own size.
            attributes.getInteger(0, 16);
            maxLength = attributes.getInteger(1, -1);

            getTextViewInfoText().setText(infoText);
            getEditTextCustomSquareExt().setTextSize(textSize);

            // Positive values only, and the new filter replaces any the layout set.
            if (maxLength > 0)
                getEditTextCustomSquareExt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        } finally {
            // Released in finally whatever happens while applying values.
            attributes.recycle();
        }
        getEditTextCustomSquareExt().addTextChangedListener(new CountTextWatcher(this));
        getEditTextCustomSquareExt().setMovementMethod(new ScrollingMovementMethod());
        CountTouchListener lineCountTouchListener = new CountTouchListener(this);
        getEditTextCustomSquareExt().setOnTouchListener(lineCountTouchListener);
    }

    public SquareEditText getEditTextCustomSquareExt() {
        return editText;
    }

    public String getText() {
        return getEditTextCustomSquareExt().getText().toString();
    }

    public SmallTextView getTextViewCount() {
        return countTextView;
    }

    public SmallTextView getTextViewInfoText() {
        return infoTextView;
    }

    /**
     * Gives the enabled colour when isLengthExceed is true; otherwise enabled only when a rating
     * bar is attached and its rating is non-zero. For example, false with rating 3 gives enabled,
     * while false with rating 0 or no bar gives disabled.
     */
    public void setButton(boolean isLengthExceed) {
        if (button != null) {
            if (!isLengthExceed) {
                if (ratingBar == null || ratingBar.getRating() == 0) {
                    updateButtonColor(false);
                } else {
                    updateButtonColor(true);
                }
            } else {
                updateButtonColor(true);
            }
        }

    }

    /**
     * Uses button without a null check, so it must have been set first; setButton guards this
     * before calling.
     */
    public void updateButtonColor(boolean isEnable) {
        if (isEnable) {
            button.setTextColor(getResources().getColor(R.color.button_enabled));
        } else {
            button.setTextColor(getResources().getColor(R.color.button_disabled));
        }
    }

    public void setButtonSetting(TextViewBase button) {
        this.button = button;
    }

    public void setEditTextCustomSquareExt(SquareEditText editTextCustom) {
        this.editText = editTextCustom;
    }

    public void setError(CharSequence message) {
        getEditTextCustomSquareExt().setError(message);
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public void setText(String text) {
        getEditTextCustomSquareExt().setText(text);
    }

    public void setTextViewCount(SmallTextView textViewCount) {
        this.countTextView = textViewCount;
    }

    public void setTextViewInfoText(SmallTextView textViewInfoText) {
        this.infoTextView = textViewInfoText;
    }
}
