package app.jalsalio.actions;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

/**
 * Click listener for the profile card in MyHealthProfileMain.
 *
 * <p>Fires the "Clicked View Profile Link from PHR context" MixPanel
 * event, then navigates to {@link MyHealthProfileDetailPage} with
 * the current userId, started for result.
 */
public class MyHealthProfileClickListener implements View.OnClickListener {

    public final MyHealthProfileMain activity;

    public MyHealthProfileClickListener(MyHealthProfileMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // MixPanel: View Profile link clicked from PHR context
        String mixPanelString = activity.getResources().getString(R.string.Clicked_View_Profile_Link_from_PHR_Context);
        // The analytics entry is recorded before navigation so it is logged even if the detail
        // page fails to start.
        activity.setMixPanelEntry(new String[][]{{"type", mixPanelString}});
        // Navigate to the detailed profile page
        Intent homeIntent = new Intent(activity, MyHealthProfileDetailPage.class);
        // The detail page reads the user under the "USER" key; renaming the key here breaks that
        // lookup.
        homeIntent.putExtra("USER", activity.userId);
        // Started for result with the activity's REQUEST_CODE so MyHealthProfileMain can react
        // when the detail page returns.
        activity.startActivityForResult(homeIntent, activity.REQUEST_CODE);
    }
}
