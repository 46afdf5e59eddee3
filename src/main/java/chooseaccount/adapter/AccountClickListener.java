/*
 * Handles a tap on one account row by passing the row's fixed position to the hosting activity's
 * selectAccount.
 */
package chooseaccount.adapter;

import android.view.View;

import com.privonex.health.hppatient.home.login_flow.ChooseAccountActivity;

public class AccountClickListener implements View.OnClickListener {
    public final int position;
    public final UserAdapter adapter;

    public AccountClickListener(UserAdapter userAdapter, int i) {
        this.adapter = userAdapter;
        this.position = i;
    }

    /**
     * The cast fails unless the adapter was built with a ChooseAccountActivity.
     */
    @Override
    public void onClick(View view) {
        ((ChooseAccountActivity) this.adapter.activity).selectAccount(this.position);
    }
}
