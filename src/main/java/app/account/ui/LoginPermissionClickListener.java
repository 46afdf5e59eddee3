/*
 * Handles the login button: it submits the login only when the screen allows submission and the
 * READ_PHONE_STATE permission check passes.
 */
package app.account.ui;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.ContinuousCareLogin;

public class LoginPermissionClickListener implements RipplesButton.OnRippleClickListener {

    private final ContinuousCareLogin login;

    public LoginPermissionClickListener(ContinuousCareLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View rippleButton) {
        // canSubmit is tested first, so while it is false the permission check does not run.
        // LoginResponseListener sets it back to true after a failed login or a network error.
        if (login.canSubmit && login.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            ContinuousCareLogin.validateAndLogin(login);
        }
    }
}
