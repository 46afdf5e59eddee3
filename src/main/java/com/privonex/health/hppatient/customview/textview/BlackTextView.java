/*
 * Body label text view that keeps the font TextViewBase picks and then applies the medium label
 * color.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class BlackTextView extends TextViewBase {
    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_label_color_medium));
    }
}
