/*
 * OK handler for FamilySwitchDialog. With status 1 it first requests an access token for the
 * selected account and lets TokenResponseListener open the account. Any other status starts
 * LoadingAccountActivity at once with the model and status, then dismisses the dialog.
 */
package app.consultation.dialog;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.LoadingAccountActivity;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;

public class ZalveTixClickListener implements View.OnClickListener {
    public final FamilySwitchDialog dialog;

    public ZalveTixClickListener(FamilySwitchDialog familySwitchDialog) {
        this.dialog = familySwitchDialog;
    }

    @Override
    public void onClick(View view) {
        FamilySwitchDialog familySwitchDialog = this.dialog;
        // The return keeps the status-1 path from launching directly, and the dialog stays open
        // until the token response arrives.
        if (familySwitchDialog.status == 1) {
            final ZalveTixModel model = familySwitchDialog.model;
            String relatedUserUrl = ApiEndpoints.relatedUserUrl;
            StringBuilder sb = new StringBuilder();
            sb.append(relatedUserUrl);
            sb.append(model.getId());
            // The URL is relatedUserUrl followed by the model id and "/getToken?", so id 42 gives
            // a URL ending in "42/getToken?".
            sb.append("/getToken?");
            new CachedApiService(familySwitchDialog.activity, sb.toString(), false, null).load(true, 1, new TokenResponseListener(familySwitchDialog, model));
            return;
        }
        Intent intent = new Intent(this.dialog.activity, LoadingAccountActivity.class);
        intent.putExtra("Model", this.dialog.model);
        intent.putExtra("status", this.dialog.status);
        this.dialog.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
