/*
 * Reacts to the two buttons of the delete confirmation dialog. The positive button builds a delete
 * URL for one insurance id plus the user's auth token, sends it through CachedApiService, and
 * hands the reply to DeleteResponseHandler. The negative button leaves everything unchanged.
 */
package c.h.a.a.l.o.delete;

import app.consultation.dialog.FourViewDialog;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.StringUtils;

public class DeleteConfirmListener implements FourViewDialog.ActionListener {

    public final InsuranceDeleteHelper helper;
    public final String insuranceId;

    public DeleteConfirmListener(InsuranceDeleteHelper helper, String insuranceId) {
        this.helper = helper;
        this.insuranceId = insuranceId;
    }

    @Override
    public void positiveClicked() {
        // form url
        StringBuilder builder = new StringBuilder();
        // appendThree is given the delete endpoint, the id and the "?token=" prefix, and the token
        // on the next line is appended after them as the query value.
        StringUtils.appendThree(builder, ApiEndpoints.deleteInsuranceItemUrl, insuranceId, "?token=");
        String url = builder.append(ContinuousCarePrefs.getUserAuthToken(this.helper.activity)).toString();
        // call service
        new CachedApiService(this.helper.activity, url, false, this.helper.activity.getProgressViewLayout())
                .load(true, 1, new DeleteResponseHandler(this.helper));

    }

    @Override
    public void negativeClicked() {
        // do nothing
    }
}
