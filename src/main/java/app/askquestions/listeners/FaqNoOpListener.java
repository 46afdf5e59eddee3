package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelines;

/**
 * A search-state listener whose open and close callbacks do nothing; the FAQ screen passed in is
 * not kept.
 */
public class FaqNoOpListener implements ToolbarController.SearchStateListener {
    public FaqNoOpListener(FaqAndGuidelines guidelines) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
