/*
 * Toolbar listener for the privacy policy screen that closes the held policy activity when back is
 * pressed and does nothing for menu, search or menu item events.
 */
package app.ui.privacy;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.privacypolicy.ContinuousCarePrivacyPolicy;

public class PrivacyPolicyCallback implements ToolbarController.ToolbarListener {

    public final ContinuousCarePrivacyPolicy policy;

    public PrivacyPolicyCallback(ContinuousCarePrivacyPolicy policy) {
        this.policy = policy;
    }


    @Override
    public void onBack() {

        policy.finish();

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
