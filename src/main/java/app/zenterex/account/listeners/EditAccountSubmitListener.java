/*
 * Validates the relationship choice on the edit screen and sends a PUT to the related-user
 * endpoint for the account's id, with EditAccountResponseListener handling the reply. Back
 * finishes the activity, and the search and menu-item callbacks do nothing.
 */
package app.zenterex.account.listeners;

import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;

/**
 * Toolbar handler for editing an account. Only the relationship and note are taken from the
 * inputs; the other fields come from zalveTix.
 */
public class EditAccountSubmitListener implements ToolbarController.ToolbarListener {

    public final EditAccountActivity activity;

    public EditAccountSubmitListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        AppUtils.hideKeyboard(activity);
        // NA counts as no relationship chosen, and the check ignores case.
        if (activity.relationText.equalsIgnoreCase("NA")) {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.fa_select_relationmissing), Toast.LENGTH_SHORT);
            return;
        }
        // The note is required only for OTHER, the relationship for which the note input is shown.
        if (activity.relationText.equalsIgnoreCase("OTHER")
                && activity.otherEdit.getText().toString().length() == 0) {
            activity.otherEdit.setValidation(false, activity.getResources().getString(R.string.fa_relationmissing));
            return;
        }

        // The URL is the endpoint, then the organization UUID, a slash and the account id. The
        // same id is also sent in the body.
        String url = ApiEndpoints.relatedUserUrl + ContinuousCarePrefs.getOrganizationUuid(activity.hostActivity) + "/" + activity.zalveTix.getId();
        // Keys and values pair by index, 9 of each. Changing one array without the other shifts
        // every later value onto the wrong key.
        String[] requestMethodKeys = {"id", "firstName", "lastName", "relationshipType", "note", "gender", "dateOfBirth", "patientId", "organizationId"};
        Object[] requestMethodValues = {activity.zalveTix.getId(), activity.zalveTix.getFirstName(), activity.zalveTix.getLastName(), activity.relationText.toUpperCase(), activity.otherEdit.getText().toString(), activity.zalveTix.getGender(), activity.zalveTix.getDOB(), ContinuousCarePrefs.getUserUuid(activity.hostActivity), ContinuousCarePrefs.getOrganizationUuid(activity.hostActivity)};
        for (int i = 0; i < requestMethodKeys.length; i++) {
            String request_name = "23Jan2015 Name " + requestMethodKeys[i] + " VAlue " + requestMethodValues[i];
        }
        ApiService apiService = new ApiService(url, false, activity.progressViewLayout);
        apiService.put(activity.hostActivity, requestMethodKeys, requestMethodValues, 1, new EditAccountResponseListener(activity));
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String text) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
