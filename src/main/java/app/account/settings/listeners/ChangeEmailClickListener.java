/*
 * Opens the change-email-with-password screen from the account settings screen on click, and asks
 * for a result back.
 */
package app.account.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.settings.ui.ChangeEmailWithPasswordActivity;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ChangeEmailClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public ChangeEmailClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(settings, ChangeEmailWithPasswordActivity.class);
        // The result comes back to the settings activity's onActivityResult with request code 617,
        // so any handler there has to test for this same number.
        settings.startActivityForResult(intent, 617);
    }
}
