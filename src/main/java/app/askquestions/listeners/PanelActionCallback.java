/*
 * Connects the center panel's toolbar to the panel. Only the back action is handled, by asking the
 * panel to confirm leaving; the menu, search and menu-item callbacks do nothing.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.toolbar.ToolbarController;

public class PanelActionCallback implements ToolbarController.ToolbarListener {
    public final AskNewQuestionCenterPanel panel;

    public PanelActionCallback(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void onBack() {
        panel.confirmExit();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String keyword) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
