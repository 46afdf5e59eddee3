/*
 * Wraps an AppCompatEditText inside a Material TextInputLayout, together with a separate hint
 * TextView, all inflated from one layout. The constructor stores those three views, reads its
 * styleable attributes, and then sets the field's input type, counter, text size, right padding
 * and typeface. Last, it attaches a HintTextWatcher and a HintClickListener, both given this view.
 * The remaining methods read from or forward to the inner field and the TextInputLayout.
 */
package com.privonex.health.hppatient.customview.edittext.floating_edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import app.health.patient.core.DropDownStyleable;
import app.view.edittext.floating.HintClickListener;
import app.view.edittext.floating.HintTextWatcher;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.textfield.TextInputLayout;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class FloatingMultiLineEditTextExt extends RelativeLayout {

    public Context context;
    public AppCompatEditText innerEditText;
    public TextInputLayout inputLayout;
    public TextViewBase hintTextView;
    public float textSize = 1;
    public float extraPadding = 1;
    public String hint = "";
    public String inputType = "text";
    public String hintTextValue = "";
    public boolean counterEnabled = false;
    public int maxLength = 0;
    public boolean focusOnStart = false;


    public FloatingMultiLineEditTextExt(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Inflated into this view so that the findViewById calls below find the inner field, the
        // layout and the hint view.
        LayoutInflater.from(context).inflate(R.layout.cc_custom_floating_multi_line_edit_text, this);

        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.attributeStyleableMultiLineFloatingText);
        setAppCompatEditText(findViewById(R.id.floating_ext_app_comp_edit_id));

        setTextInputLayout(findViewById(R.id.floating_ext_text_input_layout));

        setHintText(findViewById(R.id.hintText));

        try {
            hint = a.getString(7);
            hintTextValue = a.getString(8);

            // getDimension returns pixels; the default 16 is converted to pixels by density.
            textSize = a.getDimension(6, 16 * this.getResources().getDisplayMetrics().density);
            extraPadding = a.getDimension(9, 0);

            a.getInteger(2, 16);

            // Without the inputType attribute in the layout, the field's "text" stays.
            if (a.hasValue(5))
                inputType = a.getString(5);
            counterEnabled = a.getBoolean(0, false);
            maxLength = a.getInteger(1, 0);
            focusOnStart = a.getBoolean(3, false);

            // Each recognised name maps to a set of input type flags, and any other value falls
            // back to plain text.
            switch (inputType) {
                case "text":
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "textCapWords":
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    break;
                case "textCapSentences":
                    getAppCompatEditText().setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case "numberSigned":
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "numberDecimal":
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "textMultiLine":
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                    getAppCompatEditText().setSingleLine(false);
                    // Multi-line input plus IME_FLAG_NO_ENTER_ACTION lets the Enter key insert a
                    // line break instead of triggering an editor action.
                    getAppCompatEditText().setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    break;
                default:
                    getAppCompatEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            if (focusOnStart)
                getAppCompatEditText().requestFocus();

            if (hintTextValue != null)
                getHintText().setText(hintTextValue);

            // Hidden when the value is null, empty or only whitespace, so a hint of two spaces
            // leaves the view GONE.
            getHintText().setVisibility(hasHintText() ? VISIBLE : GONE);

            getTextInputLayout().setHint(hint);
            // With the default attributes the counter is off and its maximum is 0.
            getTextInputLayout().setCounterMaxLength(maxLength);
            getTextInputLayout().setCounterEnabled(counterEnabled);

            // Turns pixels back into a plain number for setTextSize, which reads it as sp: the 16
            // dp default at density 3 is 48 px and comes back as 16, while any fraction is
            // dropped.
            int cssPx = (int) (textSize / this.getResources().getDisplayMetrics().density);
            getAppCompatEditText().setTextSize(cssPx);


            // Divides the pixel value by density and adds the result to the right padding as
            // pixels, so at density 3 a 30 px attribute adds 10 px.
            int extraPaddingPx = (int) (extraPadding / this.getResources().getDisplayMetrics().density);
            getAppCompatEditText().setPadding(
                    getAppCompatEditText().getPaddingLeft(),
                    getAppCompatEditText().getPaddingTop(),
                    getAppCompatEditText().getPaddingRight() + extraPaddingPx,
                    getAppCompatEditText().getPaddingBottom());

            Typeface proxima_nova_typeface =
                    Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.app_font_path));
            getAppCompatEditText().setTypeface(proxima_nova_typeface);
            getTextInputLayout().setTypeface(proxima_nova_typeface);

        } finally {
            // Being in finally, the length limit is applied and the array recycled even if a step
            // above throws. The filter exists only when the counter is enabled and maxLength is
            // positive, so a counter with maxLength 0 does not restrict input. setFilters replaces
            // any filters already on the field.
            if (counterEnabled && maxLength > 0)
                getAppCompatEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

            a.recycle();
        }

        getAppCompatEditText().addTextChangedListener(new HintTextWatcher(this));
        getHintText().setOnClickListener(new HintClickListener(this));

    }

    /**
     * Only text that is non-empty after trimming counts as a hint.
     */
    public final boolean hasHintText() {
        if (hintTextValue == null || hintTextValue.trim().isEmpty())
            return false;
        else
            return true;
    }

    public AppCompatEditText getEditText() {
        return getAppCompatEditText();
    }

    public String getText() {
        return getAppCompatEditText().getText().toString();
    }

    /**
     * Returns the field stored by the constructor; getEditText returns the same object.
     */
    public AppCompatEditText getAppCompatEditText() {
        return innerEditText;
    }

    public void setAppCompatEditText(AppCompatEditText innerEditText) {
        this.innerEditText = innerEditText;
    }

    public void setText(String txt) {
        this.getAppCompatEditText().setText(txt);
    }

    public TextInputLayout getTextInputLayout() {
        return inputLayout;
    }

    public void setTextInputLayout(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public void setHintTextAppearance(int resId) {
        getTextInputLayout().setHintTextAppearance(resId);
    }

    public void setHintTextAppearance(String hintText) {
        // Replaces the TextInputLayout's floating hint text with the given string.
        getTextInputLayout().setHint(hintText);
    }

    public void setCounterEnabled(boolean enabled) {
        getTextInputLayout().setCounterEnabled(enabled);
    }

    public void setError(CharSequence errorText) {
        String sTxt = "02Jan2016  setError error " + errorText;
        // Passing null clears the message on the TextInputLayout.
        getTextInputLayout().setError(errorText);
    }

    public void setErrorEnabled(boolean enabled) {
        getTextInputLayout().setErrorEnabled(enabled);
    }

    public TextViewBase getHintText() {
        return hintTextView;
    }

    /**
     * Private, so the hint view can be set only from the constructor.
     */
    private void setHintText(TextViewBase hintText) {
        this.hintTextView = hintText;
    }

}
