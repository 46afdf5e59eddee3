/*
 * Opens the country code dialog when its view is clicked, giving it a CountryCodeSelectListener
 * bound to the same sign-up screen, so the chosen code flows back into that screen's phone code
 * field.
 */
package app.account.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.CountryCodeDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class CountryCodePickerClickListener implements View.OnClickListener {

    private final ContinuousCareSignUpMoreField field;

    public CountryCodePickerClickListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new CountryCodeDialog(field, new CountryCodeSelectListener(field));
        // The window background is made transparent before showing, so only the dialog's own
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
