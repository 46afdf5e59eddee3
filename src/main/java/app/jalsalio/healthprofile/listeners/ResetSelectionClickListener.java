/*
 * On click, sets the detail page's selectedInsuranceId to "-1" and then calls saveInsurance, so
 * the save runs with that value in place rather than with any earlier selection.
 */
package app.jalsalio.healthprofile.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

public class ResetSelectionClickListener implements View.OnClickListener {
    public final MyHealthProfileDetailPage page;

    public ResetSelectionClickListener(MyHealthProfileDetailPage myHealthProfileDetailPage) {
        this.page = myHealthProfileDetailPage;
    }

    @Override
    public void onClick(View view) {
        this.page.selectedInsuranceId = "-1";
        this.page.saveInsurance();
    }
}
