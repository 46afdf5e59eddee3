/*
 * Search-state listener for the review-notes detail view; it keeps no reference to the view it is
 * given and does nothing when search opens or closes.
 */
package app.reviewnotes;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesDetailView;

public class ReviewNotesDetailEmptyCallback implements ToolbarController.SearchStateListener {
    public ReviewNotesDetailEmptyCallback(ReviewNotesDetailView view) {}
    @Override public void onSearchOpened() {}
    @Override public void onSearchClosed() {}
}
