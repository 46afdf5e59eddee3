/*
 * Opens AddInsuraceActivity from the list screen for a result tagged with editRequestCode. No
 * extras are passed, so on a successful save AddInsuranceResponseHandler returns an empty result
 * intent instead of a MODEL.
 */
package c.h.a.a.l.o.form;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;
import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class AddInsuranceClickListener implements View.OnClickListener {

    public final InsuranceMainListActivity mainActivity;

    public AddInsuranceClickListener(InsuranceMainListActivity main) {
        this.mainActivity = main;
    }

    @Override
    public void onClick(View view) {
        Intent i=new Intent(this.mainActivity, AddInsuraceActivity.class);
        this.mainActivity.startActivityForResult(i, this.mainActivity.editRequestCode);
    }
}
