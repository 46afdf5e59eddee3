package app.client.core.base.view.zoom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privonex.health.hppatient.customview.imageview.CachedImageView;

/**
 * Drag with one finger and pinch-zoom with two on a CachedImageView's inner image, through the
 * image matrix and the zoom state the view keeps.
 */
public class ImageZoomTouchListener implements View.OnTouchListener {
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public final CachedImageView imageView;

    public ImageZoomTouchListener(CachedImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        CachedImageView owner = imageView;
        // setImageMatrix only takes effect under the MATRIX scale type, so it is forced on every
        // event.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                owner.matrix.set(view.getImageMatrix());
                // savedMatrix is the base every move rebuilds from, so translations and scales do
                // not accumulate across events.
                owner.savedMatrix.set(owner.matrix);
                owner.startPoint.set(event.getX(), event.getY());
                owner.touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                owner.initialSpacing = CachedImageView.spacing(owner, event);
                // Spacings of 5 pixels or less are ignored, so two fingers almost on top of each
                // other cannot start a zoom.
                if (owner.initialSpacing > 5f) {
                    owner.savedMatrix.set(owner.matrix);
                    owner.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    owner.touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, so lifting one of two does not turn the
                // zoom into a drag.
                owner.touchMode = CachedImageView.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.touchMode == DRAG) {
                    owner.matrix.set(owner.savedMatrix);
                    owner.matrix.postTranslate(event.getX() - owner.startPoint.x, event.getY() - owner.startPoint.y);
                } else if (owner.touchMode == ZOOM) {
                    float newDist = CachedImageView.spacing(owner, event);
                    if (newDist > 5f) {
                        owner.matrix.set(owner.savedMatrix);
                        // Example: fingers 100 px apart that move to 150 px apart give scale 1.5
                        // about their starting midpoint.
                        float scale = newDist / owner.initialSpacing;
                        owner.matrix.postScale(scale, scale, owner.midPoint.x, owner.midPoint.y);
                    }
                }
                break;
        }
        view.setImageMatrix(owner.matrix);
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
