/*
 * Label text view using the secondary label color, which is set after TextViewBase has applied the
 * font chosen in XML.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class MediumTextViewSecondary extends TextViewBase {
    public MediumTextViewSecondary(Context context, AttributeSet attrs) {

        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_label_color_secondary));
    }
}
