package app.jalsalio.actions;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;

/**
 * Search state listener for the main PHR list page; does nothing.
 */
public class MyHealthProfileNoOpListener implements ToolbarController.SearchStateListener {

    /**
     * The activity argument is accepted but not stored; the listener holds no state.
     */
    public MyHealthProfileNoOpListener(MyHealthProfileMain activity) {}

    @Override public void onSearchOpened() { }

    @Override public void onSearchClosed() { }
}
