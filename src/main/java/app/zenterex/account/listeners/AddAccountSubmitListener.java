/*
 * Toolbar handler for the add-account screen. The save action validates the form one field at a
 * time, stops at the first problem, and then posts the new related account as JSON. The checks run
 * in this order: first name, last name, relationship, note when the relationship is OTHER, date of
 * birth present and not in the future, gender, and the terms checkbox. useCameraSource acts as a
 * busy flag shared with the image-upload and response listeners. It is cleared while a request
 * runs, and a tap during that time only shows a please-wait toast.
 */
package app.zenterex.account.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class AddAccountSubmitListener implements ToolbarController.ToolbarListener {
    public final AddAccountActivity activity;

    public AddAccountSubmitListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        // False while an image upload or the create request is running. ImageUploadListener and
        // AddAccountResponseListener set it back to true.
        if (activity.useCameraSource) {
            AppUtils.hideKeyboard(activity);
            if (activity.firstNameEdit.getText().toString().length() == 0) {
                activity.firstNameEdit.setValidation(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                return;
            }
            if (activity.lastNameEdit.getText().toString().length() == 0) {
                activity.lastNameEdit.setValidation(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                return;
            }
            // NA counts as no selection for both relationCode and genderCode, and the comparison
            // ignores case.
            if (activity.relationCode.equalsIgnoreCase("NA")) {
                AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.fa_select_relationmissing), Toast.LENGTH_SHORT);
                return;
            }
            // The note is mandatory only for OTHER, the one relationship for which the note input
            // is shown.
            if (activity.relationCode.equalsIgnoreCase("OTHER") && activity.otherEdit.getText().toString().length() == 0) {
                activity.otherEdit.setValidation(false, activity.getResources().getString(R.string.fa_relationmissing));
                return;
            }
            if (activity.dobEdit.getText().toString().length() == 0) {
                activity.dobEdit.setValidation(false, activity.getResources().getString(R.string.error_mandatory_field_Enter_dob));
                return;
            }

            // The date is read as dd-MM-yyyy, the same format DateSelectedListener writes into
            // dobEdit.
            if (activity.dobEdit.getText().toString().length() > 0 && AppUtils.isDateInFuture(activity.dobEdit.getText().toString(), "dd-MM-yyyy")) {
                activity.dobEdit.setValidation(false, activity.getString(R.string.error_text_future_date));
                return;
            }

            if (activity.genderCode.equalsIgnoreCase("NA")) {
                activity.showSnackBarMessage(activity.getResources().getString(R.string.please_provide_data_in_gender));
                return;
            }
            // Without consent nothing is sent. The dialog's listener has empty callbacks, so the
            // user must tick the box and tap save again.
            if (!activity.termsCheckBox.isChecked()) {
                String[] messages = {activity.getResources().getString(R.string.fa_add_termsconsent), activity.getResources().getString(R.string.fa_add_termsconsent_guideline), "", activity.getResources().getString(R.string.signup_email_mobile_empty_dialog_buton_ok)};
                int[] colors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
                FourViewDialog dialog = new FourViewDialog(activity, messages, colors, new EmptyTermsDialogListener(activity));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                return;
            }
            // Marks the screen busy and clears the save icon before sending, so repeated taps
            // cannot post the same account twice. AddAccountResponseListener restores both on
            // failure.
            activity.useCameraSource = false;
            activity.titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
            // The organization UUID is appended to the related-user endpoint. The edit flow also
            // adds the account id after it.
            String url = ApiEndpoints.relatedUserUrl + ContinuousCarePrefs.getOrganizationUuid(activity.hostActivity);
            // Keys and values pair by index, 11 of each, so both arrays must keep the same length
            // and order. isAgreedtoterms is the literal 1 because the checkbox was checked above.
            // profileIcon takes tempText2 (the uploaded image URL) and attachmentId takes
            // tempText, both set by ImageUploadListener. Relationship and gender codes are sent
            // upper-cased.
            String[] requestMethodKeys = {"firstName", "lastName", "relationshipType", "note", "gender", "dateOfBirth", "patientId", "organizationId", "isAgreedtoterms", "profileIcon", "attachmentId"};
            Object[] requestMethodValues = {activity.firstNameEdit.getText().toString(), activity.lastNameEdit.getText().toString(), activity.relationCode.toUpperCase(), activity.otherEdit.getText().toString(), activity.genderCode.toUpperCase(), activity.dobEdit.getText(), ContinuousCarePrefs.getUserUuid(activity.hostActivity), ContinuousCarePrefs.getOrganizationUuid(activity.hostActivity), "1", activity.tempText2, activity.tempText};
            for (int i = 0; i < requestMethodKeys.length; i++) {
                String request_name = "23Jan2015 Name " + requestMethodKeys[i] + " VAlue " + requestMethodValues[i];
            }
            ApiService apiService = new ApiService(url, false, activity.progressViewLayout);
            // The response listener is bound to this activity so it can mark field errors, restore
            // the busy flag or finish the screen.
            apiService.postJson(activity.getApplicationContext(), requestMethodKeys, requestMethodValues, 1, new AddAccountResponseListener(activity));
        } else {
            //Last image upload or request is not completed yet
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.plswait), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBack() {
        // Back closes the screen without setting a result.
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String text) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
