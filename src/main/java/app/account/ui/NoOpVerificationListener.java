/*
 * Toolbar listener for the mobile verification screen in which every callback, back included, is
 * empty. The activity passed in is not kept, so toolbar actions have no effect.
 */
package app.account.ui;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

public class NoOpVerificationListener implements ToolbarController.ToolbarListener {
  public NoOpVerificationListener(ContinuousCareMobileNoVerification activity) {
  }

  @Override
  public void onBack() {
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
