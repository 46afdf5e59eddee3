/*
 * Handles the submit button on the forgot-password screen. When submitAllowed is true and the
 * phone-state permission check passes, it runs the activity's static input validation.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class ForgotPasswordClickListener implements RipplesButton.OnRippleClickListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped while the activity's submitAllowed flag is false.
        if (!activity.submitAllowed)
            return;

        // A failed permission check ends the click without validating.
        if (activity.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
            ForgotPasswordActivity.validateInputs(activity);
    }

}
