/*
 * Shows the progress layout on the single-field login page and then runs the page's
 * VPlistValidation, with no submitAllowed or permission check.
 */
package app.login.callbacks;

import android.view.View;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class ValidateClickListener implements View.OnClickListener {

    public final LoginPageWithSingleField field;

    public ValidateClickListener(LoginPageWithSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        field.progressBaseLayout.setVisibility(View.VISIBLE);
        field.VPlistValidation();
    }

}
