/*
 * Ripple-button click handler that opens the edit-profile flow through
 * AlreNoProfileActivity.openEditProfile with its stored activity, the same call the plain view
 * click listener makes.
 */
package app.alreno.profile.callbacks;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

public class ProfileRippleClickListener implements RipplesButton.OnRippleClickListener {
    public final AlreNoProfileActivity activity;

    public ProfileRippleClickListener(AlreNoProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlreNoProfileActivity.openEditProfile(this.activity);
    }
}
