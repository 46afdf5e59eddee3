/*
 * Opens the forgot password screen when the link on the login screen is clicked, but only once the
 * READ_PHONE_STATE permission check passes. It logs an analytics entry first and then starts the
 * new activity.
 */
package app.account.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareForgotPassword;
import com.privonex.health.hppatient.home.ContinuousCareLogin;

public class LoginForgotPasswordClickListener implements View.OnClickListener {

    private final ContinuousCareLogin login;

    public LoginForgotPasswordClickListener(ContinuousCareLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // If the permission check fails, nothing else happens here: no analytics entry is recorded
        // and no screen opens.
        if (login.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            String[][] prop = {{"type", login.getResources().getString(R.string.Clicked_forgot_password_link_from_login_screen)}};
            login.setMixPanelEntry(prop);

            Intent mIntent = new Intent(login, ContinuousCareForgotPassword.class);

            login.startActivity(mIntent);
        }
    }
}
