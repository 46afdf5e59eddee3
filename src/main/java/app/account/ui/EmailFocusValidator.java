/*
 * Checks the email field once it loses focus: an empty field is skipped, a badly formed address
 * gets an inline error, and a well-formed one is sent to the server. The email-check URL is built
 * from the trimmed address and the stored customer app id. CachedApiService loads it, and
 * SignUpResponseListener handles the reply for the same moreField screen.
 */
package app.account.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

public class EmailFocusValidator implements View.OnFocusChangeListener {
  public final ContinuousCareSignUpMoreField moreField;

  public EmailFocusValidator(ContinuousCareSignUpMoreField moreField) {
    this.moreField = moreField;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Runs only when focus leaves the field, so typing never triggers a check or a network call.
    if(!hasFocus){
      boolean isEmailEmpty = AppUtils.isEditTextEmpty(moreField.emailEditText.getEditText());
      if(!isEmailEmpty){
        if (!AppUtils.isValidEmail(moreField.emailEditText.getText().toString().trim()))
          moreField.emailEditText.setError(moreField.getResources().getString(R.string.error_text_email_error));
        else {
          // "-1" is sent whenever the stored customer app id equals the empty string. For example,
          // nothing stored gives "...&organizationId=-1".
          String organizationId = "-1";
          if(!ContinuousCarePrefs.getCustomerAppId(moreField).equals("")){
                organizationId = ContinuousCarePrefs.getCustomerAppId(moreField);
          }
          CachedApiService service =  new CachedApiService(moreField, ApiEndpoints.emailValidUrl+moreField.emailEditText.getText().toString().trim()+"&organizationId="+organizationId,false,moreField.progressView);
          service.load(false,0,new SignUpResponseListener(moreField));
        }
      }
    }
  }
}
