/*
 * On click, shows the account settings screen's info dialog explaining account deletion.
 */
package app.account.settings.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class DeleteAccountClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public DeleteAccountClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }


    @Override
    public void onClick(View v) {
        // Unlike the confirm-delete dialog, this passes an empty action, and a
        // ConfirmActionDialogListener built with an empty action ignores the positive click.
        MyAccountSettings.showInfoDialog(settings, new String[]{settings.getString(R.string.account_delete_header),
                settings.getString(R.string.account_delete_info),
                settings.getString(R.string.empty),
                settings.getString(R.string.ok)}, "");
    }
}
