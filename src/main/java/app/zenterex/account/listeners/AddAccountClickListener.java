/*
 * Click handler that opens the image-source chooser for the add-account screen by passing the
 * activity to AddAccountActivity.showImageSourceDialog.
 */
package app.zenterex.account.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class AddAccountClickListener implements View.OnClickListener {
    public final AddAccountActivity activity;

    public AddAccountClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddAccountActivity.showImageSourceDialog(activity);
    }
}
