/*
 * Opens ContinuousCarePrivacyPolicy from the add-account screen. The intent is built with the host
 * activity and carries the terms-and-conditions string as the title extra.
 */
package app.zenterex.account.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCarePrivacyPolicy;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AddAccountActivity activity;

    public PrivacyPolicyClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentContinuousCareOnline = new Intent(activity.hostActivity, ContinuousCarePrivacyPolicy.class);
        intentContinuousCareOnline.putExtra("title", activity.getString(R.string.termsecon));
        activity.startActivity(intentContinuousCareOnline);
    }
}
