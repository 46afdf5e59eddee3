/*
 * Text view that takes only the font behaviour of TextViewBase and sets no color.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

public class RipplesButtonTextView extends TextViewBase{

    public RipplesButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
