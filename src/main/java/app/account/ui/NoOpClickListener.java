/*
 * Click listener that keeps nothing from its constructor argument and does nothing when clicked.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ContinuousCareSignUp activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
