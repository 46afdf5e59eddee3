/*
 * Builds a field that pairs a TextInputLayout and an AppCompatEditText with separate hint and
 * content labels, a down arrow, a touch area and a nullifier view. setHint and setText write to
 * the input widgets and to the matching label, so the two presentations stay in step. The
 * constructor reads the hint and a text size from lineAttributes, then applies the app font from
 * assets to the edit text and to the input layout. No selection dialog or tap handler is wired
 * here; OnLineDropDownSelectListener is only declared for callers.
 */
package com.privonex.health.hppatient.customview.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.textfield.TextInputLayout;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;

public class LineDropDownView extends RelativeLayout {
    public View rootView;
    public AppCompatEditText editText;
    public TextInputLayout inputLayout;

    public TextViewBase hintView;
    public TextViewBase contentView;
    public ImageView downArrow;
    public boolean enabled;
    public View nullifier;
    public View touchArea;


    public LineDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater factory = LayoutInflater.from(context);
        rootView = factory.inflate(R.layout.custom_drop_down_line_view, this);

        rootView.findViewById(R.id.lytLabel);
        hintView = rootView.findViewById(R.id.lblHint);
        contentView = rootView.findViewById(R.id.lblContent);

        RelativeLayout baseLayout = rootView.findViewById(R.id.baseLayoutDropdown);
        inputLayout = rootView.findViewById(R.id.textInputLayout);
        downArrow = rootView.findViewById(R.id.downArrow);
        touchArea = rootView.findViewById(R.id.touchArea);
        nullifier = rootView.findViewById(R.id.nullifier);

        editText = rootView.findViewById(R.id.editText);

        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.lineAttributes);
        String hint;
        float textSize;
        try {
            hint = a.getString(0);
            // When the attribute is unset, the fallback 17 is returned as is and never converted
            // from pixels; the size code below relies on this.
            textSize = a.getDimension(1, 17);
        } finally {
            a.recycle();
        }
        setHint(hint);

        // A custom size is converted from pixels; the default is used as is.
        int scaledTextSize = (int) (textSize / getResources().getDisplayMetrics().density);
        editText.setTextSize(textSize != 17 ? scaledTextSize : textSize);

        // The font path comes from a string resource, and the same Typeface is shared by the edit
        // text and by the input layout's floating hint.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.app_font_path));
        editText.setTypeface(typeface);
        inputLayout.setTypeface(typeface);

        // Setting even a null listener makes a View clickable, so taps on the nullifier are
        // consumed and do nothing.
        nullifier.setOnClickListener(null);
        enabled = true;

    }

    public EditText getEditText() {
        return editText;
    }

        public String getText() {
            return editText.getText().toString();
        }

        /**
         * Only the local flag and the arrow change here, because super.setEnabled is not called;
         * INVISIBLE keeps the arrow's space, unlike GONE in the other dropdown views.
         */
        @Override
        public void setEnabled(boolean enable) {
            enabled = enable;

            downArrow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }

        public void setError(String error) {
            inputLayout.setError(error);
        }

        public void setHint(String string) {
            inputLayout.setHint(string);
            hintView.setText(string);

        }

        public void setText(String string) {
            editText.setText(string);
            contentView.setText(string);
        }

        /**
         * Only the edit text is recolored; the content label keeps its own color.
         */
        public void setTextColor(int color) {
            editText.setTextColor(color);
        }

        public interface OnLineDropDownSelectListener {
            void onSelected(DropDownModel selectedItem);
        }
}
