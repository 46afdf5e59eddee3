/*
 * Shows a confirmation dialog for deleting one insurance item and keeps the caller's
 * DeleteCallback on this helper. The dialog's listener and the later DeleteResponseHandler both
 * read activity and callback from here, so those fields must stay set until the server answers.
 */
package c.h.a.a.l.o.delete;

import android.graphics.Color;

import app.consultation.dialog.FourViewDialog;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class InsuranceDeleteHelper {

    public BaseActivity activity;
    public DeleteCallback callback;

    public InsuranceDeleteHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void deleteInsurance(String insuranceId, DeleteCallback callback) {

        // The callback is stored before the dialog opens because the response handler reads it
        // from this helper. A second call on the same helper replaces the earlier callback.
        this.callback = callback;

        String[] dialogText = new String[]{activity.getResources().getString(R.string.phr_delete_dialog_title),
                activity.getResources().getString(R.string.phr_delete_dialog_desc),
                activity.getResources().getString(R.string.phr_delete_dialog_cancel_button),
                activity.getResources().getString(R.string.phr_delete_dialog_ok_button)};

        // There are four colors, one per text entry, and only the description uses the secondary
        // label color.
        int[] dialogColors = new int[]{activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color_secondary),
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color)};

        FourViewDialog dialog = new FourViewDialog(activity, dialogText, dialogColors, new DeleteConfirmListener(this, insuranceId));
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }

    public interface DeleteCallback {

        void onSuccess(String response);

        void onFailure(String response);

    }

}
