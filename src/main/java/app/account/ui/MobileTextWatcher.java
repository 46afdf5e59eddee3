package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

/**
 * Shows the mobile number hint again while the user types; the number itself is validated when
 * the field loses focus (MoreFieldFocusListener).
 */
public class MobileTextWatcher implements TextWatcher {
  public final ContinuousCareSignUpMoreField moreField;

  public MobileTextWatcher(ContinuousCareSignUpMoreField moreField) {
    this.moreField = moreField;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Runs after every change, including text set from code, so any change to the field makes the
    // hint visible again.
    moreField.infoTextView.setVisibility(View.VISIBLE);
  }
}
