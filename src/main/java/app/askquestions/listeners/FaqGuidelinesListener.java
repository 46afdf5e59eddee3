package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelinesForm;

import app.toolbar.ToolbarController;

// Both toolbar search callbacks do nothing on this screen.
public class FaqGuidelinesListener implements ToolbarController.SearchStateListener {

	/**
	 * The form is taken but not kept.
	 */
	public FaqGuidelinesListener(FaqAndGuidelinesForm form) {
		// No state needed — method bodies intentionally empty.
	}

	/**
	 * Search open and close need no reaction on this screen.
	 */
	@Override public void onSearchOpened() { }
	@Override public void onSearchClosed() {  }
}
