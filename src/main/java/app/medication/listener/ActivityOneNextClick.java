/*
 * Validates the first add-medication screen when Next is pressed. If the name and strength are
 * filled in, it opens AddMedicationActivityTwo for a result. The form code, strength unit, intake
 * type, strength and name go along as extras, plus the model being edited, if there is one.
 */
package app.medication.listener;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityOne;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

import app.util.StringUtils;

public class ActivityOneNextClick implements RipplesButton.OnRippleClickListener {
    public final AddMedicationActivityOne activity;

    public ActivityOneNextClick(AddMedicationActivityOne activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first empty field, so if both are empty only the
        // name field shows the mandatory-field error.
        if (StringUtils.getTextLength(activity.nameEditText) == 0) {
            activity.nameEditText.setValidateResult(false,
                    activity.getResources().getString(R.string.error_text_mandatory_field));
        } else if (StringUtils.getTextLength(activity.strengthEditText) == 0) {
            activity.strengthEditText.setValidateResult(false,
                    activity.getResources().getString(R.string.error_text_mandatory_field));
        } else {
            Intent i = new Intent(activity, AddMedicationActivityTwo.class);
            i.putExtra("FORM_OF_MEDICINE_CODE", activity.formCode);
            i.putExtra("DOSAGE_STRENGTH", activity.strengthUnit);
            i.putExtra("DOSAGE_TAKEN_TYPE", activity.intakeType);
            i.putExtra("STRENGTH", activity.strengthEditText.getText().toString());
            i.putExtra("NAME_OF_MEDICATION", activity.nameEditText.getText().toString());
            // MODEL is added only when an existing entry is being edited; a new medication sends
            // no MODEL extra.
            if (null != activity.editingModel) {
                i.putExtra("MODEL", activity.editingModel);
            }
            activity.startActivityForResult(i, activity.requestCode);
            // This comes right after starting the activity so the slide animation applies to that
            // transition.
            activity.overridePendingTransition(R.anim.activiyt_right_in, R.anim.activity_left_out);
        }
    }
}
