/*
 * Receives the result of the single-field login request. A response that parses into a
 * PatientLogin with a users list opens the account chooser with that PatientLogin and closes the
 * login page. Both success and failure re-enable submission and hide the progress layout.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.login_flow.ChooseAccountActivity;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

public class LoginSuccessHandler implements ApiService.ResponseCallback {
    public final LoginPageWithSingleField field;

    public LoginSuccessHandler(LoginPageWithSingleField field) {
        this.field = field;
    }

    @Override
    public void responseSuccess(String response) {
        // Submission is re-enabled first, so a parse failure still leaves submitting possible.
        field.submitAllowed = true;
        try {

            PatientLogin patientLogin = AppController.getObjectMapper().readValue(response, PatientLogin.class);
            if (patientLogin != null) {

                // With no users list, the page simply stays open and no message is shown.
                if (patientLogin.getUsers() != null) {

                    Intent loginIntent = new Intent(field, ChooseAccountActivity.class);
                    // The intent carries FROM set to LoginPageWithSingleField and the whole
                    // PatientLogin as the USERAUTH extra.
                    loginIntent.putExtra("FROM", "LoginPageWithSingleField");

                    loginIntent.putExtra("USERAUTH", patientLogin);
                    field.startActivity(loginIntent);
                    field.finish();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the navigation path and also after a caught exception, so on success the
        // overlay is always hidden.
        field.progressBaseLayout.setVisibility(View.GONE);
    }

    @Override
    public void responseFailure(com.android.volley.VolleyError error) {
        field.progressBaseLayout.setVisibility(View.GONE);
        field.submitAllowed = true;
        try {
            // Showing the error is left to AppUtils, and any exception it throws is swallowed.
            AppUtils.getValidationErrorKey(error, field);
        } catch (Exception e) {

        }
    }

}
