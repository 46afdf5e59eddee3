/*
 * Handles the two buttons of the phone-verify dialog during sign-up. Positive records analytics
 * and posts the registration form to the register endpoint, and SignUpResponseHandler handles the
 * reply. Negative sends the user back to edit the phone number.
 */
package app.account.ui;

import app.consultation.dialog.VerifyPhoneDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

import app.config.ApiEndpoints;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.util.StringUtils;

public class SignUpDialogListener implements VerifyPhoneDialog.VerifyPhoneListener {
  public final ContinuousCareSignUp signUp;

  public SignUpDialogListener(ContinuousCareSignUp signUp) {
    this.signUp = signUp;
  }

  @Override
  public void positiveClicked() {
    signUp.setMixPanelEntry(new String[][]{
            {"type", "Clicked Register submit button"}
    });
    // The entered username is attached to the click event before the request is sent.
    AnalyticsHelper.EventPayload clickEvent =
            signUp.trackWithProperties(AnalyticsEvent.EVENT_SIGN_UP_BUTTON_CLICKED);
    clickEvent.properties.put("username", StringUtils.getText(signUp.emailInput));
    CachedApiService authService = new CachedApiService(signUp, ApiEndpoints.registerUrl, false,
            signUp.toolbar);
    // The key and value arrays are parallel, so each key takes the value at the same index. Adding
    // a field means inserting into both at the same position. deviceType is always sent as "1".
    authService.post(
            new String[]{
                    "username",
                    "password",
                    "deviceType",
                    "deviceId",
                    "phone",
                    "phoneCode",
                    "appVersion"
            },
            new String[]{
                    StringUtils.getText(signUp.emailInput),
                    StringUtils.getText(signUp.passwordInput),
                    "1",
                    AppUtils.getFcmIdWithSuffix(signUp),
                    StringUtils.getText(signUp.phoneInput),
                    StringUtils.getText(signUp.phoneCodeInput),
                    AppUtils.getAppVersionName(signUp)
            }, 0, new SignUpResponseHandler(signUp)
    );
  }

  @Override
  public void negativeClicked() {
    // canValidate is set back to true so the phone can be validated again after editing. Focus
    // moves to the phone field and the keyboard is toggled.
    signUp.canValidate = true;
    signUp.phoneInput.requestFocus();
    AppUtils.toggleKeyboard(signUp);
  }
}
