/*
 * Submits the login from the single-field login page when submitAllowed is true and the
 * phone-state permission check passes, showing the progress layout first.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class LoginSingleFieldSubmitClickListener implements RipplesButton.OnRippleClickListener {

    public final LoginPageWithSingleField field;

    public LoginSingleFieldSubmitClickListener(LoginPageWithSingleField activity) {
        this.field = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks until the previous request has finished.
        if (!field.submitAllowed)
            return;

        // The progress layout becomes visible only when submitLogin is about to run; if the
        // permission check fails, nothing is shown.
        if (field.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            field.progressBaseLayout.setVisibility(View.VISIBLE);
            LoginPageWithSingleField.submitLogin(field);
        }
    }

}
