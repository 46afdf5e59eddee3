/*
 * Validates the sign-up form when the submit button is tapped. Fields are checked in a fixed order
 * and the first failure stops the run, shown either on that field or in a dialog. Only when every
 * check passes and the terms box is ticked does it clear canSubmit and call submitSignUp. While
 * FileUploadView reports it cannot submit, a please-wait toast is shown instead of any validation.
 */
package app.account.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class FeedbackDialogFragment implements RipplesButton.OnRippleClickListener {
   public final ContinuousCareSignUpMoreField moreField;

  public FeedbackDialogFragment(ContinuousCareSignUpMoreField moreField) {
    this.moreField = moreField;
  }

  @Override
  public void onClick(View rippleView) {
    // With canSubmit false, a tap does nothing at all, not even a toast.
    if (moreField.canSubmit) {
     if (FileUploadView.getcanSubmit()) {
        AppUtils.hideKeyboard(moreField);
        // At least one contact is required. When both email and mobile are empty, a dialog is
        // shown and no later field is checked.
        if (AppUtils.isEditTextEmpty(moreField.emailEditText.getEditText()) && AppUtils.isEditTextEmpty(moreField.mobileEditText)) {
          // FourViewDialog receives four texts and four colours matched by index; the third text
          // is empty.
          String[] dialogStrings = {moreField.getResources().getString(R.string.signup_email_mobile_empty_dialog_title),
                  moreField.getResources().getString(R.string.signup_email_mobile_empty_dialog_det),
                  "",
                  moreField.getResources().getString(R.string.signup_email_mobile_empty_dialog_buton_ok)};
          int[] dialogColors = {moreField.getResources().getColor(R.color.app_label_color),
                  moreField.getResources().getColor(R.color.app_label_color_secondary),
                  moreField.getResources().getColor(R.color.app_label_color),
                  moreField.getResources().getColor(R.color.app_label_color)};
          FourViewDialog dialog = new FourViewDialog(moreField, dialogStrings, dialogColors,
                  new SignUpEmptyDialogListener(moreField));
          StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
        } else if (!AppUtils.isEditTextEmpty(moreField.emailEditText.getEditText()) && moreField.emailEditText.getText().length()<=4) {
          moreField.emailEditText.setError(moreField.getResources().getString(R.string.email_expected_range));
        } else if (!AppUtils.isEditTextEmpty(moreField.emailEditText.getEditText()) && !AppUtils.isValidEmail(moreField.emailEditText.getText().toString().trim())) {
          moreField.emailEditText.setError(moreField.getResources().getString(R.string.error_text_email_error));
        } else {
          // Once email has passed, mobile is optional. If it is filled and fails
          // isValidPhoneNumber, the method returns at once, hides infoTextView and skips the
          // password and all later checks.
          if (!AppUtils.isEditTextEmpty(moreField.mobileEditText)) {
            if (!AppUtils.isValidPhoneNumber(moreField.mobileEditText.toString().trim())) {
              moreField.mobileEditText.setValidateResult(false, moreField.getString(R.string.error_text_mobile_error_length));
              moreField.infoTextView.setVisibility(View.INVISIBLE);
              return;
            }
            // infoTextView is made visible only when the mobile field reports itself valid;
            // otherwise its visibility is left unchanged.
            if (moreField.mobileEditText.valid) {
              moreField.infoTextView.setVisibility(View.VISIBLE);
            }
          }
          if (StringUtils.isEmpty(moreField.passwordEditText)) {
            moreField.passwordEditText.setValidateResult(false, moreField.getResources().getString(R.string.error_text_password_error_empty));
          } else if (moreField.passwordEditText.toString().trim().length() < 8) {
            moreField.passwordEditText.setValidateResult(false, moreField.getResources().getString(R.string.error_text_password_error_length));
          } else {
            if (StringUtils.isEmpty(moreField.firstNameEditText)) {
              moreField.firstNameEditText.setValidateResult(false, moreField.getResources().getString(R.string.error_mandatory_field_Enter_a_first_name));
            } else if (StringUtils.isEmpty(moreField.lastNameEditText)) {
              moreField.lastNameEditText.setValidateResult(false, moreField.getResources().getString(R.string.error_mandatory_field_Enter_a_lastt_name));
            } else if (StringUtils.isEmpty(moreField.dobEditText) || !AppUtils.isDateInFuture(moreField.dobEditText.toString().trim(), "dd MMM yyyy")) {
              // Gender is checked before the date. A genderCode of "-1" shows the dropdown error
              // even when the date is empty.
              if (moreField.genderCode.equals("-1")) {
                moreField.genderDropDown.setError(moreField.getResources().getString(R.string.mandatory_field));
              } else if (!AppUtils.isEditTextEmpty(moreField.dobEditText)) {
                if (moreField.termsPrivacyCheckBox.isChecked()) {
                  // canSubmit is cleared before submitting, so further taps are stopped by the
                  // first check until something sets it back.
                  moreField.canSubmit = false;
                  moreField.submitSignUp();
                } else {
                  // An unticked terms box opens a dialog instead of submitting. That dialog uses
                  // SignUpEmptyDialogCallback, not the listener used by the empty-contact dialog.
                  String[] dialogStrings = {moreField.getResources().getString(R.string.CC_signUp_terms_of_use),
                          moreField.getResources().getString(R.string.CC_signUp_terms_of_use_dialog),
                          "",
                          moreField.getResources().getString(R.string.signup_email_mobile_empty_dialog_buton_ok)};
                  int[] dialogColors = {moreField.getResources().getColor(R.color.app_label_color),
                          moreField.getResources().getColor(R.color.app_label_color_secondary),
                          moreField.getResources().getColor(R.color.app_label_color),
                          moreField.getResources().getColor(R.color.app_label_color)};
                  FourViewDialog dialog = new FourViewDialog(moreField, dialogStrings, dialogColors,
                          new SignUpEmptyDialogCallback(moreField));
                  StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
                }
              } else {
                // An empty date gets the mandatory-field error only once gender is set.
                moreField.dobEditText.setValidateResult(false, moreField.getResources().getString(R.string.mandatory_field));
              }
            } else {
              moreField.dobEditText.setValidateResult(false, moreField.getResources().getString(R.string.signup_error_text_future_date));
            }
          }
        }
      }else {
       // Reached when FileUploadView reports it cannot submit yet; the form itself is not checked.
       Toast.makeText(moreField.getApplicationContext(),moreField.getResources().getString(R.string.plswait),Toast.LENGTH_SHORT).show();
      }
    }
  }
}
