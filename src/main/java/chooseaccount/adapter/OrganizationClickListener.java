/*
 * Opens ContinuousCareSignUpMoreField for the tapped organization row, passing under the "id"
 * extra the text currently held by the row's hidden info view, which OrganizationAdapter set to
 * the organization id when the row was last bound.
 */
package chooseaccount.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class OrganizationClickListener implements View.OnClickListener {
    public final OrganizationAdapter.OrganizationViewHolder holder;
    public final OrganizationAdapter adapter;

    public OrganizationClickListener(OrganizationAdapter organizationAdapter, OrganizationAdapter.OrganizationViewHolder organizationViewHolder) {
        this.adapter = organizationAdapter;
        this.holder = organizationViewHolder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ContinuousCareSignUpMoreField.class);
        intent.putExtra("id", this.holder.infoView.getText().toString());
        this.adapter.activity.startActivity(intent);
    }
}
