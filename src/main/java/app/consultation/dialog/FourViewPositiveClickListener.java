/*
 * Forwards a positive-button click to the FourViewDialog's listener through positiveClicked, then
 * dismisses that dialog, so the callback always runs before dismiss is requested.
 */
package app.consultation.dialog;

import android.view.View;

public class FourViewPositiveClickListener implements View.OnClickListener {
    public final FourViewDialog dialog;

    public FourViewPositiveClickListener(FourViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; the dialog still closes when none was given.
        if(dialog.listener != null){
            dialog.listener.positiveClicked();
        }
        dialog.dismiss();
    }
}
