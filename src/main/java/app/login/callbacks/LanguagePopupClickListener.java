/*
 * Opens the language popup on the single-field login page. It passes the page's languageView to
 * the popup method, not the view that was clicked.
 */
package app.login.callbacks;

import android.view.View;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class LanguagePopupClickListener implements View.OnClickListener {

    public final LoginPageWithSingleField field;

    public LanguagePopupClickListener(LoginPageWithSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        field.showPopUpListLanguage(field.languageView);
    }

}
