/*
 * On click, shows the account settings screen's info dialog asking the user to confirm account
 * deletion.
 */
package app.account.settings.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ConfirmDeleteClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public ConfirmDeleteClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The array holds the header, the body text, then the cancel and OK labels. The last
        // argument is the non-empty "action", where the delete-info dialog passes an empty one.
        MyAccountSettings.showInfoDialog(settings, new String[]{settings.getString(R.string.account_confirmation_delete_header),
                settings.getString(R.string.account_confirmation_delete_sub),
                settings.getString(R.string.cancel),
                settings.getString(R.string.ok)}, "action");
    }
}
