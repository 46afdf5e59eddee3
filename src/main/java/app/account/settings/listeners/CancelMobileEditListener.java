/*
 * Cancels the mobile-number edit on the account settings screen: it hides the label and edit
 * layouts, shows the change button and current number again, empties the number input and closes
 * the keyboard.
 */
package app.account.settings.listeners;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class CancelMobileEditListener implements View.OnClickListener {
    public final MyAccountSettings settings;

    public CancelMobileEditListener(MyAccountSettings MyAccountSettings) {
        this.settings = MyAccountSettings;
    }

    @Override
    public void onClick(View view) {
        settings.mobileNoLabelLayout.setVisibility(View.GONE);
        settings.mobileNoChangeLayout.setVisibility(View.GONE);
        settings.mobileNoChangeButton.setVisibility(View.VISIBLE);
        settings.mobileNoContentText.setVisibility(View.VISIBLE);
        // Emptied so the next edit starts from a blank field.
        settings.phoneNoEditText.setText("");
        AppUtils.hideKeyboard(settings);
    }
}
