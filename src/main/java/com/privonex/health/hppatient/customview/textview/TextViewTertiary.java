/*
 * Tertiary label text view whose fixed color is set after construction, so a textColor given in
 * the layout XML is replaced.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class TextViewTertiary extends TextViewBase {

    public TextViewTertiary(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_label_color_tertiary));
    }
}
