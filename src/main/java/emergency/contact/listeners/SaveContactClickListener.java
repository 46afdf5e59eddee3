/*
 * Save button handler for the add-contact form. It checks the fields in a fixed order and stops at
 * the first failure, marking that field with an error. If every check passes, it clears the
 * activity's fieldsReady flag and posts the form as matching key and value arrays.
 * SaveContactResponseListener handles the reply and sets the flag again when the save fails.
 */
package emergency.contact.listeners;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class SaveContactClickListener implements RipplesButton.OnRippleClickListener {
    public final AddEmergencyContact activity;

    public SaveContactClickListener(AddEmergencyContact activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // fieldsReady gates the whole handler. It stays false while a save is in flight, so
        // repeated taps do nothing until the response listener sets it back to true.
        if (activity.fieldsReady) {
            AppUtils.hideKeyboard(activity);
            // Checks run in this order: name, relation, address, country, pin code, mobile, then
            // the optional home and office phones. Only the first failing field is flagged, so for
            // example an empty name hides a missing address until the next tap.
            int nameLen = StringUtils.getTextLength(activity.nameEdit);
            if (nameLen == 0) {
                activity.nameEdit.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                activity.scrollView.fullScroll(View.FOCUS_UP);
                return;
            }

            int relationLen = StringUtils.getTextLength(activity.relationEdit);
            if (relationLen == 0) {
                activity.relationEdit.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                activity.scrollView.fullScroll(View.FOCUS_UP);
                return;
            }

            int addressLen = StringUtils.getTextLength(activity.addressEdit);
            if (addressLen == 0) {
                activity.addressEdit.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                activity.scrollView.fullScroll(View.FOCUS_UP);
                return;
            }
            String coutry = activity.countryDropDown.getText();
            // If the drop-down still shows its placeholder text, compared without regard to case,
            // no country was picked. This error is shown as a toast instead of a field message,
            // and the form does not scroll.
            if (coutry.equalsIgnoreCase((activity.getString(R.string.emergency_contact_Country)))) {

                AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.error_text_country_name_error), Toast.LENGTH_SHORT);
                return;

            }
            if (StringUtils.isEmpty(activity.pinCodeEdit)) {
                activity.pinCodeEdit.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                activity.scrollView.fullScroll(View.FOCUS_UP);
                return;
            }
            // Unlike the required fields above, a missing mobile number sets the field error
            // without scrolling the form back to the top.
            if (StringUtils.isEmpty(activity.mobileNoEdit)) {
                activity.mobileNoEdit.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                return;
            }
            if (!AppUtils.isValidPhoneNumber(activity.mobileNoEdit.toString())) {
                activity.mobileNoEdit.setValidateResult(false, activity.getString(R.string.error_text_mobile_error_length));

                return;
            }
            // Home and office numbers are optional. They are checked only when not empty, and a
            // bad one shows the same length message as the mobile number.
            if (!AppUtils.isEditTextEmpty(activity.homePhoneNoEdit) && !AppUtils.isValidPhoneNumber(activity.homePhoneNoEdit.toString())) {
                activity.homePhoneNoEdit.setValidateResult(false, activity.getString(R.string.error_text_mobile_error_length));
                return;
            }
            if (!AppUtils.isEditTextEmpty(activity.officePhoneNoEdit) && !AppUtils.isValidPhoneNumber(activity.officePhoneNoEdit.toString())) {
                activity.officePhoneNoEdit.setValidateResult(false, activity.getString(R.string.error_text_mobile_error_length));
                return;
            }

            // The flag is cleared before posting so that a second tap cannot send a duplicate
            // save. The response listener sets it back to true on a false status or a live error,
            // and on success the screen finishes.
            activity.fieldsReady = false;
            CachedApiService apiService = new CachedApiService(activity, ApiEndpoints.saveEmergencyNumberUrl, false, activity.topBarView);
            // Keys and values are matched by index, so any new field must go at the same position
            // in both arrays. For example, contactId pairs with emergencyContactId at index 0 and
            // the auth token pairs with "token" at the end.
            String[] keys = {"emergencyContactId", "name", "relation", "mobile", "phone", "workPhone",
                    "mobilePhoneCode", "phonePhoneCode", "workPhonePhoneCode", "address", "street", "zip", "city",
                    "stateName", "countryName", "notes", "token"
            };
            // The code drop-downs and the country drop-down supply their displayed text. The notes
            // field's getText already yields a String and needs no toString.
            String[] values = {activity.contactId, activity.nameEdit.getText().toString(),
                    activity.relationEdit.getText().toString(), activity.mobileNoEdit.getText().toString(),
                    activity.homePhoneNoEdit.getText().toString(), activity.officePhoneNoEdit.getText().toString(),
                    activity.mobileCodeDropDown.getText(), activity.homePhoneCodeDropDown.getText(), activity.officePhoneCodeDropDown.getText(),
                    activity.addressEdit.getText().toString(), activity.streetEdit.getText().toString(),
                    activity.pinCodeEdit.getText().toString(), activity.cityEdit.getText().toString(),
                    activity.stateEdit.getText().toString(), activity.countryDropDown.getText(),
                    activity.notesEdit.getText(), ContinuousCarePrefs.getUserAuthToken(activity)
            };

            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = values[i];
            }
            // The post returns straight away; only SaveContactResponseListener acts on the
            // outcome, including closing the form.
            apiService.post(keys, values, 1, new SaveContactResponseListener(activity));
        }
    }
}
