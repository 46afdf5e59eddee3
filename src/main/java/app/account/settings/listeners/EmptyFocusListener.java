/*
 * A focus listener that does nothing: the settings screen passed in is not stored, and focus
 * changes are ignored.
 */
package app.account.settings.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class EmptyFocusListener implements View.OnFocusChangeListener {
    public EmptyFocusListener(MyAccountSettings MyAccountSettings) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
