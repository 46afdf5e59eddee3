/*
 * Validates the profile edit form and, if all checks pass, posts it to ApiEndpoints.saveProfileUrl
 * through CachedApiService, with SaveProfileResponseListener handling the reply. Saving is gated
 * by the page flag isImageUnchanged: this method sets it to false when it posts, and the upload
 * and save listeners set it back to true. While that flag is false, or while FileUploadView
 * reports that it cannot submit, a tap only shows a wait toast. Checks run in a fixed order and
 * stop at the first failure, which is reported on the field or by a toast.
 */
package app.jalsalio.healthprofile.listeners;

import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

import java.util.ArrayList;

public class SaveClickListener implements RipplesButton.OnRippleClickListener {
    public final MyHealthProfileDetailEditPage page;

    public SaveClickListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onClick(View view) {
        CachedApiService cachedApiService;
        // Both gates must pass to reach validation. Failing either one falls through to the
        // plswait toast at the end, because the return statement sits inside the inner block.
        if (this.page.isImageUnchanged) {
            if (FileUploadView.getcanSubmit()) {
                // The keyboard is hidden before validation runs, so it is hidden even when a check
                // fails.
                AppUtils.hideKeyboard(this.page);
                ArrayList names;
                // Date of birth is checked first, for being empty and then for lying in the future
                // under dd-MM-yyyy. The branches form one else-if chain, so each tap reports a
                // single error.
                if (StringUtils.getTextLength(this.page.dobField) == 0) {
                    this.page.dobField.setValidateResult(false, this.page.getResources().getString(R.string.error_mandatory_field_Enter_dob));
                } else if (StringUtils.isFutureDate(this.page.dobField, "dd-MM-yyyy")) {
                    this.page.dobField.setValidateResult(false, this.page.getString(R.string.error_text_future_date));
                } else if (StringUtils.getTextLength(this.page.firstNameField) == 0) {
                    this.page.firstNameField.setValidateResult(false, this.page.getResources().getString(R.string.error_mandatory_field_missing));
                } else if (StringUtils.getTextLength(this.page.lastNameField) == 0) {
                    this.page.lastNameField.setValidateResult(false, this.page.getResources().getString(R.string.error_mandatory_field_missing));
                } else if (this.page.mobileNumberField.getText().toString().trim().isEmpty()) {
                    this.page.mobileNumberField.setValidateResult(false, this.page.getResources().getString(R.string.error_mandatory_field_missing));
                } else if (!AppUtils.isValidPhoneNumber(this.page.mobileNumberField.getText().toString())) {
                    this.page.mobileNumberField.setValidateResult(false, this.page.getString(R.string.error_text_mobile_error_length));
                } else if (AppUtils.isEditTextEmpty(this.page.homePhoneField) || AppUtils.isValidPhoneNumber(this.page.homePhoneField.getText().toString())) {
                    if (!(AppUtils.isEditTextEmpty(this.page.officePhoneField) || AppUtils.isValidPhoneNumber(this.page.officePhoneField.getText().toString()))) {
                        this.page.officePhoneField.setValidateResult(false, this.page.getString(R.string.error_text_mobile_error_length));
                    } else if (this.page.stateField.getText().toString().equalsIgnoreCase("State")) {
                        AppUtils.showCustomToast(this.page, this.page.getResources().getString(R.string.error_State_Name_missing), Toast.LENGTH_SHORT);
                    } else if (this.page.countryDropdown.getText().equalsIgnoreCase("Country")) {
                        AppUtils.showCustomToast(this.page, this.page.getResources().getString(R.string.error_Country_Name_missing), Toast.LENGTH_SHORT);
                    } else {
                        // Further saves are locked until a reply arrives;
                        // SaveProfileResponseListener restores the flag when the save fails.
                        this.page.isImageUnchanged = false;
                        this.page.unusedText = "";
                        // Each attachment adds its id plus a comma, so ids 12 and 15 give
                        // "12,15,". identificationImagePath ends up as the last attachment's
                        // download URL.
                        for (AttachImageModel attachImageModel : this.page.attachmentUploadView.getAttachImages()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(this.page.unusedText);
                            stringBuilder.append(attachImageModel.getAttachmentId());
                            stringBuilder.append(",");
                            this.page.unusedText = stringBuilder.toString();
                            this.page.identificationImagePath = attachImageModel.getDownloadURL();
                        }
                        // unusedText is reset before the loop, so it holds only this save's ids.
                        if (this.page.unusedText.length() != 0) {
                            // Drop the trailing separator
                            this.page.unusedText = StringUtils.substringBetween(this.page.unusedText, 1, 0);
                        }
                        // With no attachments the image path is cleared. A joined string of
                        // exactly "1" is emptied, and further down that sends "0" while keeping
                        // the image path.
                        if (this.page.unusedText.length() == 0) {
                            this.page.identificationImagePath = "";
                        } else if (this.page.unusedText.equals("1")) {
                            this.page.unusedText = "";
                        }
                        cachedApiService = new CachedApiService(this.page, ApiEndpoints.saveProfileUrl, false, this.page.progressView);
                        // Field names are matched to values by position, so this list and
                        // values must stay in the same order and have the same length.
                        names = new ArrayList();
                        names.add("firstName");
                        names.add("lastName");
                        names.add("height");
                        names.add("weight");
                        names.add("dateOfBirth");
                        names.add("gender");
                        names.add("bloodType");
                        names.add("occupation");
                        names.add("AttachmentDTO");
                        names.add("profileIcon");
                        names.add("mobile");
                        names.add("phone");
                        names.add("workPhone");
                        names.add("mobilePhoneCode");
                        names.add("phonePhoneCode");
                        names.add("workPhonePhoneCode");
                        names.add("address");
                        names.add("street");
                        names.add("zip");
                        names.add("city");
                        names.add("stateName");
                        names.add("countryName");
                        names.add("token");
                        names.add("organizationId");
                        names.add("identificationNumber");
                        names.add("identificationImage");
                        names.add("identificationResourceId");
                        names.add("medicalRecordNumber");
                        String[] nameArray = new String[names.size()];
                        // Each value sits at the same index as its name above; for example, index
                        // 6 is bloodType, filled from bloodGroupCode, which the blood type
                        // dropdown sets.
                        ArrayList values = new ArrayList();
                        values.add(this.page.firstNameField.getText().toString());
                        values.add(this.page.lastNameField.getText().toString());
                        // Height and weight are passed through parseLocalizedNumber rather than
                        // sent as typed.
                        values.add(AppUtils.parseLocalizedNumber(this.page, this.page.heightField.getText().toString()));
                        values.add(AppUtils.parseLocalizedNumber(this.page, this.page.weightField.getText().toString()));
                        values.add(AppUtils.reformatDateWithFallback(this.page.dobField.getText().toString().trim(), "dd-MM-yyyy", "dd-MM-yyyy"));
                        values.add(this.page.genderCode);
                        values.add(this.page.bloodGroupCode);
                        values.add(this.page.occupationField.getText().toString());
                        // AttachmentDTO is posted as an empty string; the attachment ids go in
                        // identificationResourceId.
                        values.add("");
                        values.add(this.page.profileIconUrl);
                        values.add(this.page.mobileNumberField.getText().toString());
                        values.add(this.page.homePhoneField.getText().toString());
                        values.add(this.page.officePhoneField.getText().toString());
                        // Phone codes are the dropdown texts, in mobile, home, office order to
                        // match the name list.
                        values.add(this.page.mobileCodeDropdown.getText());
                        values.add(this.page.homePhoneCodeDropdown.getText());
                        values.add(this.page.officePhoneCodeDropdown.getText());
                        values.add(this.page.addressLineOneField.getText().toString());
                        values.add(this.page.addressLineTwoField.getText().toString());
                        values.add(this.page.pinCodeField.getText().toString());
                        values.add(this.page.cityField.getText().toString());
                        values.add(this.page.stateField.getText().toString());
                        values.add(this.page.countryDropdown.getText());
                        // The token and organization id are read from ContinuousCarePrefs at save
                        // time rather than from page fields.
                        values.add(ContinuousCarePrefs.getUserAuthToken(this.page));
                        values.add(ContinuousCarePrefs.getOrganizationId(this.page));
                        values.add(this.page.identifierField.getText().toString());
                        values.add(this.page.identificationImagePath);
                        // With no attachment ids the field is sent as "0"; a list such as "12,15"
                        // is sent unchanged.
                        String attachmentIds = "0";
                        if (this.page.unusedText.length() != 0) {
                            attachmentIds = this.page.unusedText;
                        }
                        values.add(attachmentIds);
                        values.add(this.page.medicalRecordField.getText().toString().trim());
                        // names is copied into nameArray by index; both arrays end up with 28
                        // entries, matching one to one.
                        for (int i = 0; i < names.size(); i++) {
                            nameArray[i] = (String) names.get(i);
                        }
                        // The reply goes to SaveProfileResponseListener, which closes the page on
                        // success or re-enables saving otherwise.
                        cachedApiService.post(nameArray, (String[]) values.toArray(new String[values.size()]), 1, new SaveProfileResponseListener(this.page));
                    }
                } else {
                    // Reached when the home phone is non-empty and fails isValidPhoneNumber.
                    this.page.homePhoneField.setValidateResult(false, this.page.getString(R.string.error_text_mobile_error_length));
                }
                // Returning here skips the wait toast whether validation passed or failed.
                return;
            }
        }
        // Shown when isImageUnchanged is false or FileUploadView.getcanSubmit() returns false.
        Toast.makeText(this.page.getApplicationContext(), this.page.getResources().getString(R.string.plswait), Toast.LENGTH_SHORT).show();
    }
}
