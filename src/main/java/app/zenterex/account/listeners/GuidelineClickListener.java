/*
 * Shows the add-account guideline text from a string resource in a WelcomeDialog over the host
 * activity. The dialog gets a transparent window background and a full-width, content-height
 * layout.
 */
package app.zenterex.account.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import app.consultation.dialog.WelcomeDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class GuidelineClickListener implements View.OnClickListener {
    public final AddAccountActivity activity;

    public GuidelineClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new WelcomeDialog(activity.hostActivity, activity.getString(R.string.fa_add_guideline));
        // The transparent background removes the default window frame, so only the dialog's
        // content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The layout must be set after show() to take effect.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
