/*
 * Closes the email editor on MyAccountSettings. It hides the change layout and edit field, shows
 * the read-only email text and change button again, and hides the soft keyboard.
 */
package app.account.settings.listeners;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ShowEditViewClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public ShowEditViewClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.emailChangeLayout.setVisibility(View.GONE);
        settings.emailContentEditText.setVisibility(View.GONE);
        settings.emailContentText.setVisibility(View.VISIBLE);
        settings.emailChangeButton.setVisibility(View.VISIBLE);
        // The keyboard is hidden through the activity, because the edit field is already GONE at
        // this point.
        AppUtils.hideKeyboard(settings);
    }
}
