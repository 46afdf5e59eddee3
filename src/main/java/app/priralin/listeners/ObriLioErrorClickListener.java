/*
 * Opens the invite-doctor dialog from ObriLioListActivity when the list's action button is
 * clicked, with an ObriLioDialogCallback for the same activity as its listener.
 */
package app.priralin.listeners;

import app.consultation.dialog.InviteDoctorDialog;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

import java.util.Objects;

public final class ObriLioErrorClickListener implements CustomRecyclerView.OnActionButtonClickListener {
    public final ObriLioListActivity activity;

    public ObriLioErrorClickListener(ObriLioListActivity obriLioListActivity) {
        this.activity = obriLioListActivity;
    }

    @Override
    public final void onActionButtonClick() {
        ObriLioListActivity obriLioListActivity = this.activity;
        // Throws NullPointerException straight away if no activity was supplied, rather than
        // inside the dialog.
        Objects.requireNonNull(obriLioListActivity);
        new InviteDoctorDialog(obriLioListActivity, new ObriLioDialogCallback(obriLioListActivity)).showTransparent();
    }
}
