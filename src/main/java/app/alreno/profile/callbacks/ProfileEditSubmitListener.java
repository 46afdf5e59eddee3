/*
 * Toolbar listener for the profile edit screen. The menu-item action validates the form and posts
 * the profile update, and back closes the screen. The reply to the request goes to
 * EditProfileSaveCallback, which finishes the screen on success.
 */
package app.alreno.profile.callbacks;

import app.config.ApiUrls;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.net.upload.CachedApiService;
import app.util.StringUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class ProfileEditSubmitListener implements ToolbarController.ToolbarListener {
    public final AlreNoUserProfileEdit editActivity;

    public ProfileEditSubmitListener(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onMenuItemClick() {
        // Only the first empty field is flagged. An empty date of birth stops the checks before
        // the nickname is examined, and both checks use the same error text resource.
        if (StringUtils.getTextLength(editActivity.dobEdit) == 0)
            editActivity.dobEdit.setValidateResult(false, editActivity.getResources().getString(R.string.error_age_text_empty));
        else if (StringUtils.getTextLength(editActivity.nickNameEdit) == 0)
            editActivity.nickNameEdit.setValidateResult(false, editActivity.getResources().getString(R.string.error_age_text_empty));
        else {
            // Selected condition tokens are combined with the four-character separator "####". An
            // empty selection leaves the string empty and skips the trim below.
            String healthConditions = "";
            for (int i = 0; i < editActivity.selectedTokens.size(); i++) {
                String currentItem = editActivity.selectedTokens.get(i);
                healthConditions = StringUtils.appendTwoStrings(StringUtils.createBuilder(healthConditions), currentItem, "####");
            }

            // The trim offsets 4 and 0 match the length of the separator.
            if (healthConditions.length() > 0)
                healthConditions = StringUtils.substringBetween(healthConditions, 4, 0);

            CachedApiService cachedApiService = new CachedApiService(editActivity, ApiUrls.HEALTH_NETWORK_PROFILE_UPDATE, false, editActivity.progressView);
            // keys and values are parallel arrays: each value belongs to the key at the same
            // index, so reordering one array needs the same change in the other.
            String[] keys = {"avatarName", "avatarIcon", "healthConditions", "dateOfBirth", "gender", "token"};
            // The date of birth is formatted with the pattern dd-MM-yyyy, and the auth token is
            // read from stored preferences.
            String[] values = {editActivity.nickNameEdit.getText().toString(), editActivity.imageUrl, healthConditions,
                    StringUtils.formatDateText(editActivity.dobEdit, "dd-MM-yyyy"), editActivity.genderCode, ContinuousCarePrefs.getUserAuthToken(editActivity)};
            // Key/value pairs are walked without further use.
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = values[i];
            }
            cachedApiService.post(keys, values, 1, new EditProfileSaveCallback(editActivity));
        }
    }

    @Override
    public void onBack() {
        editActivity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuClick() {

    }
}
