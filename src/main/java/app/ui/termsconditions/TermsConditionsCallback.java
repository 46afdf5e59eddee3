/*
 * Toolbar listener for the terms and conditions screen: pressing back finishes the held activity.
 * The menu click, search submit and menu item callbacks have empty bodies, so those toolbar
 * actions have no effect here.
 */
package app.ui.termsconditions;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.termsandconditions.ContinuousCareTermsAndConditions;

public class TermsConditionsCallback implements ToolbarController.ToolbarListener {

    public final ContinuousCareTermsAndConditions conditions;

    public TermsConditionsCallback(ContinuousCareTermsAndConditions conditions) {
        this.conditions = conditions;
    }

    @Override
    public void onBack() {
        conditions.finish();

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
