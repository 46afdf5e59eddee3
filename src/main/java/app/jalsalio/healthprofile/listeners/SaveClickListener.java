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

/**
 * Validates the edit form and posts the profile; each check stops at the first failing field.
 */
public class SaveClickListener implements RipplesButton.OnRippleClickListener {
    public final MyHealthProfileDetailEditPage page;

    public SaveClickListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onClick(View view) {
        CachedApiService cachedApiService;
        // isImageUnchanged is false while an upload or save is in flight; both that and a pending
        // file upload lead to the wait toast at the end.
        if (this.page.isImageUnchanged) {
            if (FileUploadView.getcanSubmit()) {
                AppUtils.hideKeyboard(this.page);
                ArrayList arrayList;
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
                        // Cleared before posting so repeat taps get the wait toast until a
                        // response listener sets it back.
                        this.page.isImageUnchanged = false;
                        this.page.unusedText = "";
                        // Builds a comma-joined list of attachment ids, e.g. ids 4 and 9 give
                        // "4,9," before trimming. Only the last attachment's URL is kept as the
                        // image path.
                        for (AttachImageModel attachImageModel : this.page.attachmentUploadView.getAttachImages()) {
                            MyHealthProfileDetailEditPage myHealthProfileDetailEditPage = this.page;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(myHealthProfileDetailEditPage.unusedText);
                            stringBuilder.append(attachImageModel.getAttachmentId());
                            stringBuilder.append(",");
                            myHealthProfileDetailEditPage.unusedText = stringBuilder.toString();
                            this.page.identificationImagePath = attachImageModel.getDownloadURL();
                        }
                        MyHealthProfileDetailEditPage myHealthProfileDetailEditPage2 = this.page;
                        // unusedText is reset before the loop, so it holds only this save's ids.
                        if (myHealthProfileDetailEditPage2.unusedText.length() != 0) {
                            // Drop the trailing separator
                            myHealthProfileDetailEditPage2.unusedText = StringUtils.substringBetween(myHealthProfileDetailEditPage2.unusedText, 1, 0);
                        }
                        if (this.page.unusedText.length() == 0) {
                            this.page.identificationImagePath = "";
                        } else if (this.page.unusedText.equals("1")) {
                            this.page.unusedText = "";
                        }
                        cachedApiService = new CachedApiService(this.page, ApiEndpoints.saveProfileUrl, false, this.page.progressView);
                        // Field names are matched to values by position, so this list and
                        // arrayList2 must stay in the same order and have the same length.
                        arrayList = new ArrayList();
                        arrayList.add("firstName");
                        arrayList.add("lastName");
                        arrayList.add("height");
                        arrayList.add("weight");
                        arrayList.add("dateOfBirth");
                        arrayList.add("gender");
                        arrayList.add("bloodType");
                        arrayList.add("occupation");
                        arrayList.add("AttachmentDTO");
                        arrayList.add("profileIcon");
                        arrayList.add("mobile");
                        arrayList.add("phone");
                        arrayList.add("workPhone");
                        arrayList.add("mobilePhoneCode");
                        arrayList.add("phonePhoneCode");
                        arrayList.add("workPhonePhoneCode");
                        arrayList.add("address");
                        arrayList.add("street");
                        arrayList.add("zip");
                        arrayList.add("city");
                        arrayList.add("stateName");
                        arrayList.add("countryName");
                        arrayList.add("token");
                        arrayList.add("organizationId");
                        arrayList.add("identificationNumber");
                        arrayList.add("identificationImage");
                        arrayList.add("identificationResourceId");
                        arrayList.add("medicalRecordNumber");
                        // Sized from the names list; the values array is sized on its own, so a
                        // mismatch goes undetected here.
                        String[] strArr = new String[arrayList.size()];
                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(this.page.firstNameField.getText().toString());
                        arrayList2.add(this.page.lastNameField.getText().toString());
                        arrayList2.add(AppUtils.parseLocalizedNumber(this.page, this.page.heightField.getText().toString()));
                        arrayList2.add(AppUtils.parseLocalizedNumber(this.page, this.page.weightField.getText().toString()));
                        arrayList2.add(AppUtils.reformatDateWithFallback(this.page.dobField.getText().toString().trim(), "dd-MM-yyyy", "dd-MM-yyyy"));
                        arrayList2.add(this.page.genderCode);
                        arrayList2.add(this.page.bloodGroupCode);
                        arrayList2.add(this.page.occupationField.getText().toString());
                        // AttachmentDTO is always sent empty.
                        arrayList2.add("");
                        arrayList2.add(this.page.profileIconUrl);
                        arrayList2.add(this.page.mobileNumberField.getText().toString());
                        arrayList2.add(this.page.homePhoneField.getText().toString());
                        arrayList2.add(this.page.officePhoneField.getText().toString());
                        arrayList2.add(this.page.mobileCodeDropdown.getText());
                        arrayList2.add(this.page.homePhoneCodeDropdown.getText());
                        arrayList2.add(this.page.officePhoneCodeDropdown.getText());
                        arrayList2.add(this.page.addressLineOneField.getText().toString());
                        arrayList2.add(this.page.addressLineTwoField.getText().toString());
                        arrayList2.add(this.page.pinCodeField.getText().toString());
                        arrayList2.add(this.page.cityField.getText().toString());
                        arrayList2.add(this.page.stateField.getText().toString());
                        arrayList2.add(this.page.countryDropdown.getText());
                        arrayList2.add(ContinuousCarePrefs.getUserAuthToken(this.page));
                        arrayList2.add(ContinuousCarePrefs.getOrganizationId(this.page));
                        arrayList2.add(this.page.identifierField.getText().toString());
                        arrayList2.add(this.page.identificationImagePath);
                        // An empty attachment id list is sent as "0".
                        String str = "0";
                        if (this.page.unusedText.length() != 0) {
                            str = this.page.unusedText;
                        }
                        arrayList2.add(str);
                        arrayList2.add(this.page.medicalRecordField.getText().toString().trim());
                        for (int i = 0; i < arrayList.size(); i++) {
                            strArr[i] = (String) arrayList.get(i);
                        }
                        // The final 1 is passed through to CachedApiService.post; the save result
                        // is handled by SaveProfileResponseListener.
                        cachedApiService.post(strArr, (String[]) arrayList2.toArray(new String[arrayList2.size()]), 1, new SaveProfileResponseListener(this.page));
                    }
                } else {
                    this.page.homePhoneField.setValidateResult(false, this.page.getString(R.string.error_text_mobile_error_length));
                }
                return;
            }
        }
        Toast.makeText(this.page.getApplicationContext(), this.page.getResources().getString(R.string.plswait), Toast.LENGTH_SHORT).show();
    }
}
