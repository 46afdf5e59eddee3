/*
 * Opens the terms-and-conditions screen when the terms link is tapped, passing
 * moreField.pendingText under the "TERMS_AND_CONDITIONS" extra. While termsAvailable is false, it
 * shows a short please-wait toast and opens nothing.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;
import com.privonex.health.hppatient.home.termsandconditions.ContinuousCareTermsAndConditions;

import app.ui.handlers.AppUtils;

public class TermsLinkClickListener implements LinkTypeText.LinkClickListener {
  public final ContinuousCareSignUpMoreField moreField;

  public TermsLinkClickListener(ContinuousCareSignUpMoreField moreField) {
    this.moreField = moreField;
  }

  @Override
  public void onClick(View v) {
    // termsAvailable decides whether pendingText is passed on or a toast is shown.
    if (moreField.termsAvailable) {
      Intent termsIntent = new Intent(moreField,
              ContinuousCareTermsAndConditions.class);
      termsIntent.putExtra(
              "TERMS_AND_CONDITIONS",
              moreField.pendingText);
      moreField.startActivity(termsIntent);
    } else {
      AppUtils
              .showCustomToast(
                      moreField,
                      moreField.getString(R.string.action_please_wait_loading),
                      Toast.LENGTH_SHORT);
    }
  }
}
