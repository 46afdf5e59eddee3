/*
 * Search-state listener for the review-notes main list activity that discards the activity passed
 * in and takes no action when search opens or closes.
 */
package app.reviewnotes;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;

public class ReviewNotesListEmptyCallback implements ToolbarController.SearchStateListener {
    public ReviewNotesListEmptyCallback(ReviewNotesMainListActivity activity) {}
    @Override public void onSearchOpened() {}
    @Override public void onSearchClosed() {}
}
