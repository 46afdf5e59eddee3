/*
 * Shows a date dialog for the date of birth field of the sign-up screen and handles the chosen
 * date. It fills the field and marks it invalid when the date lies in the future.
 */
package app.account.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

public class DatePickerClickListener implements View.OnClickListener {

    private final ContinuousCareSignUpMoreField field;

    public DatePickerClickListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new DateTimeRescheduleDialog(field, false, new DateTimeRescheduleDialog.DateTimeSelectedListener() {
            @Override
            public void onSelected(String dateText, String displayDate) {
                // The future-date check below parses displayDate as dd-MM-yyyy, and the same two
                // patterns are passed here to produce the text shown in the field.
                field.dobEditText.setText(AppUtils.reformatDateWithFallback(displayDate, "dd MMM yyyy", "dd-MM-yyyy"));

                // This check runs after setText, so any error is attached to the newly set value.
                // Only a future date sets an error here; nothing in this callback marks the field
                // valid again.
                if (AppUtils.isDateInFuture(displayDate, "dd-MM-yyyy"))
                    field.dobEditText.setValidateResult(false, field.getString(R.string.error_text_future_date));
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
