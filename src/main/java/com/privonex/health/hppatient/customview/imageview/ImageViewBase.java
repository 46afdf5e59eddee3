package com.privonex.health.hppatient.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base image view of the app's layouts; keeps the two-argument constructor that layout inflation
 * needs.
 */
public class ImageViewBase extends AppCompatImageView {

    /**
     * Layout inflation calls this constructor; without it, any layout naming this class fails to
     * inflate.
     */
    public ImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
