/*
 * Touch listener that returns false for every event, so no touch is consumed and the view's normal
 * handling still runs.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;

public class GalleryTouchListener
implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    public GalleryTouchListener(ContinuousCareGallery continuousCareGallery) {
    }
}
