package app.jalsalio.allergies;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

/**
 * Click listener that opens the date picker dialog for the
 * "Diagnosed Date" field in AddAllergyActivity.
 *
 * <p>Selecting a date fires {@link AddAllergyDateSelectedListener},
 * which writes the formatted result to the diagnosed date field.
 */
public class AddAllergyDialogClickListener implements View.OnClickListener {

    /**
     * Each click builds a new dialog and date listener.
     */
    public final AddAllergyActivity activity;

    public AddAllergyDialogClickListener(AddAllergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh DateTimeRescheduleDialog is built per click so no previous selection is carried
        // over.
        DateTimeRescheduleDialog dialog = new DateTimeRescheduleDialog(activity, false, new AddAllergyDateSelectedListener(activity));
        Window window = dialog.getWindow();
        // A transparent window background lets the dialog's own layout define its visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
