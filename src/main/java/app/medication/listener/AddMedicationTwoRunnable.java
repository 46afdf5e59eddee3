package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

import java.util.Objects;

/**
 * Runnable whose run always throws a NullPointerException.
 */
public class AddMedicationTwoRunnable implements Runnable {

    public final AddMedicationActivityTwo activity;

    @Override
    public void run() {
        // Always ends in a NullPointerException.
        Objects.requireNonNull(activity);
        throw null;
    }

    public AddMedicationTwoRunnable(AddMedicationActivityTwo activity) {
        this.activity = activity;
    }
}
