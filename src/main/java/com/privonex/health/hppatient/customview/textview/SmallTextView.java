/*
 * Small label text view whose font comes from TextViewBase's fontStyle attribute and whose color
 * is fixed to the small label color.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class SmallTextView extends TextViewBase {

    public SmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_small_label_color));
    }
}
