/*
 * Mirrors WebView load progress in the dialog's progress overlay. A load below 100 shows a hidden
 * overlay, the bar and percent text follow each update, and reaching 100 hides the overlay. For
 * example, 40 shows "40%", and 100 hides it.
 */
package app.ihealth.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {
  public final IHealthLoginDialog dialog;

  public ProgressWebChromeClient(IHealthLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress < 100 && dialog.progressLayout.getVisibility() == View.GONE) {
      dialog.progressLayout.setVisibility(View.VISIBLE);
    }
    dialog.progressBar.setProgress(newProgress);
    dialog.progressText.setText(newProgress + "%");
    if (newProgress == 100) {
      dialog.progressLayout.setVisibility(View.GONE);
    }
  }
}
