/*
 * Holds the second add-medication screen and passes each run call on to its showDosages, so that
 * work can be handed to anything that accepts a Runnable.
 */
package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;


/**
 * Runnable that shows the dosages added so far.
 */
public class AddMedicationTwoRunnable implements Runnable {

    public final AddMedicationActivityTwo activity;

    @Override
    public void run() {
        activity.showDosages();
    }

    public AddMedicationTwoRunnable(AddMedicationActivityTwo activity) {
        this.activity = activity;
    }
}
