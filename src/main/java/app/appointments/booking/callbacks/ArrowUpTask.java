package app.appointments.booking.callbacks;

import android.view.View;

/**
 * Runnable that shows the slot arrow while the slots are scrolled to their end; the scroller
 * turns it to match.
 */
public final class ArrowUpTask implements Runnable {
  public final ScrollIndicatorListener listener;

  public ArrowUpTask(ScrollIndicatorListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Only makes the arrow visible; its rotation and tag are left to the scroller.
    listener.fragment.nextButton.setVisibility(View.VISIBLE);
  }
}
