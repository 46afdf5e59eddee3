/*
 * Handles the skip link on the mobile number verification screen. It fills a skip analytics event
 * with the mobile number stripped of whitespace and then finishes the screen, so the user leaves
 * without verifying.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;

public class SkipVerificationClickListener implements LinkTypeText.LinkClickListener{

    private final ContinuousCareMobileNoVerification verification;

    public SkipVerificationClickListener(ContinuousCareMobileNoVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.EventPayload event = verification.trackWithProperties(AnalyticsEvent.EVENT_MOBILE_NO_VERIFICATION_SKIP_CLICKED);
        event.properties.put("mobile_no", AppUtils.removeWhitespace(verification.mobileNo));
        verification.finish();
    }
}
