/*
 * Removes the deleted row from the list fragment by the index captured when the listener was made,
 * then updates the empty state. A failed delete changes nothing.
 */
package phr.view.hospitalization;

import phr.view.delete.DeleteDialog;

public class HospitalizationRemoveListener implements DeleteDialog.DeleteCallback {

    public final HospitalizationListFragment fragment;
    public final int position;

    @Override
    public void onDeleted(String message) {
        try{
            // An index no longer in range is caught and printed, and the empty state is still
            // refreshed.
            this.fragment.hospitalizations.remove(this.position);
        }catch(Exception e){
            e.printStackTrace();
        }
        this.fragment.verticalList.updateEmptyState();
    }

    @Override
    public void onFailure(String message) {

    }

    public HospitalizationRemoveListener(HospitalizationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
