package app.jalsalio.allergies;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;

import phr.view.delete.DeleteDialog;

/**
 * Delete callback for the allergy list view.
 *
 * <p>Removes the entry at {@code position} from the model list
 * and refreshes the list view.
 */
public class AllergyRemoveResponseHandler implements DeleteDialog.DeleteCallback {

    public final AllergiesMainListActivity activity;
    public final int position;

    public AllergyRemoveResponseHandler(AllergiesMainListActivity activity, int position) {
        this.activity = activity;
        // The position is fixed when the dialog is created; if the list changes before deletion,
        // another entry may be removed.
        this.position = position;
    }

    /** Remove from list and refresh the view. */
    @Override
    public void onDeleted(String response) {
        try {
            // Out-of-range removal is caught so the list is still refreshed.
            activity.allergyModels.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.listView.updateEmptyState();
    }

    /** No action. */
    @Override public void onFailure(String message) { }
}
