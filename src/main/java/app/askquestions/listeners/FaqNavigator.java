/*
 * Toolbar listener for the FAQ screen: back closes the screen, while search submit and both menu
 * callbacks do nothing.
 */
package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelines;

public class FaqNavigator implements ToolbarController.ToolbarListener {
    public final FaqAndGuidelines guidelines;

    public FaqNavigator(FaqAndGuidelines guidelines) {
        this.guidelines = guidelines;
    }

    @Override
    public void onBack() {
        guidelines.finish();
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
