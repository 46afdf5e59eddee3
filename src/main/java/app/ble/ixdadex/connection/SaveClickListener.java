/*
 * Passes each tap on the ripple save button straight to the fragment's validateAndSubmit; the
 * clicked view is not used.
 */
package app.ble.ixdadex.connection;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;

/** Forwards save button clicks to the fragment. */
public class SaveClickListener implements RipplesButton.OnRippleClickListener {

    public final BloodPressureManualEntryFragment owner;

    public SaveClickListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.validateAndSubmit();
    }

}
