/*
 * Toolbar listener whose every callback, including back, does nothing; it keeps no reference to
 * the terms activity passed to its constructor.
 */
package app.ui.privacy;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

public class NullPolicyCallback implements ToolbarController.ToolbarListener {

    public NullPolicyCallback(ContinuousCareTerms terms) {

    }


    @Override
    public void onBack() {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
