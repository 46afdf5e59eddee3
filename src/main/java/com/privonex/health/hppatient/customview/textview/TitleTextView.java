/*
 * Title bar text view that applies the title bar text color on top of the font TextViewBase loads
 * from assets.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class TitleTextView extends TextViewBase{
    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_title_bar_text_color));
    }
}
