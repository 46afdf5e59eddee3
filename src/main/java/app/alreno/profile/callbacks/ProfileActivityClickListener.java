/*
 * Click handler that opens the edit-profile flow through the static
 * AlreNoProfileActivity.openEditProfile, passing the profile activity it was built with.
 */
package app.alreno.profile.callbacks;

import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

public class ProfileActivityClickListener implements View.OnClickListener {
    public final AlreNoProfileActivity activity;

    public ProfileActivityClickListener(AlreNoProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlreNoProfileActivity.openEditProfile(this.activity);
    }
}
