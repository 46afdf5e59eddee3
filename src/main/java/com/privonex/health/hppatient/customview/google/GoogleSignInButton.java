/*
 * Button that shows a sign-in label with fixed styling. It reads an optional text attribute and
 * falls back to the google_sign_in string when that is missing or empty. It then applies a 14sp
 * size, a grey text colour and a selector background, overriding whatever the layout set for
 * those.
 */
package com.privonex.health.hppatient.customview.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;

public class GoogleSignInButton extends AppCompatButton {
    public String text;

    public GoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the text attribute, if it exists
        if (attrs != null) {
            // Read only when attributes are supplied; if reading the string throws, the exception
            // is printed and text stays null, which the fallback below handles.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,DropDownStyleable.GoogleSignInButton, 0, 0);
            try {
                text = typedArray.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }

        // Keeps the text as written instead of transforming it
        this.setTransformationMethod(null);

        // Fall back to the default text
        if(text == null || text.isEmpty()) {
            text = getContext().getString(R.string.google_sign_in);
        }
        setText(text);

        // Set other text attributes
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        final int gray700 =  ContextCompat.getColor(getContext(), R.color.mdtp_date_picker_text_disabled_dark_theme);
        this.setTextColor(gray700);

        // Set the button background
        setBackgroundResource(R.drawable.light_theme_google_icon_selector);
    }
}
