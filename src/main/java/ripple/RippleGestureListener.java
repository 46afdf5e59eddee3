/*
 * Gesture callbacks for a RippleView: a long press passes the event to the view's ripple animation
 * and sends a click event with true, while single taps are only reported as handled.
 */
package ripple;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.andexert.library.RippleView;

public class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final RippleView rippleView;

  public RippleGestureListener(RippleView view) {
    rippleView = view;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return true;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    super.onLongPress(event);
    rippleView.animateRipple(event);
    rippleView.sendClickEvent(true);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    return true;
  }

}
