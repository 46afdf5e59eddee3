/*
 * Toolbar callbacks for MySelreLorEdit. Only back does anything: it hands off to the screen's
 * confirmClose, while menu, menu item and search events are ignored.
 */
package app.selrelor.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

public class EditInputListener implements ToolbarController.ToolbarListener {

    public final MySelreLorEdit journal;

    public EditInputListener(MySelreLorEdit journal) {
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
