/*
 * Wraps a fragment for the appointment action listeners and callbacks, and offers a static helper
 * that asks for confirmation before deleting an item. On confirm it builds a delete URL from the
 * id and auth token, sends it through CachedApiService with the activity's progress view, and
 * finishes the activity once a live response arrives.
 */
package appointment.action;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import app.config.ApiEndpoints;
import app.consultation.dialog.DeleteConfirmDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import androidx.fragment.app.Fragment;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Holds the fragment used by the appointment action listeners and callbacks.
 */
public class AppointmentActions {

    /**
     * Typed as a Fragment despite its name: listeners call getActivity on it, and callbacks cast
     * it to the appointments list fragment.
     */
    public Fragment activity;

    public AppointmentActions(Fragment activity) {
        this.activity = activity;
    }

    /**
     * Shows a confirmation dialog before calling the delete API; finishes the activity on success.
     */
    public static void showConfirmDialog(final Activity activity,
                                  String message, final String appointmentId) {
        DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(activity, message, new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm(String reason) {
                String deleteUrl = ApiEndpoints.deletePhrItemIdUrl + appointmentId + "&token=" + ContinuousCarePrefs.getUserAuthToken(activity);
                // The cast requires a BaseActivity; any other Activity throws ClassCastException
                // when the user confirms.
                new CachedApiService(activity, deleteUrl, false,
                        ((BaseActivity)activity).getProgressViewLayout())
                        .load(false, 1, new ActivityFinishCallback(activity));
            }
        });
        Window window = confirmDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        confirmDialog.show();
    }
}
