/*
 * Toolbar listener for the review-notes detail view: the back action finishes the held view, while
 * menu clicks, menu item clicks and search submissions are accepted and ignored.
 */
package app.reviewnotes;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesDetailView;

public class ReviewNotesDetailCallback implements ToolbarController.ToolbarListener {
    public final ReviewNotesDetailView view;

    public ReviewNotesDetailCallback(ReviewNotesDetailView view) {
        this.view = view;
    }

    @Override public void onMenuClick() {}
    @Override public void onBack() { view.finish(); }
    @Override public void onSearchSubmit(String query) {}
    @Override public void onMenuItemClick() {}
}
