/*
 * Click listener that dismisses the iHealth login dialog it holds; the dialog attaches one to its
 * close button.
 */
package app.ihealth.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  public final IHealthLoginDialog dialog;

  public DismissClickListener(IHealthLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
