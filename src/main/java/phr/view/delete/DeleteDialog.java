/*
 * Shows a delete confirmation dialog for one item and, once the positive button is chosen, sends a
 * delete request whose reply goes to DeleteResponseHandler. The callback passed to show is kept on
 * this object, and that handler reads it when the reply arrives, so show must run before any
 * deletion for that callback to be set.
 */
package phr.view.delete;

import android.graphics.Color;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class DeleteDialog {

    public BaseActivity  activity;
    /**
     * Replaced on each show call and read by DeleteResponseHandler, so an earlier callback is lost
     * if show runs again before a reply arrives.
     */
    public DeleteCallback callback;

    public DeleteDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void show(String itemId, DeleteCallback callback){
        this.callback           = callback;

        String[] labels = {
                this.activity.getResources().getString(R.string.phr_delete_dialog_title),
                this.activity.getResources().getString(R.string.phr_delete_dialog_desc),
                this.activity.getResources().getString(R.string.phr_delete_dialog_cancel_button),
                this.activity.getResources().getString(R.string.phr_delete_dialog_ok_button),
        };

        // Each colour applies to the label at the same index: title, description, cancel and ok.
        int[] colors = {
                this.activity.getResources().getColor(R.color.app_label_color),
                this.activity.getResources().getColor(R.color.app_label_color_secondary),
                this.activity.getResources().getColor(R.color.app_label_color),
                this.activity.getResources().getColor(R.color.app_label_color),
        };

        FourViewDialog fourViewDialog = new FourViewDialog(this.activity, labels, colors, new DeleteClickListener(this, itemId));

        //Setup dialog window
        StringUtils.showDialog(Color.TRANSPARENT, fourViewDialog.getWindow(), fourViewDialog);
    }

    void deleteItem(String itemId){
        // The base URL is followed by the item id and then the stored auth token, each joined with
        // '&'.
        String url = new StringBuilder(ApiEndpoints.deletePhrItemUrl)
                .append("&phrItemId=").append(itemId)
                .append("&token=").append(ContinuousCarePrefs.getUserAuthToken(this.activity)).toString();

        CachedApiService mService = new CachedApiService(this.activity, url, false, this.activity.getProgressViewLayout());
        mService.load(true, 1, new DeleteResponseHandler(this));
    }

    public interface DeleteCallback{
        void onDeleted(String message);
        void onFailure(String message);
    }
}
