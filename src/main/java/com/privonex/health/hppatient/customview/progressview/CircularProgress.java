package com.privonex.health.hppatient.customview.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round, indeterminate progress indicator shown while a page, preview or time list loads.
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forced on, so any progress value that is set has no visible effect.
        setIndeterminate(true);
    }
}
