/*
 * Click handler that opens a CountryCodeDialog for the sign-up screen. It passes a
 * SignUpCountryCodeListener, so the chosen code ends up in the phone code field.
 */
package app.account.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.CountryCodeDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpDialogClickListener
implements View.OnClickListener {
    public final ContinuousCareSignUp signUp;

    @Override
    public void onClick(View view) {
        ContinuousCareSignUp continuousCareSignUp = this.signUp;
        // A new dialog and a new callback are built on every click.
        Dialog dialog = new CountryCodeDialog(continuousCareSignUp, new SignUpCountryCodeListener(continuousCareSignUp));
        // transparent window so only the dialog's own layout is visible
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window background is set before show is called.
        dialog.show();
    }

    public SignUpDialogClickListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
