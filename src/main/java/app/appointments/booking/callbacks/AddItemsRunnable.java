/*
 * Appends a batch of time slots to the booking screen's timings adapter, then decides whether the
 * next button is shown. The show or hide is posted to the button as a separate runnable, while the
 * rotation reset below runs at once.
 */
package app.appointments.booking.callbacks;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated.AppointmentFormPanel;

import java.util.ArrayList;

import app.appointments.adapter.TimeSlotAdapter;

public final class AddItemsRunnable implements Runnable {
  public final AppointmentFormPanel owner;
  public final ArrayList items;

  public AddItemsRunnable(AppointmentFormPanel owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void run() {
    AppointmentFormPanel owner = this.owner;
    ArrayList items = this.items;
    TimeSlotAdapter adapter = owner.screen.timingsAdapter;
    // Selection is cleared before the new slots are appended, and notifyDataSetChanged then
    // redraws the whole grown list in one pass.
    adapter.clearSelection();
    adapter.times.addAll(items);
    adapter.notifyDataSetChanged();

    // The next button is only shown once there are at least 16 time slots
    if (owner.screen.timingsAdapter.getItemCount() < 16) {

      owner.screen.nextButton.post(new HideNextButtonRunnable(owner));
    } else {

      owner.screen.nextButton.post(new ShowNextButtonRunnable(owner));
      // When the button's tag is 1, its rotation is reset to 0 degrees and the tag set to 0. The
      // reset then repeats only after the tag is set back to 1.
      if (owner.screen.nextButton.getTag().equals(1)) {
        owner.screen.nextButton.setRotation(0.0F);
        owner.screen.nextButton.setTag(0);
      }
    }

  }
}
