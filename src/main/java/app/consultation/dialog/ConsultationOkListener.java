/*
 * OK-button handler for the consultation dialog: passes the notes text, which may be empty, to
 * onConfirm and then dismisses.
 */
package app.consultation.dialog;

import android.view.View;

public class ConsultationOkListener implements View.OnClickListener
{
    public final ConsultationDialog  dialog;
    
    public ConsultationOkListener(ConsultationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
	    dialog.callback.onConfirm(this.dialog.notesField.getText().toString());
        dialog.dismiss();         
    }
}
