/*
 * Toolbar listener for the FAQ form screen: back closes the screen, while search submit and both
 * menu callbacks do nothing.
 */
package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelinesForm;

public class FormNavigator implements ToolbarController.ToolbarListener {
    public final FaqAndGuidelinesForm form;

    public FormNavigator(FaqAndGuidelinesForm form) {
        this.form = form;
    }

    @Override
    public void onBack() {
        form.finish();
    }

    @Override
    public void onSearchSubmit(String searchText) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
