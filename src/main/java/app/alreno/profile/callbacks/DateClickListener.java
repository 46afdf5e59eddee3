/*
 * Click handler that opens the edit activity's date dialog and sends the chosen date to a new
 * DateSetHandler, which writes it into the date-of-birth field.
 */
package app.alreno.profile.callbacks;

import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class DateClickListener implements View.OnClickListener {
    public final AlreNoUserProfileEdit editActivity;

    public DateClickListener(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View view) {
        this.editActivity.showDateDialog(new DateSetHandler(this.editActivity));
    }
}
