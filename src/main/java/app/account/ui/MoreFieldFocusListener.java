/*
 * Whenever the watched view loses focus, the phone number on moreField is re-checked through its
 * validatePhoneNumber method.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class MoreFieldFocusListener implements View.OnFocusChangeListener {
  public final ContinuousCareSignUpMoreField moreField;

  public MoreFieldFocusListener(ContinuousCareSignUpMoreField moreField) {
    this.moreField = moreField;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      moreField.validatePhoneNumber();
    }
  }
}
