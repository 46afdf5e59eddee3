package app.appointments.booking.callbacks;

import com.privonex.health.hppatient.customview.horizontalscrollview.CustomHorizontalScrollView;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Scroll listener of the booking screen's slot scroller; the scroller reads the screen's arrow,
 * slot adapter and scroll view through it to point the arrow the right way.
 */
public class ScrollIndicatorListener implements CustomHorizontalScrollView.OnScrollListener {
  /**
   * The arrow tasks reach the screen's nextButton through this field, so it must be the screen
   * that shows the arrow.
   */
  public final BookNewAppointmentUpdated fragment;

  public ScrollIndicatorListener(BookNewAppointmentUpdated fragment) {
    this.fragment = fragment;
  }
}
