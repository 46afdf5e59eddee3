/*
 * A ripple-click listener for the doctor profile. Its constructor ignores its argument and its
 * click handler is empty, so a click on that button has no effect.
 */
package app.doctorprofile.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfileEmptyClickListener implements RipplesButton.OnRippleClickListener {

    public DoctorProfileEmptyClickListener(DoctorsProfile profile) {
    }

    @Override
    public void onClick(View v) {
    }
}
