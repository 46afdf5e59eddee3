package com.privonex.health.hppatient.customview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A plain container for a profile or settings section; screens only show, hide and size it.
 * Keeps the two-argument constructor that layout inflation needs.
 */
public class RippleViewLayout3 extends RelativeLayout {

    /**
     * Layout inflation calls this constructor; without it, any layout naming this class fails to
     * inflate.
     */
    public RippleViewLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
