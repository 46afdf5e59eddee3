// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Utils): dp to pixel conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {

    /**
     * Reads the system display metrics, where the library uses metrics set by Utils.init and
     * returns dp unchanged before that.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
