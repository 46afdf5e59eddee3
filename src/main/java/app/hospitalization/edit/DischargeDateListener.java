/*
 * Receives the discharge date chosen in a RescheduleDialog, shows it in the discharge input, and
 * re-checks it against the admission date.
 */
package app.hospitalization.edit;

import android.view.View;

import app.consultation.dialog.RescheduleDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;

public class DischargeDateListener implements RescheduleDialog.RescheduleCallback {

    public final AddHospitalizationFragment fragment;

    public DischargeDateListener(AddHospitalizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReschedule(String time, String date) {
        // The callback date is parsed as "dd/MM/yyyy" below; the displayed text uses "dd MMM
        // yyyy", which is what the save path parses.
        fragment.dischargeDateInput.setText(AppUtils.reformatDateWithFallback(date, "dd MMM yyyy", "dd-MM-yyyy"));
        if (AppUtils.isDateInFuture(date, "dd/MM/yyyy")) {
            fragment.dischargeDateInput.setValidateResult(false, fragment.getString(R.string.error_text_future_date));
            // A future discharge date is flagged. The admission input is reset to valid only when
            // it has no message, so an existing admission error is not wiped.
            if (fragment.admissionDateInput.getValidateMessage() == null || fragment.admissionDateInput.getValidateMessage().trim().isEmpty()) {
                fragment.admissionDateInput.setValidateResult(true, "");
            }
        } else {
            // The pair is compared only when the admission text is non-empty and not in the
            // future. Otherwise the method returns and leaves the date error shown.
            if (fragment.admissionDateInput.getText().toString().trim().isEmpty() ||
                    StringUtils.isFutureDate(fragment.admissionDateInput, "dd MMM yyyy")) {
                return;
            }

            long dischargeDateMillis = AppUtils.parseDateToMillis(date, "dd/MM/yyyy");
            long admissionDateMillis = AppUtils.parseDateToMillis(fragment.admissionDateInput.getText().toString(), "dd MMM yyyy");

            // For example, discharge 05 Mar after admission 10 Mar is still inverted, so the
            // method returns and keeps the errors. Equal dates pass.
            if (dischargeDateMillis < admissionDateMillis) {
                return;
            }
            fragment.admissionDateInput.setValidateResult(true, "");
        }
        fragment.dateErrorView.setVisibility(View.GONE);
    }

}
