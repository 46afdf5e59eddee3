/*
 * Handles the update button: tells the dialog's listener, if set, then opens the dialog's url in
 * whatever app handles it.
 */
package app.consultation.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;

public class UpdateButtonClickListener implements RipplesButton.OnRippleClickListener {
    public final MandatoryUpdateDialog dialog;

    public UpdateButtonClickListener(MandatoryUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.positiveClicked();
        }
        String appPackageName = this.dialog.activity.getPackageName();
        // If no app can open the url, the Play Store details page for this app's own package is
        // opened instead.
        try {
            this.dialog.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.dialog.url)));
        } catch (ActivityNotFoundException e) {
            this.dialog.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
