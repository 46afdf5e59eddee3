/*
 * Untitled dialog holding a single text view for sync progress that ignores touches outside it.
 * The layout is built in the constructor, so callers can set progressText before show().
 */
package app.ihealth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

/*
 Sync progress dialog
 */
public class SyncProgressDialog extends Dialog {

  public TextView progressText;

  public SyncProgressDialog(BaseActivity activity) {
    super(activity);
    // The no-title feature must be requested before setContentView, or Android rejects the
    // request.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_sync_progress);
    progressText = findViewById(R.id.txtProgress);
    setCanceledOnTouchOutside(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
