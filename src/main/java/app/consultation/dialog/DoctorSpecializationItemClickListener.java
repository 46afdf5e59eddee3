/*
 * Applies a tapped specialization to the question panel: it copies the item's name into the
 * panel's drop-down text and its id into categoryId, then dismisses the dialog. The dialog's
 * callback must be an AskQuestionCenterHolder; any other type throws ClassCastException.
 */
package app.consultation.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.askquestions.listeners.AskQuestionCenterHolder;

public class DoctorSpecializationItemClickListener implements AdapterView.OnItemClickListener{

	public final DoctorSpecializationDialog dialog;

    
    public DoctorSpecializationItemClickListener (DoctorSpecializationDialog dialog)
    {
        this.dialog = dialog;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String specializationStr =  dialog.items.get(position).name;
		String desiredSpecilizationId = dialog.items.get(position).getId();
		
		((AskQuestionCenterHolder)dialog.callback).panel.specializationDropDown.setText(specializationStr);
		((AskQuestionCenterHolder)dialog.callback).panel.categoryId = desiredSpecilizationId;
		dialog.dismiss();

	}

}
