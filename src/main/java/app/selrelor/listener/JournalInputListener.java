/*
 * Only back is acted on: it calls MySelreLor's confirmClose and leaves the closing decision to
 * that screen. The menu, menu item and search callbacks are empty.
 */
package app.selrelor.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

/**
 * Health Journal toolbar listener
 *
 * Handles toolbar interactions for the journal.
 */
public class JournalInputListener implements ToolbarController.ToolbarListener {

    public final MySelreLor journal;

    public JournalInputListener(MySelreLor journal) {
        this.journal = journal;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        this.journal.confirmClose();
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
