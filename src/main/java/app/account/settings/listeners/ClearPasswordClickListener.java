/*
 * Clears the old, new and confirmation password inputs on the account settings screen and then
 * closes the keyboard, without sending anything to the server.
 */
package app.account.settings.listeners;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ClearPasswordClickListener implements View.OnClickListener {
    public final MyAccountSettings settings;

    public ClearPasswordClickListener(MyAccountSettings MyAccountSettings) {
        this.settings = MyAccountSettings;
    }

    @Override
    public void onClick(View view) {
        settings.oldPasswordEditText.setText("");
        settings.newPasswordEditText.setText("");
        settings.reNewPasswordEditText.setText("");
        AppUtils.hideKeyboard(settings);
    }
}
