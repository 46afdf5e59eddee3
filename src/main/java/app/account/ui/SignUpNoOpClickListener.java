/*
 * Click listener that ignores every click. It does not keep the sign-up screen passed to its
 * constructor.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpNoOpClickListener
implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }

    public SignUpNoOpClickListener(ContinuousCareSignUp continuousCareSignUp) {
    }
}
