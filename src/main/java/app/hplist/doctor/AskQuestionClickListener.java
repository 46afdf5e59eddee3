/*
 * Records an ask-question analytics event tagged as coming from "my doctors". It then opens the
 * new-question screen for the shown doctor and stored organization and waits for a result.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class AskQuestionClickListener implements RipplesButton.OnRippleClickListener {

    private final HpDetailsActivity activity;

    public AskQuestionClickListener(HpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The "from" property is added to the properties map of the event object that
        // trackWithProperties returns.
        activity.activity.trackWithProperties(AnalyticsEvent.EVENT_ASK_QUESTION_CLICKED).properties.put("from", "my doctors");

        Intent askQuestionIntent = new Intent(activity.activity, AskNewQuestion.class);
        askQuestionIntent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity.activity));

        askQuestionIntent.putExtra("DOCTOR_ID", activity.doctor.getUuid());
        askQuestionIntent.putExtra("FROM", "DoctorListRNClass");
        // Launched through the inner activity, so the result returns there under request code
        // 1983, the same code the booking launch in BookAppointmentClickListener uses.
        activity.activity.startActivityForResult(askQuestionIntent, 1983);
    }
}
