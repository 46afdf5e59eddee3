/*
 * Click handler that only dismisses the family-switch dialog it was built with, notifying no
 * callback or listener.
 */
package app.consultation.dialog;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener
{
    public final FamilySwitchDialog  dialog;

    public DismissOnClickListener(FamilySwitchDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
        dialog.dismiss();         
    }

}
