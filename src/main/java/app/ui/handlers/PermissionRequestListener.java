/*
 * A dialog button listener that asks the system for the READ_PHONE_STATE permission for the stored
 * activity on any button press, since which is not checked. The activity's permission result
 * callback receives request code 123.
 */
package app.ui.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
    }
}
