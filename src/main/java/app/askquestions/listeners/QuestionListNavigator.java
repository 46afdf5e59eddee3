/*
 * Toolbar listener for the question list screen: back closes the screen, while search submit and
 * both menu callbacks do nothing.
 */
package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

public class QuestionListNavigator implements ToolbarController.ToolbarListener {
    public final AskQuestionsListMain list;

    public QuestionListNavigator(AskQuestionsListMain list) {
        this.list = list;
    }

    @Override
    public void onBack() {
        list.finish();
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
