package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

import app.toolbar.ToolbarController;

// Toolbar back hands leaving over to the Ask screen; the other actions do nothing.
public class AskQuestionListener implements ToolbarController.ToolbarListener {

	private final AskNewQuestion questionScreen;

	public AskQuestionListener(AskNewQuestion questionScreen) {
		this.questionScreen = questionScreen;
	}

	/**
	 * Search and menu actions have no effect here.
	 */
	@Override public void onSearchSubmit(String query) {  }
	@Override public void onMenuItemClick() {  }
	/**
	 * Back asks the screen to confirm leaving rather than closing it directly.
	 */
	@Override public void onBack() { questionScreen.confirmExit(); }
	@Override public void onMenuClick() {  }
}
