/*
 * Captures the default display's pixel height and width once, at construction; the fields do not
 * follow later rotations or resizes.
 */
package app.dicom.size;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSize {

    public int height;
    public int width;

    public ScreenSize(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.height = metrics.heightPixels;
        this.width =  metrics.widthPixels;
    }
}
