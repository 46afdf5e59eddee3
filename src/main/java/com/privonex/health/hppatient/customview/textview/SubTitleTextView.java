/*
 * Adds nothing to TextViewBase, so only the XML fontStyle attribute sets its typeface.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

public class SubTitleTextView extends TextViewBase {
    public SubTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
