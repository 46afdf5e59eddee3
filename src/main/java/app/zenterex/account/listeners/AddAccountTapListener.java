/*
 * Tap handler with the same behaviour as AddAccountClickListener: it opens the image-source
 * chooser for the add-account screen through AddAccountActivity.showImageSourceDialog.
 */
package app.zenterex.account.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class AddAccountTapListener implements View.OnClickListener {
    public final AddAccountActivity activity;

    public AddAccountTapListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddAccountActivity.showImageSourceDialog(activity);
    }
}
