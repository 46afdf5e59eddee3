/*
 * Passes toolbar callbacks to the draft detail screen given at construction; only back does
 * anything, and it calls finish on that screen.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

import app.toolbar.ToolbarController;

// Toolbar back closes the draft screen; the other actions do nothing.
public class AskDraftDetailListener implements ToolbarController.ToolbarListener {

	/**
	 * Set once in the constructor; onBack calls finish on it, so it must not be null when back is
	 * pressed.
	 */
	private final AskDraftQuestionDetailView detailView;

	public AskDraftDetailListener(AskDraftQuestionDetailView view) {
		this.detailView = view;
	}

	@Override public void onSearchSubmit(String query) { }
	@Override public void onMenuItemClick() { }
	@Override public void onBack() { detailView.finish(); }
	@Override public void onMenuClick() { }
}
