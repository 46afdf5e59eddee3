/*
 * On the single-field login page, shows an emergency dialog with the page's contact number, or a
 * toast from the emergency_available string when the number is empty.
 */
package app.login.callbacks;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import app.consultation.dialog.EmergencyDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class ShowEmergencyInfoClickListener implements View.OnClickListener {

    public final LoginPageWithSingleField field;

    public ShowEmergencyInfoClickListener(LoginPageWithSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // contactNumber must not be null, since equals is called on it; only an empty string takes
        // the toast branch.
        if (!field.contactNumber.equals("")) {
            // The callback passed to the dialog is an anonymous instance that overrides no
            // methods.
            Dialog dialog = new EmergencyDialog(field, field.contactNumber, new EmergencyDialog.EmergencyCallback() {


            });
            // Replaces the window's default background with a transparent one before the dialog is
            // shown.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        } else {
            AppUtils.showCustomToast(field, field.getResources().getString(R.string.emergency_available), Toast.LENGTH_SHORT);
        }

    }

}
