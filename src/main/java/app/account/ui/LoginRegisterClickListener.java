/*
 * Handles the register link on the login screen. After the READ_PHONE_STATE permission check
 * passes, it starts the sign-up screen and then records an analytics entry for the click.
 */
package app.account.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.home.ContinuousCareLogin;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class LoginRegisterClickListener implements LinkTypeText.LinkClickListener {

    private final ContinuousCareLogin login;

    public LoginRegisterClickListener(ContinuousCareLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // Unlike the forgot password link, the activity starts here before the analytics entry is
        // logged; both happen only when the permission check passes.
        if (login.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            Intent mIntent = new Intent(login,
                    ContinuousCareSignUpMoreField.class);
            login.startActivity(mIntent);

            String[][] prop = {{"type", login.getResources().getString(R.string.Clicked_register_button_from_login_screen)}};
            login.setMixPanelEntry(prop);
        }
    }
}
