/*
 * Toolbar listener for the question detail screen in which only the back action does anything: it
 * asks the screen to confirm exit. Menu, search and menu-item events are ignored.
 */
package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class DetailDialogListener implements ToolbarController.ToolbarListener {
    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onBack() {
        int requestCode=AskQuestionDetailView.DEFAULT_CODE;
        askQuestionDetail.confirmExit();
    }

    @Override
    public void onMenuItemClick() {

    }

    public final AskQuestionDetailView askQuestionDetail;

    public DetailDialogListener(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}
