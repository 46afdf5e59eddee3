/*
 * Opens the mobile-number editor on MyAccountSettings. It shows the label and change layouts,
 * hides the change button and the current-number text, then raises the keyboard on
 * phoneNoEditText.
 */
package app.account.settings.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class CancelEditClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public CancelEditClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.mobileNoLabelLayout.setVisibility(View.VISIBLE);
        settings.mobileNoChangeLayout.setVisibility(View.VISIBLE);
        settings.mobileNoChangeButton.setVisibility(View.GONE);
        settings.mobileNoContentText.setVisibility(View.GONE);
        // The keyboard is requested last, after the edit layout has been made visible.
        settings.phoneNoEditText.showKeyboard();
    }
}
