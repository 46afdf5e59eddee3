/*
 * Link click handler on the sign-up screen that starts the terms-and-conditions activity from the
 * sign-up activity.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.home.ContinuousCareSignUp;
import com.privonex.health.hppatient.home.termsandconditions.ContinuousCareTermsAndConditions;

public class SignUpLinkClickListener
implements LinkTypeText.LinkClickListener {
    public final ContinuousCareSignUp signUp;

    @Override
    public void onClick(View view) {
        ContinuousCareSignUp continuousCareSignUp = this.signUp;
        // The sign-up activity is not finished, so the user can go back from the terms screen to
        // the form.
        continuousCareSignUp.startActivity(new Intent(continuousCareSignUp, ContinuousCareTermsAndConditions.class));
    }

    public SignUpLinkClickListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
