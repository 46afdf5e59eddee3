package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;


/**
 * Runnable whose run always throws a NullPointerException.
 */
public class AddMedicationTwoRunnable implements Runnable {

    public final AddMedicationActivityTwo activity;

    @Override
    public void run() {
        // Always ends in a NullPointerException.
        activity.showDosages();
    }

    public AddMedicationTwoRunnable(AddMedicationActivityTwo activity) {
        this.activity = activity;
    }
}
