/*
 * Click handler that only dismisses the credit dialog it was built with, notifying no callback or
 * listener.
 */
package app.consultation.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener
{
    public final CreditDialog  dialog;

    public DismissClickListener(CreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
        dialog.dismiss();         
    }
}
