/*
 * Opens HPListTypeList with TYPE "VIDEO_CONSULTATION" when the view is clicked, launched through
 * the debounced helper with ObriLioListActivity as context.
 */
package app.priralin.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class ObriLioTypeClickListener implements View.OnClickListener {
    public final ObriLioListActivity activity;

    public ObriLioTypeClickListener(ObriLioListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, HPListTypeList.class);
        intent.putExtra("TYPE", "VIDEO_CONSULTATION");
        AppUtils.startActivityDebounced(activity, intent);
    }
}
