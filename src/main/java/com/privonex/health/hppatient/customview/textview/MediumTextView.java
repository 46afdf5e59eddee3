/*
 * Label text view that keeps the font TextViewBase picks and replaces the theme's text color with
 * the app label color.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class MediumTextView extends TextViewBase {

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_label_color));
    }
}
