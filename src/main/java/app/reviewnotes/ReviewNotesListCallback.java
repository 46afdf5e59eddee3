/*
 * Toolbar listener for the review-notes main list activity: back finishes the held activity, while
 * menu clicks, menu item clicks and submitted search queries are received but have no effect.
 */
package app.reviewnotes;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;

public class ReviewNotesListCallback implements ToolbarController.ToolbarListener {
    public final ReviewNotesMainListActivity activity;

    public ReviewNotesListCallback(ReviewNotesMainListActivity activity) {
        this.activity = activity;
    }

    @Override public void onMenuClick() {}
    @Override public void onBack() { activity.finish(); }
    @Override public void onSearchSubmit(String query) {}
    @Override public void onMenuItemClick() {}
}
