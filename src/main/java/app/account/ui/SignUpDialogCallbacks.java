/*
 * Toolbar listener for the sign-up screen in which only back does anything: it finishes the
 * ContinuousCareSignUp activity. Search and menu callbacks are ignored.
 */
package app.account.ui;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpDialogCallbacks implements ToolbarController.ToolbarListener {
  public final ContinuousCareSignUp signUp;

  public SignUpDialogCallbacks(ContinuousCareSignUp activity) {
    signUp = activity;
  }

  @Override
  public void onBack() {
    signUp.finish();
  }

  @Override
  public void onSearchSubmit(String query) {
  }

  @Override
  public void onMenuClick() {
  }

  @Override
  public void onMenuItemClick() {
  }
}
