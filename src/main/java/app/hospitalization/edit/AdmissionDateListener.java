/*
 * Receives the admission date chosen in a RescheduleDialog, shows it in the admission input, and
 * re-checks the admission/discharge pair.
 */
package app.hospitalization.edit;

import android.view.View;

import app.consultation.dialog.RescheduleDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;

public class AdmissionDateListener implements RescheduleDialog.RescheduleCallback {

    public final AddHospitalizationFragment fragment;

    public AdmissionDateListener(AddHospitalizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReschedule(String time, String date) {
        // The callback date is parsed as "dd/MM/yyyy" below; the displayed text uses "dd MMM
        // yyyy", which is what the save path parses.
        fragment.admissionDateInput.setText(AppUtils.reformatDateWithFallback(date, "dd MMM yyyy", "dd-MM-yyyy"));
        if (AppUtils.isDateInFuture(date, "dd/MM/yyyy")) {
            fragment.admissionDateInput.setValidateResult(false, fragment.getString(R.string.error_text_future_date));
            // A future admission date is flagged. The discharge input is reset to valid only when
            // it has no message, so an existing discharge error is not wiped.
            if (fragment.dischargeDateInput.getValidateMessage() == null || fragment.dischargeDateInput.getValidateMessage().trim().isEmpty()) {
                fragment.dischargeDateInput.setValidateResult(true, "");
            }
        } else {
            // The pair is compared only when the discharge text is non-empty and not in the
            // future. Otherwise the method returns and leaves the date error as it is.
            if (fragment.dischargeDateInput.getText().toString().trim().isEmpty() ||
                    StringUtils.isFutureDate(fragment.dischargeDateInput, "dd MMM yyyy")) {
                return;
            }

            long dischargeDateMillis = AppUtils.parseDateToMillis(fragment.dischargeDateInput.getText().toString(), "dd MMM yyyy");
            long admissionDateMillis = AppUtils.parseDateToMillis(date, "dd/MM/yyyy");

            // For example, admission 10 Mar and discharge 05 Mar is still an inverted range, so
            // the method returns without clearing any errors.
            if (dischargeDateMillis < admissionDateMillis) {
                return;
            }
            fragment.dischargeDateInput.setValidateResult(true, "");
        }
        fragment.dateErrorView.setVisibility(View.GONE);
    }

}
