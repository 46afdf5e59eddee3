/*
 * Toolbar listener for InsuranceDetailViewActivity. Back returns the current insurance under MODEL
 * with RESULT_OK. The menu item opens AddInsuraceActivity with that model for editing, and the
 * menu action runs the confirm-and-delete flow through InsuranceDeleteHelper.
 */
package c.h.a.a.l.o.form;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import c.h.a.a.l.o.delete.InsuranceDeleteHelper;

import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;
import com.privonex.health.hppatient.modules.insurance.ui.InsuranceDetailViewActivity;

public class InsuranceDetailCallback implements ToolbarController.ToolbarListener {

    public final InsuranceDetailViewActivity activity;

    public InsuranceDetailCallback(InsuranceDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        // Returning the model lets the screen that started this one for a result pick up any
        // edits.
        intent.putExtra("MODEL", activity.insurance);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onMenuItemClick() {
        Intent editIntent = new Intent(activity, AddInsuraceActivity.class);
        // Because the model goes as an extra, AddInsuranceResponseHandler sends the updated model
        // back under MODEL.
        editIntent.putExtra("MODEL", activity.insurance);
        activity.startActivityForResult(editIntent, activity.requestCode);
    }

    @Override
    public void onMenuClick() {
        // create delete helper and show confirm delete
        InsuranceDeleteHelper helper = new InsuranceDeleteHelper(activity.activity);
        // After a successful delete the screen just finishes, without setting a result.
        helper.deleteInsurance(activity.insurance.getId(), new InsuranceDeleteHelper.DeleteCallback() {

            @Override
            public void onSuccess(String response) {
                // close activity
                activity.finish();
            }

            @Override
            public void onFailure(String response) {
                // do nothing
            }

        });
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
