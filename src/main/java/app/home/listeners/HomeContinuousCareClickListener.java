/*
 * Handles the list's action button by opening an invite-doctor dialog over
 * ContinuousCareHome.instance, with a HomeDialogCallback built from the same fragment receiving
 * the dialog's answer.
 */
package app.home.listeners;

import app.consultation.dialog.InviteDoctorDialog;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.util.Objects;

public final class HomeContinuousCareClickListener implements CustomRecyclerView.OnActionButtonClickListener {
    public final ObriLioListFragment fragment;

    public HomeContinuousCareClickListener(ObriLioListFragment obriLioListFragment) {
        this.fragment = obriLioListFragment;
    }

    @Override
    public final void onActionButtonClick() {
        ObriLioListFragment obriLioListFragment = this.fragment;
        // Throws a NullPointerException at once if the listener was built with no fragment, before
        // any dialog is created.
        Objects.requireNonNull(obriLioListFragment);
        new InviteDoctorDialog(ContinuousCareHome.instance, new HomeDialogCallback(obriLioListFragment)).showTransparent();
    }
}
