/*
 * Opens the question list for the profile's organization and doctor when the ask button is tapped,
 * and marks the profile as the source. It then closes the profile so Back does not return to it.
 * Unlike the booking listener, it sends the doctor's id rather than the UUID, logo or type.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class AskQuestionsClickListener implements RipplesButton.OnRippleClickListener {
    public final DoctorsProfile profile;

    public AskQuestionsClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(profile, AskQuestionsListMain.class);
        intent.putExtra("ORGANIZATIONID", profile.organizationId);
        intent.putExtra("DOCTOR_ID", profile.doctorModelId);
        intent.putExtra("ASK_CLICK_FROM", "doctor profile");
        profile.finish();
        profile.startActivity(intent);
    }
}
