/*
 * Combines a RadioButton and a text label, inflated from a layout, into one relative layout. The
 * label text comes from a styled attribute. Check state is read and written on the inner button,
 * and touch toggles are passed on through OnCheckedChangeListener.
 */
package com.privonex.health.hppatient.customview.radiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;

public class RadioButtonCustom extends RelativeLayout {
    public RadioButton radioButton;
    public MediumTextViewSecondary textView;
    public View rootView;
    public String text;
    public OnCheckedChangeListener checkedChangeListener;

    public RadioButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DropDownStyleable.RadioButtonCustom);
        text = typedArray.getString(0);
        // Passing this as the parent attaches the inflated views, so rootView is this layout
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_radio_buttom_view, this);
        radioButton = rootView.findViewById(R.id.radioButtonCustom);
        textView = rootView.findViewById(R.id.textCustomRadioButton);
        textView.setText(text);

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        // The callback fires only from the inner button's ACTION_UP, with the new state;
        // setChecked below does not call it.
        radioButton.setOnClickListener(new RadioButton.RadioButtonClickListener() {
            @Override
            public void onClick(boolean checked) {
                checkedChangeListener.onCheckedChanged(checked);
            }
        });
    }

    public boolean getChecked() {
        return radioButton.isChecked();
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public MediumTextViewSecondary getTextView() {
        return textView;
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        // Sets the state with no animation and no listener call; invalidate redraws the dot.
        radioButton.invalidate();
    }

    public void setRadioButton(RadioButton radioButton) {
        // Only the field changes; the view already in the layout stays where it is.
        this.radioButton = radioButton;
    }

    public void setTextView(MediumTextViewSecondary textView) {
        this.textView = textView;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
