/*
 * Click listener that sends ChooseAccountActivity back through its returnToSingleField method for
 * any click; the clicked view is not inspected.
 */
package app.login.callbacks;

import android.view.View;

import com.privonex.health.hppatient.home.login_flow.ChooseAccountActivity;

public class ChooseAccountClickListener implements View.OnClickListener {

    private final ChooseAccountActivity activity;

    public ChooseAccountClickListener(ChooseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnToSingleField();
    }
}
