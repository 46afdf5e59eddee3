/*
 * Save handler for the add insurance form. It checks the two mandatory fields, then posts
 * provider, policy number, insurance id and auth token to the save endpoint, and
 * AddInsuranceResponseHandler decides what happens next. The activity's canDelete flag works as a
 * busy flag shared with that handler.
 */
package c.h.a.a.l.o.form;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingEditTextExt;
import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;

public class SaveButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddInsuraceActivity activity;

    public SaveButtonListener(AddInsuraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View rippleView) {
        // While a save is in flight canDelete is false, so further taps are ignored until the
        // handler sets it back to true.
        if (!activity.canDelete) return;

        AppUtils.hideKeyboard(activity);


        FloatingEditTextExt invalid = null;
        // Provider is checked first, so if both fields are empty only the provider field shows the
        // error.
        if (activity.providerInput.getText().toString().length() == 0) {
            invalid = activity.providerInput;
        } else if (activity.policyInput.getText().toString().length() == 0) {
            invalid = activity.policyInput;
        }

        if (invalid != null) {
            invalid.showError(activity.getResources().getString(R.string.error_mandatory_field_missing));
            return;
        }

        // The flag is cleared only after the checks pass, so a failed check leaves the button
        // usable.
        activity.canDelete = false;

        //Call api
        CachedApiService service = new CachedApiService(activity, ApiEndpoints.saveMedicalInsuranceUrl, false, activity.progressView);
        String[] keys = new String[]{
                "provider",
                "policyNumber",
                "insurenceId",
                "token"
        };
        String[] values = new String[]{
                activity.providerInput.getText().toString(),
                activity.policyInput.getText().toString(),
                activity.insuranceId,
                ContinuousCarePrefs.getUserAuthToken(activity)
        };
        service.post(keys, values, 1, new AddInsuranceResponseHandler(activity));
    }
}
