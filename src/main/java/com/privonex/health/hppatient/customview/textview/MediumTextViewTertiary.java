/*
 * Label text view with the tertiary medium label color, set after TextViewBase applies the font,
 * so it overrides any textColor attribute.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class MediumTextViewTertiary extends TextViewBase {

    public MediumTextViewTertiary(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_label_medium_color_tertiary));
    }
}
