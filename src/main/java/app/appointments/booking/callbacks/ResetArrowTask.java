package app.appointments.booking.callbacks;

import android.view.View;

/**
 * Runnable that hides the slot arrow and turns it back to its start state (rotation 0, tag 0),
 * for slot lists too short to scroll.
 */
public final class ResetArrowTask implements Runnable {
  public final ScrollIndicatorListener listener;

  public ResetArrowTask(ScrollIndicatorListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.fragment.nextButton.setVisibility(View.GONE);
    // Rotation and tag go back to their start values, so a later scroll starts from the unturned
    // arrow.
    listener.fragment.nextButton.setRotation(0.0F);
    listener.fragment.nextButton.setTag(0);
  }
}
