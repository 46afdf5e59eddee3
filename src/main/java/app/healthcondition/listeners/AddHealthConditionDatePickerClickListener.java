package app.healthcondition.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * Opens a date picker dialog to select the illness diagnosed date.
 *
 * activity: the host AddHealthCondition activity used as the dialog context and callback sink.
 */
public class AddHealthConditionDatePickerClickListener implements View.OnClickListener {
    public final AddHealthCondition activity;

    public AddHealthConditionDatePickerClickListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // The false argument and this callback are passed straight to the dialog; the picked date
        // arrives in the date-set listener.
        Dialog dateDialog = new DateTimeRescheduleDialog(activity, false, new AddHealthConditionDateSetListener(activity));
        // A transparent window background lets the dialog's own layout define its visible shape;
        // getWindow() is called before show().
        dateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dateDialog.show();
    }
}
